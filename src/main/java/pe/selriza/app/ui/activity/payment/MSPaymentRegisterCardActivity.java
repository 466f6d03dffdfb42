/*
 * Collects a payment card's number, CVV and MM/YY expiry, formats the expiry as it is typed, and
 * registers the card once the user's phone has passed an SMS check. On save, the fields are
 * checked and the session's SMS flag picks the path. When the flag is "1", the card is turned into
 * a token by Token.createToken and the token JSON goes to
 * RegisterCardPresenter.postGuardarTarjeta. Otherwise MSPaymentSmsConfirm is started for the
 * entered phone number, and when that screen returns RESULT_OK the flag is stored as "1" and the
 * save runs again, now taking the token path. A successful registration shows a dialog and
 * finishes with RESULT_OK.
 */
package pe.selriza.app.ui.activity.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.external.culqi.domain.Card;
import pe.selriza.app.external.culqi.domain.Token;
import pe.selriza.app.external.culqi.domain.TokenCallback;
import pe.selriza.app.external.culqi.util.Validation;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.RegisterCardPresenter;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.viewmodel.IRegisterCardView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class MSPaymentRegisterCardActivity extends BaseActivity implements IRegisterCardView {


    @BindView(R.id.editCardNumber)
    EditText editCardNumber;
    @BindView(R.id.editCVV)
    EditText editCVV;

    @BindView(R.id.editExpire)
    EditText editExpire;
    @BindView(R.id.llPhone)
    View llPhone;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.txtCodePhone)
    TextView txtCodePhone;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;

    Validation validation;
    /**
     * Country calling codes offered by the chooser; the position picked there selects the entry
     * copied into codePhoneSeleted.
     */
    ArrayList<ClsCodePhone> codePhones;
    RegisterCardPresenter registerCardPresenter;
    /**
     * Calling code put in front of the phone number for the SMS screen; it starts as 51 in
     * setupView and is replaced by the chooser.
     */
    ClsCodePhone codePhoneSeleted;

    @Override
    protected RegisterCardPresenter getPresenter() {
        // Created on first call and then reused, so every call from this screen goes through the
        // same presenter and interactor.
        if (registerCardPresenter == null)
            registerCardPresenter = new RegisterCardPresenter(this, new PaymentIteractor());
        return registerCardPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        validation = new Validation();
        codePhones = ClsCodePhone.parseArrayFromJson();
        // The phone row is only needed while the SMS check is pending; a stored flag of "1" means
        // the number was already confirmed, so the row is hidden.
        if (SessionStore.getInstance(MesaApp.getContext()).getSMSCheck().compareTo("1") == 0) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
        }
        // Default calling code until the user picks another one through onCodePhone.
        codePhoneSeleted = new ClsCodePhone();
        codePhoneSeleted.setCodePhone("51");
        Log.i("country", "country = " + getApplicationContext().getResources().getConfiguration().locale.getISO3Country());


        // Keeps the expiry field in the MM/YY format while typing
        editExpire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", " s = " + s.toString());
                // Up to two characters the month is still being typed; from three on, the slash
                // belongs at index 2 and validateSecond checks it. Each edit made inside the
                // helpers fires this watcher again, so the new text is checked once more: "5"
                // becomes "05/", which then passes validateSecond untouched.
                if (editExpire.getText().toString().length() < 3) {
                    validateFirst(s);
                } else {
                    validateSecond(s);
                }
            }
        });

    }

    /**
     * Handles texts shorter than three characters; anything parseInt can't read, including the
     * empty text, lands in the catch and clears the field, e.g. "a" becomes empty.
     */
    private void validateFirst(Editable s) {
        String text = editExpire.getText().toString();
        try {
            int i = Integer.parseInt(text);

            if (text.length() == 3) {
                s.clear();
                s.append(text.substring(0, 2) + "/" + text.substring(2, 3));
            } else if (text.length() == 2) {
                // a complete month: only 01 to 12 is kept, otherwise the first digit stays
                if (i < 1 || i > 12) {
                    s.clear();
                    // For example, "13" becomes "1" and "00" becomes "0".
                    s.append(text.substring(0, 1));
                }
            } else if (text.length() == 1) {
                // a first digit of 2 or more can only be a single-digit month
                if (i >= 2) {
                    s.clear();
                    // For example, "5" becomes "05/", while "0" and "1" stay as they are because a
                    // second digit may follow.
                    s.append(("0" + i + "/"));
                }
            }
        } catch (NumberFormatException e) {
            Log.i("e", "e = " + e.getLocalizedMessage());
            s.clear();
        }
    }

    /**
     * Handles texts of three or more characters, where index 2 should hold the slash. Traced
     * examples: "123" typed without a slash becomes "12/3"; a longer text without it, like "1234",
     * falls back to "12"; "12/a" becomes "12/" and "12/2a" becomes "12/2".
     */
    private void validateSecond(Editable s) {
        String text = editExpire.getText().toString();
        String substring = text.substring(0, 2);
        String substring2 = text.substring(3, text.length());
        String science = text.substring(2, 3);
        if (science.compareTo("/") == 0) {
            // Just "MM/" has no year yet, so there is nothing to check.
            if (text.length() != 3) {
                try {
                    // the year part must be numeric
                    Integer.parseInt(substring2);
                } catch (NumberFormatException e) {
                    Log.i("e", "e = " + e.getLocalizedMessage());
                    s.clear();
                    s.append(substring + "/");
                    if (substring2.length() > 1) {
                        s.append(substring2.subSequence(0, 1));
                    }

                }
            }
        } else {
            if (text.length() == 3) {
                s.clear();
                s.append(text.substring(0, 2) + "/" + text.substring(2, 3));
            } else {
                s.clear();
                s.append(substring);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_register_card;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Puts back the card number saved under the "number" key; a missing key gives an empty
        // field.
        editCardNumber.setText(savedInstanceState.getString("number", ""));
    }


    @Override
    public void onSuccesUpdate() {

    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        // Checks run in order and stop at the first failure: a card number with at least one
        // character besides dashes, a non-empty CVV, an expiry of exactly five characters and a
        // month from 01 to 12. For example, "1/25" fails on length and "13/25" on the month.
        if (editCardNumber.getText().toString().replace("-", "").length() == 0) {
            showErrorDialog(getString(R.string.pagos_tarjeta_ingrese));
        } else if (editCVV.getText().toString().length() == 0) {
            showErrorDialog(getString(R.string.pagos_cvv_ingrese));
        } else if (editExpire.getText().toString().length() != 5) {
            showErrorDialog(getString(R.string.pagos_vencimiento_ingrese));
        } else if (!isValidMonth(editExpire.getText().toString().substring(0, 2))) {
            showErrorDialog(getString(R.string.pagos_vencimiento_ingrese));
        } else {
            loadService();
        }


    }

    /**
     * Text that parseInt can't read counts as an invalid month, so "ab" is rejected instead of
     * throwing.
     */
    private boolean isValidMonth(String month) {
        try {
            int m = Integer.parseInt(month);
            return m >= 1 && m <= 12;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void loadService() {
        // Runs only after onSave's checks pass; the session's SMS flag decides whether the card is
        // tokenized now or the phone is confirmed first.
        if (SessionStore.getInstance(MesaApp.getContext()).getSMSCheck().compareTo("1") == 0) {
            // The loader stays up until the tokenizer calls back through onSuccess or onError.
            startLoading();
            String email = SessionStore.getInstance(this).getUsuario().getEmail();
            String[] select = editExpire.getText().toString().split("/");
            if (select.length == 2) {
                String String1 = select[0];
                // The two-digit year gets a century, trying "20" first, so "27" gives 2027.
                String String2 = "20" + select[1];
                Date fecha = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fecha);
                Integer int1 = Integer.valueOf(String2);
                // a two-digit year already past is taken as 21xx
                if (int1 < calendar.get(Calendar.YEAR)) {
                    // With select[1] = "19" and a current year above 2019, the year sent is
                    // "2119".
                    String2 = "21" + select[1];
                }
                // The card number goes to the tokenizer as typed, dashes included; the month is
                // the two typed digits and the email comes from the session user.
                Card card = new Card(editCardNumber.getText().toString(), editCVV.getText().toString(), String1, String2, email);
                Token token = new Token("pk_live_XXXXXXXXXXXXXXXX");
                // Tokenizing finishes in a callback, and both branches stop the loader before
                // showing the next step.
                token.createToken(getApplicationContext(), card, new TokenCallback() {
                    @Override
                    public void onSuccess(JSONObject token) {
                        stopLoading();
                        String token1 = SessionStore.getInstance(MesaApp.context).getToken();
                        // The card is saved with the session token plus the whole token response
                        // as a JSON string; the outcome arrives through onSuccesRegister.
                        getPresenter().postGuardarTarjeta(token1, token.toString());

                    }

                    @Override
                    public void onError(Exception error) {
                        stopLoading();
                        showErrorDialog(error.getLocalizedMessage());

                    }
                });
            }


        } else {
            // Without a confirmed phone, a non-empty number is sent to the SMS screen as "+", then
            // the calling code, then the digits; the answer comes back in onActivityResult.
            String editTextPhone = editPhone.getText().toString();
            if (editTextPhone.length() > 0) {
                Intent i = new Intent(this, MSPaymentSmsConfirm.class);
                i.putExtra("numero", "+" + codePhoneSeleted.getCodePhone() + editPhone.getText().toString());
                startActivityForResult(i, MSQuestionAnimationActivity.CODE_ACTIVITY);
            } else {
                showErrorDialog("Ingrese su numero de celular");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the SMS screen marks the phone as confirmed: the flag is stored, the
        // phone row hidden and onSave called again, which now reaches the tokenizing branch. Any
        // other result leaves the flag unchanged and the user on this screen.
        if (requestCode == MSQuestionAnimationActivity.CODE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                llPhone.setVisibility(View.GONE);
                SessionStore.getInstance(MesaApp.getContext()).setSMSCheck("1");
                onSave();
            }
        }
    }

    @Override
    public void onSuccesRegister(ArrayList<ClsInforestTarjeta> cardsList) {

    }

    @Override
    public void onSuccesRegister() {
        // After the card is saved, the dialog's button sets RESULT_OK and closes this screen,
        // handing control back to the activity that started it.
        MessageDialog.showMessageDialog(this, getString(R.string.app_name), "Tarjeta registrada", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();

            }
        });
    }

    @OnClick(R.id.frCodePhone)
    public void onCodePhone() {
        openChooseCodePhone();
    }

    private void openChooseCodePhone() {
        // The chooser reports a position in codePhones; the picked entry becomes the calling code
        // and is shown as "(+code)".
        Utils.openChoicePaisCode(this, codePhones, new Utils.SelectedListener() {
            @Override
            public void seletedIndex(int position) {
                codePhoneSeleted = codePhones.get(position);
                txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
            }
        });
    }

    @Override
    public void showErrorFinishDialog(String message) {

    }

    @Override
    public void onSuccesGetData(Usuario usuario) {

    }
}
