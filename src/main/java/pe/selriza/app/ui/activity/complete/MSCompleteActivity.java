/*
 * Runs a profile-completion form: the user picks a country, enters an email if none came with the
 * launching intent, and may add a recommendation code. Picking a country loads the country list
 * through the presenter once and keeps it for later taps. Saving first requests the stored user
 * data, then sends a save request that merges that profile with the entered email and code. When
 * the update succeeds, the chosen country goes into the session store and MainActivity starts as
 * the root of a new task. The fields paisSeleted, emailMain and mPaises carry state between these
 * presenter callbacks.
 */
package pe.selriza.app.ui.activity.complete;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.CompletePresenter;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.viewmodel.ICompleteView;
import pe.selriza.app.util.MSEditTextViewUtil;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class MSCompleteActivity extends BaseActivity implements ICompleteView{

    @Override
    protected CompletePresenter getPresenter() {
        // The presenter is created on the first call and reused after that, so every request below
        // goes through the same instance.
        if(completePresenter==null)
            completePresenter = new CompletePresenter(this, new LocalIteractor());
        return completePresenter;
    }

    CompletePresenter completePresenter;
    /**
     * Restoring does not read the saved bundle; it runs the full view setup again.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @BindView(R.id.editCountry) EditText editCountry;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editCode) EditText editCode;
    @Override
    protected void setupView() {
        setupLoader();
        MSEditTextViewUtil.fixKeyboard(editCountry);
        MSEditTextViewUtil.fixKeyboard(editEmail);
        MSEditTextViewUtil.fixKeyboard(editCode);

        // The field takes no focus and has no input type, so no keyboard opens and its text
        // changes only when a country is chosen in the dialog.
        editCountry.setFocusable(false);
        editCountry.setInputType(InputType.TYPE_NULL);
        editCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("loglog","editCountry onClick");
                loadPaises();
            }
        });

        // When the intent brought an email, the field is hidden and holds that value; otherwise it
        // is shown empty. onSave uses this visibility to decide where the email comes from.
        if(getEmailMain().length()>0) {
            editEmail.setText(getEmailMain());
            editEmail.setVisibility(View.GONE);
        }else {
            editEmail.setText("");
            editEmail.setVisibility(View.VISIBLE);
        }
    }

    private String emailMain;
    /**
     * Reads the "emailMain" extra on the first call and caches it. A missing extra becomes "", so
     * the length checks in setupView and onSave never see null.
     */
    private String getEmailMain() {
        if(emailMain == null) {
            Intent intent = getIntent();
            emailMain = intent.getStringExtra("emailMain");
            if(emailMain == null ){
                emailMain="";
            }
        }
        return emailMain;
    }

    private MSCountry paisSeleted;
    /**
     * After the first successful load, the cached list opens the dialog straight away. Before
     * that, it posts token, app version name and language, and the presenter answers through
     * onSuccesPais.
     */
    private void loadPaises(){
        Log.i("loglog","loadPaises");
        if(mPaises != null){
            onSuccesPais(mPaises);
        }else {
            SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
            HashMap<String, String> hashFields = new HashMap<>();
            hashFields.put("token", sessionStore.getToken());
            hashFields.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            hashFields.put("idioma", Utils.getIdioma());
            getPresenter().postLoadPais(hashFields);
        }
    }

    /**
     * Stays null until the first successful country load; loadPaises uses it as its cache.
     */
    private ArrayList<MSCountry> mPaises = null;
    private Dialog dialogPais;
    @Override
    public void onSuccesPais(ArrayList<MSCountry> msCountries){
        mPaises = msCountries;
        dialogPais = Utils.dialogoPaisForce(this, new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {
                paisSeleted = pais;
                dialogPais.dismiss();
                editCountry.setText(paisSeleted.getNombre());

            }
        },msCountries);
    }

    @OnClick(R.id.btnSave)
    public void onSave(){
        if(paisSeleted == null){
            showErrorDialog("Seleccione el pais");
            return;
        }
        if(editEmail.getVisibility()==View.VISIBLE)
            emailMain = editEmail.getText().toString().trim();
        if(emailMain.length()==0){
            showErrorDialog("Ingrese el email");
            return;
        }
        boolean isValidEmail = Utils.validateEmail(emailMain);
        if(!isValidEmail){
            showErrorDialog("Ingrese un email válido");
            return;
        }
        loadUserData();
    }

    /**
     * Sends the same token, version and language fields as loadPaises; the presenter answers
     * through onSuccesGetData.
     */
    private void loadUserData(){
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", sessionStore.getToken());
        hashFields.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
        hashFields.put("idioma", Utils.getIdioma());
        getPresenter().postGetUserData(hashFields);
    }
    private Usuario mUsuario;

    @Override
    public void onSuccesGetData(Usuario usuario){
        mUsuario = usuario;

        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());

        HashMap hashFields = new HashMap<>();
        hashFields.put("token", sessionStore.getToken());
        hashFields.put("nombre", mUsuario.getNombre());
        hashFields.put("apellido", mUsuario.getApellido());
        hashFields.put("email", emailMain);
        hashFields.put("celular",mUsuario.getCelular());
        hashFields.put("telefono",mUsuario.getTelefono());
        hashFields.put("sexo",mUsuario.getSexo());
        hashFields.put("direccion",mUsuario.getDireccion());
        hashFields.put("idioma",Utils.getIdioma());
        hashFields.put("codigo_recomendacion",editCode.getText().toString().trim());

        // only the keys are logged, the values hold the session token and personal data
        Log.i("loglog","hashFields = "+hashFields.keySet().toString());

        getPresenter().postSaveUserData(hashFields);
    }

    @Override
    public void onSuccesUpdate(String message){
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        sessionStore.saveCountry(paisSeleted);

        if(message!=null && message.length()>0){
            MessageDialog.showMessageDialog(this, message, null, "Aceptar", "Reintentar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh
                    // task and drops the existing back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }else {
            // A null or empty message skips the dialog and goes straight to MainActivity.
            finish();
            Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete;
    }
}
