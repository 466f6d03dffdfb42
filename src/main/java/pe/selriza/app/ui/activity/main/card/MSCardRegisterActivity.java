/*
 * Collects a card number, an MM/YY expiry and a CVV, turns them into a card token, and hands the
 * token JSON to the presenter for storage. setupView wires the field listeners. When the stored
 * user has no mobile number, it asks the presenter for fresh user data, which onSuccesGetData
 * keeps in mUsuario. onSave checks the fields and then takes one of two routes: it saves the
 * profile first, and that success continues through onSuccesUpdate into loadService, or it goes
 * straight to loadService. onSuccesRegister with the card list returns that list to the caller
 * under "cards".
 */
package pe.selriza.app.ui.activity.main.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.external.culqi.domain.Card;
import pe.selriza.app.external.culqi.domain.Token;
import pe.selriza.app.external.culqi.domain.TokenCallback;
import pe.selriza.app.external.culqi.util.Validation;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.CardPresenter;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.viewmodel.IRegisterCardView;
import pe.selriza.app.util.FourDigitCardFormatWatcher;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class MSCardRegisterActivity extends MSBaseActivity implements IRegisterCardView {

    CardPresenter cardPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.editCardNumber)
    EditText editCardNumber;
    @BindView(R.id.editExpire)
    EditText editExpire;
    @BindView(R.id.editCVV)
    EditText editCVV;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.txtCodePhone)
    TextView txtCodePhone;

    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;

    @BindView(R.id.llPhone)
    View llPhone;

    Validation validation;

    @BindView(R.id.cardChange)
    ImageView cardChange;

    /**
     * Country calling codes offered by the picker; codePhoneSeleted starts at "51" and only
     * changes through openChooseCodePhone.
     */
    ArrayList<ClsCodePhone> codePhones;
    ClsCodePhone codePhoneSeleted;

    @Override
    protected CardPresenter getPresenter() {
        if(cardPresenter == null) {
            cardPresenter = new CardPresenter(this, new PickupIteractor());
        }
        return cardPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        txtTitle.setText(R.string.pagos_title_register_card);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
        validation = new Validation();
        codePhones = ClsCodePhone.parseArrayFromJson();
        editCardNumber.addTextChangedListener(new FourDigitCardFormatWatcher());
        // Each of the three fields shows its own card image when it gains focus.
        editCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    cardChange.setImageResource(R.drawable.img_tarjeta_credito2);
                }
            }
        });
        editExpire.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardChange.setImageResource(R.drawable.img_tarjeta_credito3);
                }
            }
        });
        editCVV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardChange.setImageResource(R.drawable.img_tarjeta_credito4);
                }
            }
        });
        llPhone.setVisibility(View.GONE);

        codePhoneSeleted = new ClsCodePhone();
        codePhoneSeleted.setCodePhone("51");
        // The device's ISO3 country is only logged; the default calling code above is not derived
        // from it.
        String country = getApplicationContext().getResources().getConfiguration().locale.getISO3Country();
        Log.i("country", "country = " + country);

        // Every text change resets the image to the card-number picture, even while the expiry
        // field has focus.
        editExpire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                cardChange.setImageResource(R.drawable.img_tarjeta_credito2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                cardChange.setImageResource(R.drawable.img_tarjeta_credito2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged", " s = " + editable.toString());
                cardChange.setImageResource(R.drawable.img_tarjeta_credito2);
                // Format the expiry date as MM/YY while typing
                if(editExpire.getText().toString().length() < 3) {
                    // Rewriting the Editable inside afterTextChanged runs this watcher again on
                    // the new text, so one keystroke can pass through both validators. Typing "3"
                    // becomes "03/", which re-enters with length 3 and goes to validateSecond,
                    // which leaves it unchanged.
                    validateFirst(editable);
                } else {
                    validateSecond(editable);
                }
            }
        });
        // This local user shadows the field of the same name; the field is filled only by
        // onSuccesGetData.
        Usuario mUsuario = SessionStore.getInstance(MesaApp.getContext()).getUsuario();
        // An empty mobile number triggers a fetch of user data with the session token, app version
        // and language; the phone row stays hidden in both branches.
        if(mUsuario.getCelular().length() == 0) {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
            param.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            param.put("idioma", Utils.getIdioma());
            llPhone.setVisibility(View.GONE);
            getPresenter().postGetUserData(param);
        } else {
            llPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_register_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Handles up to two characters of the expiry. A single digit 2 to 9 becomes a zero-padded
     * month plus slash ("3" becomes "03/"), while "0" and "1" wait for a second digit. Two digits
     * outside 01 to 12 are cut back to the first ("13" becomes "1", "00" becomes "0"). Any
     * non-numeric text, such as a lone "/", clears the field.
     */
    private void validateFirst(Editable s) {
        String item = editExpire.getText().toString();
        int value = 0;
        try {
            value = Integer.parseInt(item);
            // Splits three digits into month and year, as in "072" becoming "07/2".
            if(item.length() == 3) {
                s.clear();
                s.append(item.substring(0, 2) + "/" + item.substring(2, 3));
            } else if(item.length() == 2) {
                // a complete month: only 01 to 12 is kept, otherwise the first digit stays
                if(value < 1 || value > 12) {
                    s.clear();
                    s.append(item.substring(0, 1));
                }
            } else if(item.length() == 1) {
                if(value >= 2) {
                    s.clear();
                    s.append("0" + value + "/");
                }
            } else {
                int mLength = item.length();
            }
        } catch (NumberFormatException e) {
            Log.i("e", "e = " + e.getLocalizedMessage());
            s.clear();
        }
    }

    /**
     * Handles three or more characters: positions 0-1 are the month, 2 should be the slash, and 3
     * onward the year. With the slash present, a year that does not parse is cut back to the
     * month, the slash and at most its first character ("07/2a" becomes "07/2", "07/a" becomes
     * "07/"). Without the slash, three characters are split ("072" becomes "07/2"), and longer
     * text is cut to the month ("0725" becomes "07").
     */
    private void validateSecond(Editable s) {
        String item = editExpire.getText().toString();
        String partOne = item.substring(0, 2);
        String partTwo = item.substring(3, item.length());
        if(item.substring(2, 3).compareTo("/") == 0) {
            // Only the month and the slash so far, so there is nothing to check yet.
            if(item.length() == 3) {
            } else {
                try {
                    int mValue = Integer.parseInt(partTwo);
                } catch (NumberFormatException e) {
                    Log.i("e", "e = " + e.getLocalizedMessage());
                    s.clear();
                    s.append(partOne + "/");
                    if(partTwo.length() > 1) {
                        s.append(partTwo.subSequence(0, 1));
                    }
                }
            }
        } else {
            if(item.length() == 3) {
                s.clear();
                s.append(item.substring(0, 2) + "/" + item.substring(2, 3));
            } else {
                s.clear();
                s.append(partOne);
            }
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        editCardNumber.setText(savedInstanceState.getString("number", ""));
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        // Checks run in the order card number, CVV, expiry, and only the first failure is shown;
        // the expiry must be exactly five characters, the MM/YY form.
        if(editCardNumber.getText().toString().replace("-", "").length() == 0) {
            //Numero de tarjeta
            showErrorDialog(getString(R.string.pagos_tarjeta_ingrese));
        }
        else if(editCVV.getText().toString().length() == 0) {
            //Código seguridad
            showErrorDialog(getString(R.string.pagos_cvv_ingrese));
        }
        else if(editExpire.getText().toString().length() != 5) {
            //Fecha de vencimiento
            showErrorDialog(getString(R.string.pagos_vencimiento_ingrese));
        }
        else {
            // A visible phone row means the profile is saved first; onSuccesUpdate then calls
            // loadService.
            if(llPhone.getVisibility() == View.VISIBLE) {
                loadServiceSaveProfile();
            } else {
                loadService();
            }
        }
    }

    /**
     * Requires a non-empty phone, then sends the profile fields from mUsuario with the mobile
     * number built as the chosen calling code, a space and the typed digits.
     */
    private void loadServiceSaveProfile() {
        HashMap<String, String> param = new HashMap<>();
        if(llPhone.getVisibility() == View.VISIBLE) {
            if(editPhone.getText().toString().trim().length() == 0) {
                showErrorDialog("Ingrese su número de celular");
                return;
            }
            param.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
            param.put("nombre", mUsuario.getNombre());
            param.put("apellido", mUsuario.getApellido());
            param.put("email", mUsuario.getEmail());
            param.put("celular", codePhoneSeleted.getCodePhone() + " " + editPhone.getText().toString());
            param.put("telefono", mUsuario.getTelefono());
            param.put("sexo", mUsuario.getSexo());
            param.put("direccion", mUsuario.getDireccion());
            param.put("idioma", Utils.getIdioma());
        }
        startLoading();
        getPresenter().postSaveUserData(param);
    }

    /**
     * Turns the form into a card and requests a token; the loader started here is stopped by
     * either token callback.
     */
    private void loadService() {
        startLoading();
        Usuario mUsuario = SessionStore.getInstance(this).getUsuario();
        String email = mUsuario.getEmail();

        // The expiry is split on the slash into month and two-digit year. The year gets the prefix
        // "20", or "21" when the "20" form is earlier than the current calendar year, so a YY
        // whose 20YY has already passed is read as 21YY.
        String[] dateSplit = editExpire.getText().toString().split("/");
        if(dateSplit.length == 2) {
            String month = dateSplit[0];
            String year  = "20" + dateSplit[1];
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if(Integer.valueOf(year) < calendar.get(Calendar.YEAR)) {
                year = "21" + dateSplit[1];
            }
            // Dashes are stripped from the displayed number before it goes into the card.
            String numberCard = editCardNumber.getText().toString().replace("-", "");
            Card card = new Card(numberCard, editCVV.getText().toString(), month, year, email);
            Token token = new Token("CULQI_PUBLIC_KEY");
            token.createToken(getApplicationContext(), card, new TokenCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    stopLoading();
                    // The whole token response is passed to the presenter as a JSON string.
                    getPresenter().postGuardarTarjeta(json.toString());
                }

                @Override
                public void onError(Exception error) {
                    Log.i("error", "error = " + error.toString());
                    stopLoading();
                    showErrorDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the question screen marks the SMS check as done ("1"), hides
        // the phone row and retries onSave, which then takes the loadService branch because the
        // row is hidden.
        if(requestCode == MSQuestionAnimationActivity.CODE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                llPhone.setVisibility(View.GONE);
                SessionStore.getInstance(MesaApp.getContext()).setSMSCheck("1");
                onSave();
            }
        }
    }

    @Override
    public void onSuccesRegister(final ArrayList<ClsInforestTarjeta> cardList) {
        // The list is returned only after the user dismisses the confirmation dialog, under the
        // same "cards" key the change screen uses.
        MessageDialog.showMessageDialog(this, getString(R.string.app_name), "Tarjeta registrada", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("cards", cardList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void showErrorFinishDialog(String message) {

    }

    @Override
    public void onSuccesUpdate() {
        // The profile was saved, so continue with tokenizing the card.
        loadService();
    }

    Usuario mUsuario;


    @Override
    public void onSuccesRegister() {

    }

    @Override
    public void onSuccesGetData(Usuario user) {
        mUsuario = user;
        if(user.getCelular().length() == 0) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.frCodePhone)
    public void onCodePhone () {
        openChooseCodePhone();
    }

    private void openChooseCodePhone() {
        Utils.openChoicePaisCode(this, codePhones, new Utils.SelectedListener() {
            @Override
            public void seletedIndex(int index) {
                // The chosen index maps into codePhones, and the label shows the code in the form
                // "(+51)".
                codePhoneSeleted = codePhones.get(index);
                txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
            }
        });
    }

}
