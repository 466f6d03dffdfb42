/*
 * Signs a user in by one of three paths and, on success, stores the returned Usuario in
 * SessionStore and opens MainActivity. Email login validates the two fields, packs them with
 * device data into a Bundle and runs LoginTask. Facebook login goes through LoginManager, then a
 * Graph request for profile fields, then FacebookLoginTask. Google login starts the sign-in
 * intent, reads the result in onActivityResult, builds paramsGooglePlus and runs
 * GooglePlusLoginTask. Each task calls a UsuarioGateway method off the main thread and returns
 * null on success or an error text, which onPostExecute shows in an alert. onActivityResult routes
 * results by request code and hands any code it does not claim to the Facebook CallbackManager, so
 * initFB must register its callback in onCreate before a Facebook result arrives.
 */
package pe.selriza.client.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.presenter.TrackingPresenter;
import pe.selriza.client.app.widget.ForgotPasswordDialog;
import pe.selriza.client.app.widget.LoginSocialNetwoksView;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Usuario;

/**
 * Validaciones
 * - email vacío o invalido
 * - password vacío
 */
public class LoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {


    /* Codigo de respuesta para activity result de Registro */
    public static final int REQUEST_REGISTRO_APP = 1;
    /* Codigo de respuesta para activity result del login con Google */
    public static final int RC_SIGN_IN = 572;
    /**
     * Request code passed to the Play services error dialog built in onCreateDialog.
     */
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
    /**
     * Dialog id that onCreateDialog handles itself; any other id goes to the superclass.
     */
    private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
    /**
     * Built in onCreate with auto-management bound to this activity, so it connects and
     * disconnects with the activity lifecycle and reports unresolved connection failures to
     * onConnectionFailed; signIn and onActivityResult both depend on it.
     */
    private GoogleApiClient mGoogleApiClient;

    // ConnectionResult saved in onConnectionFailed
    private ConnectionResult mConnectionResult;
    // isSignedIn reset in onConnectionFailed
    private boolean isSignedIn;
    private static final int REQUEST_CODE_SIGN_IN = 3;

    /* variables glogales */
    private CallbackManager callbackManager;
    /**
     * Holds the Google profile and device fields built by handleSignInResult; GooglePlusLoginTask
     * receives this same Bundle and adds the token fields to it.
     */
    private Bundle paramsGooglePlus;
    private EditText wEmail;
    private EditText wPassword;
    /**
     * View that holds the social login buttons and turns a Facebook Graph profile into the
     * registration Bundle.
     */
    private LoginSocialNetwoksView wSocial;

    /**
     * Shows or masks the password as the show-password checkbox changes; only the display
     * transform changes, the field's text stays as typed.
     */
    private CompoundButton.OnCheckedChangeListener occl = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (!isChecked) {
                wPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                // Checked: HideReturnsTransformationMethod renders the characters in plain form
                // instead of dots.
                wPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    };

    /**
     * Shared click handler for the forgot-password link and both social buttons; it dispatches on
     * the clicked view's id, and ids not listed do nothing.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtForgotPassword:
                    // Opened as a fragment dialog under the tag frag_recuperar_password.
                    ForgotPasswordDialog newFragment = new ForgotPasswordDialog();
                    newFragment.show(getSupportFragmentManager(),
                            "frag_recuperar_password");
                    break;
                case R.id.login_facebook:
                    onLoginFB();
                    break;
                case R.id.login_google_plus:
                    signIn();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Posts a tracking event with the values 1 and C each time the activity is created.
        TrackingPresenter.getInstance().postTracking("1", "C");
        // Requests the profile and Plus login scopes plus email and profile data;
        // handleSignInResult later reads the email from the account and the names and image from
        // the Plus person.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestEmail()
                .requestProfile()
                .build();
        // The Plus API sits next to Google sign-in because onActivityResult reads the current
        // person from Plus.PeopleApi through this same client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        // Underlines the whole forgot-password text, from index 0 to its length.
        SpannableString content = new SpannableString(getResources().getString(R.string.forgot_password));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        wEmail = (EditText) findViewById(R.id.user_email);
        wPassword = (EditText) findViewById(R.id.user_password);
        wSocial = (LoginSocialNetwoksView) findViewById(R.id.social_network);
        // Lets the keyboard's Go action submit the form: the keyboard is hidden, then access
        // receives the password field itself, whose id user_password is one of the ids access
        // treats like the enter button.
        wPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(wPassword.getWindowToken(), 0);
                    access(v);
                    return true;
                }
                // Returning false for any other action leaves it to the default handling.
                return false;
            }
        });

        wSocial.setFacebookOnClickListener(ocl);
        wSocial.setGooglePlusOnClickListener(ocl);

        TextView forgot = (TextView) findViewById(R.id.txtForgotPassword);
        forgot.setText(content);
        forgot.setOnClickListener(ocl);

        CheckBox be = (CheckBox) findViewById(R.id.action_show_password);
        be.setOnCheckedChangeListener(occl);

        // The manager must exist before initFB registers the callback with it, and
        // onActivityResult forwards Facebook results to it.
        callbackManager = CallbackManager.Factory.create();
        initFB();
    }

    /**
     * Registers the callback that receives the outcome of onLoginFB; LoginManager delivers it only
     * after onActivityResult passes the result to callbackManager.
     */
    public void initFB() {

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        Log.i("onSuccess", "onSuccess");
                        Log.i("onSuccess", "loginResult = " + loginResult.toString());
                        // A successful login yields an access token, so a Graph me request with
                        // that token fetches the profile fields the registration needs.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {

                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {

                                        Log.v("LoginActivity", response.toString());
                                        // A null object means the request failed; the alert shows
                                        // the Graph error message when there is one, otherwise the
                                        // no-network text, and registration does not start.
                                        if (object == null) {
                                            new AlertDialog.Builder(LoginActivity.this)
                                                    .setMessage(response.getError() != null
                                                            ? response.getError().getErrorMessage()
                                                            : getString(R.string.no_network_connection_toast))
                                                    .setCancelable(false)
                                                    .setNeutralButton(R.string.aceptar, null).show();
                                            return;
                                        }
                                        Log.v("object", object.toString());
                                        try {
                                            // parseFacebookLogin builds the registration Bundle
                                            // from the profile; the access token and the Facebook
                                            // id are then added under tokenredsocial and
                                            // idredsocial before FacebookLoginTask sends it.
                                            Bundle datos = wSocial.parseFacebookLogin(object);
                                            datos.putString("tokenredsocial", response.getRequest().getAccessToken().getToken());
                                            datos.putString("idredsocial", object.getString("id"));
                                            new FacebookLoginTask(datos).execute();
                                        } catch (JSONException e) {

                                            String message;
                                            message = e.getLocalizedMessage();
                                            e.printStackTrace();
                                            // A missing id or any other JSON failure ends here and
                                            // shows the exception text instead of starting the
                                            // task.
                                            new AlertDialog.Builder(LoginActivity.this)
                                                    .setMessage(message)
                                                    .setCancelable(false)
                                                    .setNeutralButton(R.string.aceptar, null).show();
                                        }
                                    }
                                });
                        // Limits the me request to these fields; the callback above runs once
                        // executeAsync completes.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields",
                                "id,name,first_name,last_name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                        // A cancelled login only logs; the screen stays as it was.
                        Log.i("onCancel", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        String message;
                        message = exception.getLocalizedMessage();
                        Log.i("onError", "onError");
                        // Errors from the Facebook login flow are shown with the exception's
                        // localized message in a non-cancelable alert.
                        new AlertDialog.Builder(LoginActivity.this)
                                .setMessage(message)
                                .setCancelable(false)
                                .setNeutralButton(R.string.aceptar, null).show();
                    }

                });
    }

    /**
     * Starts the Facebook login asking for the public profile and email permissions; the result
     * comes back through onActivityResult and the callback registered in initFB.
     */
    public void onLoginFB() {

        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /* Metodo que inicia el proceso para loguearse con Google+ */
    private void signIn() {
        // The result returns to onActivityResult under RC_SIGN_IN (572).
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /* Metodo que captura el evento de clic en el boton Acceder */
    public void access(View view) {

        // The enter button and the password field both submit the form, the create-account button
        // opens registration, and any other id is ignored.
        switch (view.getId()) {
            case R.id.action_enter_to_your_account:
            case R.id.user_password:
                // Asociamos un clic en el teclado
                if (validarDatos()) {
                    // Credentials are sent as typed, without trimming, together with device and
                    // app details; so is fixed at 1 for every login from this screen.
                    Bundle datos = new Bundle();
                    datos.putString("email", wEmail.getText().toString());
                    datos.putString("password", wPassword.getText().toString());
                    datos.putInt("so", 1);
                    datos.putString("versionso", Utils.getVersionSO());
                    datos.putString("modelo", Utils.getModeloDispositivo());
                    datos.putString("marca", Utils.getMarcaDispositivo());
                    datos.putString("imei", Utils.getImei(getBaseContext()));
                    datos.putString("operador", Utils.getOperador(getBaseContext()));
                    datos.putString("versionapp", Utils.getVersionName(getBaseContext()));
                    datos.putString("idioma", Utils.getIdioma());
                    // The task posts this Bundle, stores the user and opens MainActivity, or shows
                    // the returned error.
                    new LoginTask().execute(datos);

                }
                break;
            case R.id.action_create_account:
                Intent i = new Intent(getApplicationContext(), RegistroActivity.class);
                // Registration is started for a result so that onActivityResult can close this
                // screen when it returns RESULT_OK.
                startActivityForResult(i, REQUEST_REGISTRO_APP);
                break;
        }
    }

    /**
     * Does nothing unless the sign-in succeeded. Names come from the Plus person and the email
     * from the signed-in account; the device fields match those access sends, and redsocial is set
     * to 3.
     */
    private void handleSignInResult(GoogleSignInResult result, Person currentPerson) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            isSignedIn = true;

            paramsGooglePlus = new Bundle();
            paramsGooglePlus.putString("nombre", currentPerson.getName().getGivenName());
            paramsGooglePlus.putString("apellido", currentPerson.getName().getFamilyName());
            paramsGooglePlus.putString("email", acct.getEmail());
            paramsGooglePlus.putString("sexo", "");
            paramsGooglePlus.putInt("redsocial", 3);
            paramsGooglePlus.putInt("so", 1);
            paramsGooglePlus.putString("versionso", Utils.getVersionSO());
            paramsGooglePlus.putString("modelo", Utils.getModeloDispositivo());

            paramsGooglePlus.putString("marca", Utils.getMarcaDispositivo());

            paramsGooglePlus.putString("imei", Utils.getImei(getBaseContext()));

            paramsGooglePlus.putString("operador", Utils.getOperador(getBaseContext()));

            paramsGooglePlus.putString("versionapp", Utils.getVersionName(getBaseContext()));
            paramsGooglePlus.putString("idioma", Utils.getIdioma());
            // The avatar key is set only when a URL exists; the task later reads it with an
            // empty-string default.
            if (currentPerson.getImage().getUrl() != null) {
                paramsGooglePlus.putString("avatar", currentPerson.getImage().getUrl());
            }

            Log.i("google", "paramsGooglePlus =" + paramsGooglePlus.toString());
            new GooglePlusLoginTask().execute(paramsGooglePlus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result", "requestCode = " + requestCode + " resultCode = " + resultCode);


        // Request codes are checked in order: Google sign-in, then registration; anything else,
        // including the Facebook login result, goes to callbackManager.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                Log.i("result", "result.isSuccess()");
                // The current person is read through the same client used for sign-in, right after
                // a successful result.
                handleSignInResult(result, Plus.PeopleApi.getCurrentPerson(mGoogleApiClient));
            } else {
                // A failed or cancelled Google sign-in only logs; no message is shown.
                Log.i("result", "result.notisSuccess()");
            }
        } else if (requestCode == REQUEST_REGISTRO_APP) {

            // A finished registration closes the login screen; any other result code leaves it
            // open.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {

            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*****
     * Metodo que se encarga de verificar la informacion *
     */
    private boolean validarDatos() {

        // Checks run in a fixed order and stop at the first failure, which sets the error on that
        // field and focuses it. Example: an email of three spaces trims to length 0, so
        // empty_email is shown, false is returned and the password is never checked.
        String e1 = wEmail.getText().toString();
        String e2 = wPassword.getText().toString();

        if (e1.trim().length() == 0) {

            wEmail.setError(getString(R.string.empty_email));
            wEmail.requestFocus();
            return false;
        } else if (!Utils.validateEmail(e1)) {
            wEmail.setError(getString(R.string.wrong_email));
            wEmail.requestFocus();
            return false;
        }
        if (e2.trim().length() == 0) {
            wPassword.setError(getString(R.string.empty_password));
            wPassword.requestFocus();
            return false;
        }

        return true;
    }

    /* Metodo que construye el flujo para entrar a la aplicación */
    private void enterApplication() {

        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
        // takes the login screen off the back stack, so Back from the main screen does not return
        // here.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Builds only the Play services dialog: null when services are available, the platform's
     * recoverable-error dialog using request code 2 when the user can fix the problem, and
     * otherwise a plain cancelable alert.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != DIALOG_GET_GOOGLE_PLAY_SERVICES) {
            return super.onCreateDialog(id);
        }
        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (available == ConnectionResult.SUCCESS) {
            return null;
        }
        if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
            return GooglePlayServicesUtil.getErrorDialog(
                    available, this, REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
        }
        return new AlertDialog.Builder(this)
                .setMessage("error")
                .setCancelable(true)
                .create();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed client when a connection fails; the result is kept and the
        // signed-in flag cleared.
        mConnectionResult = connectionResult;
        isSignedIn = false;
    }

    /**
     * Email login. The constructor prepares the progress dialog, onPreExecute shows it on the main
     * thread, doInBackground calls the gateway off it, and onPostExecute dismisses it and acts on
     * the returned text, where null means success.
     */
    private class LoginTask extends AsyncTask<Bundle, Void, String> {

        private Usuario usuario;
        private MesaProgressDialog dialog;

        public LoginTask() {

            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.iniciando_sesion);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_login");
        }

        @Override
        protected String doInBackground(Bundle... args) {

            String error = null;

            // Adds idTest 2 and valueTest C3 to the caller's Bundle before login; the Facebook and
            // Google tasks send the same idTest with C1 and C2.
            try {

                // TEST P AD
                args[0].putString("idTest", "2");
                args[0].putString("valueTest", "C3");
                usuario = UsuarioGateway.login(args[0]);

                // The session is stored here, off the main thread, before onPostExecute opens
                // MainActivity.
                SessionStore.getInstance(getApplicationContext()).setUsuario(usuario);
            } catch (GatewayException e) {
                // A gateway failure shows its own message; an IOException shows the generic
                // no-network text.
                error = e.getMessage();
            } catch (IOException e) {
                error = getString(R.string.no_network_connection_toast);
            }

            return error;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (dialog != null) {
                // dismissAllowingStateLoss lets the dialog close even if the activity saved its
                // state while the request ran.
                dialog.dismissAllowingStateLoss();
            }
            if (result != null) {

                new AlertDialog.Builder(LoginActivity.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            } else {

                enterApplication();
            }
        }
    }

    /**
     * Facebook registration. It receives the Bundle built in initFB and sends it through
     * UsuarioGateway.registro rather than login.
     */
    private class FacebookLoginTask extends AsyncTask<Void, Void, String> {

        private Bundle b;
        private JSONObject result;
        private MesaProgressDialog dialog;

        public FacebookLoginTask(Bundle b) {

            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.autenticando);
            this.b = b;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_login_facebook");
        }

        @Override
        protected String doInBackground(Void... args) {

            String error = null;

            try {

                // Adds the device language to the Bundle before sending.
                b.putString("idioma", Utils.getIdioma());

                // TEST P AD
                b.putString("idTest", "2");
                b.putString("valueTest", "C1");
                Usuario u = UsuarioGateway.registro(b);
                // The returned user gets the avatar from the sent Bundle, or an empty string if
                // none was set, and setActivado(true) before it is stored.
                u.setAvatar(b.getString("avatar", ""));
                u.setActivado(true);
                SessionStore.getInstance(getApplicationContext()).setUsuario(u);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = getString(R.string.no_network_connection_toast);
            }

            return error;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            if (result == null) {
                enterApplication();
            } else {
                new AlertDialog.Builder(LoginActivity.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }
        }
    }

    /**
     * Google registration. It receives paramsGooglePlus from handleSignInResult and, like the
     * Facebook task, calls UsuarioGateway.registro.
     */
    private class GooglePlusLoginTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog;

        public GooglePlusLoginTask() {

            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.autenticando);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_login_google_plus");
        }

        @Override
        protected String doInBackground(Bundle... args) {

            String error = null;

            try {

                // Makes a random 130-bit number written in base 32, at most 26 characters since
                // 32^26 equals 2^130; the same value is sent as both tokenredsocial and
                // idredsocial.
                SecureRandom random = new SecureRandom();
                String randomToken = new BigInteger(130, random).toString(32);
                args[0].putString("tokenredsocial", randomToken);
                args[0].putString("idredsocial", randomToken);

                // TEST P AD
                args[0].putString("idTest", "2");
                args[0].putString("valueTest", "C2");
                Usuario u = UsuarioGateway.registro(args[0]);
                u.setActivado(true);
                // Reads the avatar with an empty-string default, since handleSignInResult adds it
                // only when the person has an image URL.
                u.setAvatar(args[0].getString("avatar", ""));
                SessionStore.getInstance(getApplicationContext()).setUsuario(u);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = getString(R.string.no_network_connection_toast);
            }

            return error;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The constructor always creates the dialog, so it is dismissed without a null check.
            dialog.dismissAllowingStateLoss();

            // Null means success and opens MainActivity; otherwise the error text is shown in a
            // non-cancelable alert.
            if (result == null) {
                enterApplication();
            } else {

                new AlertDialog.Builder(LoginActivity.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }
        }
    }
}
