/*
 * Shows a bank-selection form as a list. Row 0 holds a spinner over all banks, and each later row
 * is one bank field: a text box when the field has no options, or a spinner when it has some.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, with getBankField shifting positions by one to skip the bank row.
 * Edits and spinner choices are written straight back into the shared field objects and into
 * indexSeleted, so callers read the results through getItemsFields and getIndexSeleted.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSBank;
import pe.selriza.app.domain.MSBankField;
import pe.selriza.app.domain.MSBankFieldOption;

public class MSBankAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_BANK_FIELD_COMBO = 2;
    private static final int TYPE_BANK_FIELD = 1;
    private static final int TYPE_BANK_COMBO = 0;
    private ArrayList<MSBankField> itemsFields;
    Activity activity;
    private ArrayList<MSBank> itemsBank;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Spinner position of the chosen bank in itemsBank, counting the blank entry inserted at index
     * 0.
     */
    private int indexSeleted;

    public MSBankAdapter(Activity activity, ArrayList<MSBank> itemsBank, ArrayList<MSBankField> itemsFields) {
        this.activity = activity;
        this.itemsBank = itemsBank;
        // Inserts a blank bank at the front of the caller's own list, because the list is stored
        // rather than copied; every real bank moves up one position.
        this.itemsBank.add(0, new MSBank());
        // Scans all entries, including the blank one. The last entry with getSeleted()==1 wins,
        // and if none matches, indexSeleted keeps its default of 0, the blank entry.
        for (int i = 0; i < this.itemsBank.size(); i++){
            if(this.itemsBank.get(i).getSeleted()==1){
                indexSeleted = i;
            }
        }
        this.itemsFields = itemsFields;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_BANK_FIELD){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_field, viewGroup,false);
            return new ItemFieldViewHolder(view);
        }
        if(viewType == TYPE_BANK_FIELD_COMBO){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_field_combo, viewGroup,false);
            return new ItemFieldComboViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_combo, viewGroup,false);
        return new ItemComboViewHolder(view);
    }

    private MSBankField getBankField(int position){
        int indexField;
        // Row 0 is the bank spinner whenever itemsBank has entries, so field rows are shifted by
        // one: position 3 reads itemsFields.get(2). With an empty bank list, positions map
        // directly.
        if(itemsBank.size()==0){
            indexField = position;
        } else {
            indexField = position - 1;
        }

        return itemsFields.get(indexField);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder.getItemViewType() == TYPE_BANK_COMBO){

            // The title is the name of the entry at this position, which for row 0 is the blank
            // bank inserted by the constructor.
            MSBank bank = getBank(position);
            ItemComboViewHolder view = (ItemComboViewHolder) viewHolder;

            ArrayAdapter<MSBank> arrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, itemsBank);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            view.txtTitle.setText(bank.getName());
            view.spinnerByBank.setAdapter(arrayAdapter);
            // Restores the stored choice, so a recycled or rebound row shows the bank picked
            // earlier.
            view.spinnerByBank.setSelection(indexSeleted);
            view.spinnerByBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the index is kept; callers map it back to a bank with getBank.
                    indexSeleted = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else if(viewHolder.getItemViewType() == TYPE_BANK_FIELD_COMBO){
            MSBankField bankField = getBankField(position);
            ItemFieldComboViewHolder view = (ItemFieldComboViewHolder) viewHolder;

            view.txtTitle.setText(bankField.getPlaceholder());
            ArrayAdapter<MSBankFieldOption> arrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, bankField.getOptions());
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            view.spinnerByField.setAdapter(arrayAdapter);
            // The field's own stored index restores the spinner's choice when the row is rebound.
            view.spinnerByField.setSelection(bankField.getSeletedIndex());
            view.spinnerByField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    bankField.setSeletedIndex(i);
                    // Stores both the index, used for redisplay, and the chosen option's value,
                    // which is what the field's getValue then returns.
                    bankField.setValue(bankField.getOptions().get(i).getValue());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }  else {

            MSBankField bankField = getBankField(position);
            ItemFieldViewHolder view = (ItemFieldViewHolder) viewHolder;

            view.txtTitle.setText(bankField.getPlaceholder());
            view.editField.setHint(bankField.getPlaceholder());
            // A recycled holder still carries the watcher of the field it showed before. Removing
            // it first keeps the setText below from writing this field's text into that other
            // field.
            if(view.watcher != null){
                view.editField.removeTextChangedListener(view.watcher);
            }
            view.editField.setText(bankField.getValue());
            // Only the exact type "N" gets a numeric keyboard; any other type gets plain text
            // input with suggestions turned off.
            if(bankField.getType().compareTo("N")==0){
                view.editField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                view.editField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }

            view.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each text change updates the bound field's value, so the field objects
                    // returned by getItemsFields hold what has been typed.
                    bankField.setValue(editable.toString());
                }
            };
            view.editField.addTextChangedListener(view.watcher);

        }
    }

    @Override
    public int getItemCount() {
        // One row per field, plus one for the bank spinner when any bank is present; 4 fields with
        // the blank entry give 5 rows.
        int cant = 0;

        cant = itemsFields.size();

        if(itemsBank.size()!=0){
            cant++;
        }

        return cant;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0 && itemsBank.size()!=0){
            return TYPE_BANK_COMBO;
        }

        // A field with an empty option list becomes a text box; any options make it a spinner.
        if(getBankField(position).getOptions().size()==0){
            return TYPE_BANK_FIELD;
        }

        return TYPE_BANK_FIELD_COMBO;
    }

    public int getIndexSeleted() {
        return indexSeleted;
    }

    /**
     * Returns the adapter's own list, whose entries carry the values entered through the rows.
     */
    public ArrayList<MSBankField> getItemsFields() {
        return itemsFields;
    }

    public MSBank getBank(int index){
        return itemsBank.get(index);
    }

    public class ItemFieldViewHolder extends  RecyclerView.ViewHolder{

        TextView txtTitle;
        EditText editField;
        TextWatcher watcher;

        public ItemFieldViewHolder(View convertView) {
            super(convertView);

            editField = (EditText) convertView.findViewById(R.id.editField);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

        }
    }

    public class ItemFieldComboViewHolder extends  RecyclerView.ViewHolder{

        TextView txtTitle;
        Spinner spinnerByField;

        public ItemFieldComboViewHolder(View convertView) {
            super(convertView);

            spinnerByField = (Spinner) convertView.findViewById(R.id.spinnerByField);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

        }
    }

    public class ItemComboViewHolder extends  RecyclerView.ViewHolder{

        TextView txtTitle;
        Spinner spinnerByBank;

        public ItemComboViewHolder(View convertView) {
            super(convertView);

            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            spinnerByBank = (Spinner) convertView.findViewById(R.id.spinnerByBank);

        }
    }
}
