/*
 * Shows the attendees of an experience booking as a RecyclerView list made of a title row, a
 * disclaimer row about the allowed group size, one row per person in the cart's person list, and a
 * closing row for adding a person. Row positions are worked out from the cart's person list on
 * every call, so that list is the shared state that getItemViewType, onBindViewHolder and
 * getItemCount must agree on. Taps on a person row or on the add row go to the
 * ExperiencePersonListener, which is set after construction and may be absent.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.client.MesaApp;

public class MSExperiencePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every count, type and bind call rather than copied, so changes to its person list
     * appear once the adapter is notified.
     */
    private MSExperienceCart experienceCart;
    /**
     * May stay null; the click handlers check it at tap time, so it can be set after rows are
     * bound.
     */
    private ExperiencePersonListener experiencePersonListener;

    /**
     * Codes that onCreateViewHolder and onBindViewHolder switch on to choose the layout and the
     * binding.
     */
    private static final int TYPE_ITEM_TITLE = 1;
    private static final int TYPE_ITEM_ME = 2;
    private static final int TYPE_ITEM_PERSON = 3;
    private static final int TYPE_ITEM_ADD = 4;
    private static final int TYPE_ITEM_DISCLAIMER = 5;

    public MSExperiencePersonAdapter(MSExperienceCart experienceCart) {
        this.experienceCart = experienceCart;
    }

    public void setExperiencePersonListener(ExperiencePersonListener experiencePersonListener){
        this.experiencePersonListener = experiencePersonListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 persons, positions 0 and 1 are the title and the disclaimer and positions 2 to 4
        // map to person indexes 0 to 2. Position 5 gets the add row because 3 > 5 - 2 is false.
        if(position == 0){
            return TYPE_ITEM_TITLE;
        }else if(position == 1){
            return TYPE_ITEM_DISCLAIMER;
        }else{
            // Persons follow the title and disclaimer rows; the last row adds a new person
            if(experienceCart.getPersons().size() > position - 1 - 1){
                return TYPE_ITEM_PERSON;
            }else{
                return TYPE_ITEM_ADD;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == TYPE_ITEM_TITLE){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_title, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            return holder;

        }else if(viewType == TYPE_ITEM_DISCLAIMER){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_disclaimer, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);

            // Only the first hour of the cart's date is read, so the hours list must be non-empty
            // and its min pax must be a whole number, or parseInt throws NumberFormatException.
            // The text is set here when the holder is created, and the disclaimer branch of
            // onBindViewHolder leaves it as it is.
            int hourPax = Integer.parseInt(experienceCart.getExperienceDate().getHours().get(0).getHourMinPax());
            // With min "2" and max "8", the second disclaimer string is formatted with "2" and
            // with "8 " plus the persons word. With min "1", the plain disclaimer is followed by "
            // 8 " and the persons word.
            if(hourPax > 1){

                String txtPax = experienceCart.getExperienceDate().getHours().get(0).getHourMaxPax() + " " + MesaApp.getInstance().getString(R.string.experience_persons);
                String text = MesaApp.getInstance().getString(R.string.experience_disclaimer_2, experienceCart.getExperienceDate().getHours().get(0).getHourMinPax(), txtPax);
                holder.txtTitle.setText(text);

            }else{

                String text = MesaApp.getInstance().getString(R.string.experience_disclaimer) + " " + experienceCart.getExperienceDate().getHours().get(0).getHourMaxPax() + " " + MesaApp.getInstance().getString(R.string.experience_persons);
                holder.txtTitle.setText(text);

            }

            return holder;

        }else if(viewType == TYPE_ITEM_ME){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_person_me, parent, false);
            PersonMeViewHolder holder = new PersonMeViewHolder(view);
            return holder;

        }else if(viewType == TYPE_ITEM_PERSON){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_person_other, parent, false);
            PersonOtherViewHolder holder = new PersonOtherViewHolder(view);
            return holder;

        }else{

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_person_add, parent, false);
            PersonAddViewHolder holder = new PersonAddViewHolder(view);
            return holder;

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType() == TYPE_ITEM_TITLE){

            TitleViewHolder titleViewHolder = (TitleViewHolder)holder;
            titleViewHolder.txtTitle.setText(MesaApp.getInstance().getText(R.string.experience_assistants));

        }else if(holder.getItemViewType() == TYPE_ITEM_DISCLAIMER){

            TitleViewHolder disclaimerViewHolder = (TitleViewHolder)holder;


        }else if(holder.getItemViewType() == TYPE_ITEM_ME){

            PersonMeViewHolder personMeViewHolder = (PersonMeViewHolder)holder;
            // Subtracting the title and disclaimer rows turns the position into a person index.
            MSExperiencePerson person = experienceCart.getPersons().get(position - 1 - 1);
            // The initials are the first character of the name, which must be non-empty or
            // substring throws, plus the first character of a non-empty last name, so Ana Ruiz
            // gives AR.
            String iniciales = person.getPersonName().substring(0,1);
            if(person.getPersonLastName() != null && person.getPersonLastName().length() > 0){
                iniciales += person.getPersonLastName().substring(0,1);
            }
            personMeViewHolder.txtIniciales.setText(iniciales);
            personMeViewHolder.txtName.setText(person.getPersonName() + " " + person.getPersonLastName());

        }else if(holder.getItemViewType() == TYPE_ITEM_PERSON){

            PersonOtherViewHolder personOtherViewHolder = (PersonOtherViewHolder)holder;
            final MSExperiencePerson person = experienceCart.getPersons().get(position - 1 - 1);
            String iniciales = person.getPersonName().substring(0,1);
            if(person.getPersonLastName() != null && person.getPersonLastName().length() > 0){
                iniciales += person.getPersonLastName().substring(0,1);
            }
            personOtherViewHolder.txtIniciales.setText(iniciales);
            // The last name is appended only when it is non-null, so a person with just a name
            // shows only that name.
            personOtherViewHolder.txtName.setText(person.getPersonName() + (person.getPersonLastName() != null ? " " + person.getPersonLastName() : ""));
            // The tag holds the bound person, but the click handler uses the captured final
            // person.
            personOtherViewHolder.view.setTag(person);
            // Each bind replaces the previous listener, so a recycled holder edits the person now
            // at its position.
            personOtherViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(experiencePersonListener != null){
                        experiencePersonListener.experiencePersonEdit(person);
                    }
                }
            });

        }else{

            PersonAddViewHolder personAddViewHolder = (PersonAddViewHolder)holder;
            // Reports only that the add row was tapped, and no person is passed.
            personAddViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(experiencePersonListener != null){
                        experiencePersonListener.experiencePersonAdd();
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts the title, the disclaimer, each person and the add row. An empty person list
        // still gives 3 rows, ending with the add row.
        return 1 + 1 + experienceCart.getPersons().size() + 1;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;

        public TitleViewHolder(View convertView) {

            super(convertView);
            txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);

        }

    }

    public class PersonMeViewHolder extends RecyclerView.ViewHolder {

        TextView txtIniciales;
        TextView txtName;

        public PersonMeViewHolder(View convertView) {

            super(convertView);
            txtName = (TextView)convertView.findViewById(R.id.txtName);
            txtIniciales = (TextView)convertView.findViewById(R.id.txtIniciales);

        }

    }

    public class PersonOtherViewHolder extends RecyclerView.ViewHolder {

        TextView txtIniciales;
        TextView txtName;
        View view;

        public PersonOtherViewHolder(View convertView) {

            super(convertView);
            txtName = (TextView)convertView.findViewById(R.id.txtName);
            txtIniciales = (TextView)convertView.findViewById(R.id.txtIniciales);
            // Clicks are attached to this inner viewContent view, not to the whole item view.
            view = convertView.findViewById(R.id.viewContent);

        }

    }

    public class PersonAddViewHolder extends RecyclerView.ViewHolder {

        View view;

        public PersonAddViewHolder(View convertView) {

            super(convertView);
            view = convertView.findViewById(R.id.viewContent);

        }

    }

    /**
     * Callbacks for the two tappable row kinds, called from click handlers on the UI thread.
     */
    public interface ExperiencePersonListener {
        void experiencePersonAdd();
        void experiencePersonEdit(MSExperiencePerson person);
    }

}
