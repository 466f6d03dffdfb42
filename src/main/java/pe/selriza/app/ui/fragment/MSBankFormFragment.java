/*
 * Shows a bank form. A BankPresenter delivers the banks and their input fields, which fill an
 * MSBankAdapter in the RecyclerView. The Save button checks the user's choice and values before
 * posting them back through the same presenter. The selection and the field values live in the
 * adapter, so onSave reads them from recyclerView rather than from fields of the fragment. All
 * messages, including the save confirmation, go through one dialog helper.
 */
package pe.selriza.app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.MSBank;
import pe.selriza.app.domain.MSBankField;
import pe.selriza.app.io.model.BankDataResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.BankPresenter;
import pe.selriza.app.ui.adapter.MSBankAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IBankView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class MSBankFormFragment extends BaseFragment implements IBankView{
    BankPresenter bankPresenter;

    private Dialog mProgress;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static MSBankFormFragment newInstance() {
        return new MSBankFormFragment();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring repeats setupView, which creates a new loader dialog.
        setupView(null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();
        SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        Utils.getIdioma();
    }
    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_bank;
    }

    @Override
    protected BankPresenter getPresenter() {
        // Built once on first use, with this fragment as the view for its callbacks.
        if (bankPresenter == null) {
            bankPresenter = new BankPresenter(this, new LocalIteractor());
        }
        return bankPresenter;
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }

    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);

    }

    @OnClick(R.id.btnSave)
    public void onSave() {

        // Until onSuccessBank has set an MSBankAdapter there is no bank to choose, which counts as
        // no bank chosen.
        MSBankAdapter adapter= (MSBankAdapter) recyclerView.getAdapter();
        // Index 0 counts as no choice, so a real bank sits at index 1 or above; with a selected
        // index of 2, getBank(2) supplies the id sent as "banco".
        int indexSelectedBank=adapter!=null?adapter.getIndexSeleted():0;
        if(indexSelectedBank==0){
            showErrorDialog("Seleccione un banco");
            return;
        }

        MSBank bank=adapter.getBank(indexSelectedBank);
        ArrayList<MSBankField> allFields=adapter.getItemsFields();

        boolean allDataComplete=true;
        String token= SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String lang= Utils.getIdioma();
        // The request always carries token, idioma and banco, plus one entry per filled field
        // keyed by that field's key.
        HashMap<String,String>params=new HashMap<>();
        params.put("token",token);
        params.put("idioma",lang);

        params.put("banco",bank.getIdBank());

        // An empty value blocks the save, but the loop still runs to the end; for values "" and
        // "123" the flag ends false, no request is sent and "Complete los datos" is shown.
        for(MSBankField field:allFields){
            if(field.getValue().length()==0){
                allDataComplete=false;
            }else{
                params.put(field.getKey(),field.getValue());
            }
        }
        if(allDataComplete){
            getPresenter().postSaveBankForm(params);
        }else{
            showErrorDialog("Complete los datos");
        }

    }

    @Override
    public void onSuccessBank(BankDataResponse response) {
        if (recyclerView != null) {
            // A new adapter replaces any earlier one, so the selection and values that onSave
            // reads come from this response.
            MSBankAdapter adapter = new MSBankAdapter(getActivity(), response.getBanks(),response.getFields());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onSuccessSaveBank(String msg) {
        // The confirmation reuses showErrorDialog, since that only opens the shared message
        // dialog.
        showErrorDialog("Datos guardados");
    }
}
