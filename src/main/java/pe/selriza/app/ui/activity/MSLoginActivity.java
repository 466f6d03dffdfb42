/*
 * Runs the login screen: on setup it randomly picks one of two visual variants, reports the choice
 * to tracking, fills an auto-scrolling five-page message pager, prepares Google and Facebook
 * sign-in, and asks the server for the newest app version. A completed Facebook or Google sign-in
 * hands the account data to a background task. That task registers the user through
 * UsuarioGateway, stores the returned user in the session store and then opens the main screen.
 * The variant flag testA is passed to every screen opened from here and into each registration
 * request. Activity results are routed by request code to Google sign-in, to the registration
 * screen's handling, or to the Facebook callback manager.
 */
package pe.selriza.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.VersionApp;
import pe.selriza.app.io.model.SocialBuilder;
import pe.selriza.app.presenter.TrackingPresenter;
import pe.selriza.app.presenter.VersionAppPresenter;
import pe.selriza.app.ui.activity.main.location.interfaces.VersionView;
import pe.selriza.app.ui.fragment.MessageFragment;
import pe.selriza.app.util.CustomTypefaceSpan;
import pe.selriza.app.util.MSFontCache;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.RegistroActivity;
import pe.selriza.client.app.widget.ForgotPasswordDialog;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Usuario;

public class MSLoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, VersionView.GetVersionApp {

    /**
     * Request codes used to tell results apart in onActivityResult; REQUEST_LOGIN_EMAIL has no
     * branch of its own there, so its results fall through to the Facebook callback manager.
     */
    public static final int REQUEST_LOGIN_EMAIL = 2;
    public static final int RC_SIGN_IN = 572;
    public static final int REQUEST_REGISTRO_APP = 1;
    /**
     * Filled by MSLoginActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.viewPattern) View viewPattern;
    @BindView(R.id.imgBG) ImageView imgBG;
    @BindView(R.id.viewTransparent) View viewTransparent;
    @BindView(R.id.txtForgotPassword) TextView txtForgotPassword;

    private CirclePageIndicator mIndicator;

    private CallbackManager callbackManager;

    private ConnectionResult mConnectionResult;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set to false when the Google API client reports a failed connection and to true once a
     * Google account is received.
     */
    private boolean isSignedIn;
    private ViewPager pager;

    /**
     * True selects the image-background variant and posts "AA" to tracking; false shows the
     * pattern and posts "BA". It is sent to the email, registration and main screens and into both
     * registration requests.
     */
    private boolean testA;
    private Random random;
    private VersionAppPresenter versionAppPresenter;

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Runs from both setupView and onRestoreView, so each call rebuilds the pager, the sign-in
     * clients and the auto-scroll callback, and may pick a different variant; the Random instance
     * is kept across calls.
     */
    private void initView() {
        // Clears any existing Facebook session so the Facebook button starts a new login.
        LoginManager.getInstance().logOut();
        MesaApp.INICIO = true;
        if (random == null) {
            random = new Random();
        }
        // The assignment inside the condition stores the coin flip in testA for later screens and
        // requests.
        if ((testA = random.nextBoolean())) {
            viewPattern.setVisibility(View.GONE);
            imgBG.setVisibility(View.VISIBLE);
            viewTransparent.setVisibility(View.VISIBLE);
            TrackingPresenter.getInstance().postTracking("1", "AA");
        } else {
            viewPattern.setVisibility(View.VISIBLE);
            imgBG.setVisibility(View.GONE);
            viewTransparent.setVisibility(View.GONE);
            TrackingPresenter.getInstance().postTracking("1", "BA");
        }
        pager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        fragments = new ArrayList<>();
        Typeface typeface = MSFontCache.getFont(this, "PublicSans-Regular.ttf");
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.forgot_password));
        // Both spans run from 0 to the text's length, so the whole link text is underlined and
        // drawn in the custom font.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), 0);
        versionAppPresenter = new VersionAppPresenter(this);
        txtForgotPassword.setText(spannableString);

        // Five pages; the auto-scroll runnable below wraps when its index reaches 5, so the page
        // count and that number have to match.
        fragments.add(MessageFragment.getInstance(getString(R.string.message_login_1)));
        fragments.add(MessageFragment.getInstance(getString(R.string.message_login_2)));
        fragments.add(MessageFragment.getInstance(getString(R.string.message_login_3)));
        fragments.add(MessageFragment.getInstance(getString(R.string.message_login_4)));
        fragments.add(MessageFragment.getInstance(getString(R.string.message_login_5)));

        SessionStore.getInstance(MesaApp.getContext()).setPickup("");

        MessageAdapterPager adapterPager = new MessageAdapterPager(getSupportFragmentManager());
        pager.setAdapter(adapterPager);

        mIndicator.setViewPager(pager);

        // Asks Google Sign-In for the profile scope, the email and the basic profile of the chosen
        // account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestEmail()
                .requestProfile()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // The callback manager has to exist before initFB registers with it; onActivityResult
        // forwards unmatched results to it to complete a Facebook login.
        callbackManager = CallbackManager.Factory.create();
        initFB();

        // Auto-advances the message pager every 5 seconds, wrapping after the last page
        handler = new Handler();
        update = new Runnable() {
            @Override
            public void run() {
                // Trace: currentPage starts at 0, so successive ticks show pages 0, 1, 2, 3 and 4;
                // the post-increment then leaves 5, which is reset here so the next tick shows
                // page 0 again.
                if (currentPage == 5) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage++, true);
                // Reposting itself keeps the cycle going until onStop removes it.
                handler.postDelayed(update, 5000);
            }
        };
        handler.postDelayed(update, 5000);

        // The answer arrives in getVersionAppSuccess or getVersionAppError.
        versionAppPresenter.getAppVersion();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_test;
    }

    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onStop() {
        // Stops the auto-scroll while the screen is not visible.
        handler.removeCallbacks(update);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Removing first leaves a single pending callback, so the pager never advances on two
        // timers at once after a restart.
        handler.removeCallbacks(update);
        handler.postDelayed(update, 5000);
    }

    @OnClick(R.id.llFacebook)
    public void onFacebook() {
        onLoginFB();
    }

    @OnClick(R.id.llGoogle)
    public void onGoogle() {
        signIn();
    }

    @OnClick(R.id.llEmail)
    public void onEmail() {
        Intent intent = new Intent(getApplicationContext(), MSEmailActivity.class);
        // The email screen receives the variant so it can keep using the same one.
        intent.putExtra("testA", testA);
        startActivityForResult(intent, REQUEST_LOGIN_EMAIL);
    }

    @OnClick(R.id.txtEresNuevo)
    public void onEresNuevo() {
        Intent intent = new Intent(getApplicationContext(), RegistroActivity.class);
        intent.putExtra("testA", testA);
        startActivityForResult(intent, REQUEST_REGISTRO_APP);
    }

    @OnClick(R.id.txtForgotPassword)
    public void recoveryPassword() {
        new ForgotPasswordDialog().show(getSupportFragmentManager(), "frag_recuperar_password");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only records the failure; nothing on screen changes.
        mConnectionResult = connectionResult;
        isSignedIn = false;
    }

    @Override
    public void getVersionAppSuccess(VersionApp mVersionAppList) {
        String versionApp = mVersionAppList.getData().getVersionSistemaOperativo();
        // The local version is a fixed string compared against the server's value below.
        String versionLocal = "2.30.0";

        String[] v1 = versionLocal.split("\\.");
        String[] v2 = versionApp.split("\\.");

        // Each version part is weighted by a power of 1000 (major.minor.patch)
        double versionLocalDouble = 0;

        for (int i = 0; i < v1.length; i++) {
            // Part i is weighted by 1000 to the power 2 - i: "2.30.0" gives 2*1000000 + 30*1000 +
            // 0 = 2030000. A fourth part would get weight 0.001, and a non-numeric part makes
            // parseInt throw NumberFormatException.
            double potencia = Math.pow((double) 1000, 2 - i);
            int version1 = Integer.parseInt(v1[i]);
            versionLocalDouble += version1 * potencia;
        }

        double versionRemotoDouble = 0;
        for (int i = 0; i < v2.length; i++) {
            double potencia = Math.pow((double) 1000, 2 - i);
            int version2 = Integer.parseInt(v2[i]);
            versionRemotoDouble += version2 * potencia;
        }

        // Example: a server value of "2.31.0" gives 2031000, which is above 2030000, so the dialog
        // appears; an equal or lower server version shows nothing.
        if (versionLocalDouble < versionRemotoDouble) {
            MessageDialog.showMessageDialog(
                    this,
                    getString(R.string.attention),
                    mVersionAppList.getData().getMensaje(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this package's store listing through the market scheme and, if
                            // no app handles that, through the web store page; the login screen
                            // closes in either case.
                            String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            finish();
                        }
                    }
            );
        }
    }

    @Override
    public void getVersionAppError(String messageError) {

    }

    /**
     * The chosen account comes back through onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Registers the callback that turns a Facebook login into a server registration: on success it
     * requests the user's profile fields from the Graph API, then starts FacebookLoginTask with
     * the parsed data.
     */
    public void initFB() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Log.i("onSuccess", "onSuccess");
                        Log.i("onSuccess", "loginResult = " + loginResult.toString());

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(final JSONObject object, final GraphResponse response) {
                                        Log.v("LoginActivity", response.toString());
                                        // A null object means the Graph request failed; the
                                        // response's error message is shown when there is one,
                                        // otherwise the no-connection message.
                                        if (object == null) {
                                            new AlertDialog.Builder(MSLoginActivity.this)
                                                    .setMessage(response.getError() != null
                                                            ? response.getError().getErrorMessage()
                                                            : getString(R.string.no_network_connection_toast))
                                                    .setCancelable(false)
                                                    .setNeutralButton(R.string.aceptar, null).show();
                                            return;
                                        }
                                        Log.v("object", object.toString());
                                        try {
                                            Bundle b = new SocialBuilder(MesaApp.getContext()).parseFacebookLogin(object);
                                            // Adds the access token and the Facebook user id to
                                            // the bundle from SocialBuilder before it is sent to
                                            // the server.
                                            b.putString("tokenredsocial", response.getRequest().getAccessToken().getToken());
                                            b.putString("idredsocial", object.getString("id"));
                                            new FacebookLoginTask(b).execute();
                                        } catch (JSONException e) {
                                            String message = e.getLocalizedMessage();
                                            e.printStackTrace();
                                            new AlertDialog.Builder(MSLoginActivity.this)
                                                    .setMessage(message).setCancelable(false)
                                                    .setNeutralButton(R.string.aceptar, null).show();
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        // Only these fields come back in object for SocialBuilder to parse.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login is only logged and the screen stays as it
                        // was.
                        Log.i("onCancel", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.i("onError", "onError");
                        new AlertDialog.Builder(MSLoginActivity.this)
                                .setMessage(exception.getLocalizedMessage())
                                .setCancelable(false)
                                .setNeutralButton(R.string.aceptar, null)
                                .show();
                    }
                });
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            handleSignInResultAccount(acct);
        }
    }

    /**
     * Keeps the parsed account bundle in paramsGooglePlus and starts GooglePlusLoginTask with it.
     */
    private void handleSignInResultAccount(GoogleSignInAccount acct) {
        isSignedIn = true;
        paramsGooglePlus = new SocialBuilder(MesaApp.getContext()).parseGoogleLogin(acct);
        new GooglePlusLoginTask().execute(paramsGooglePlus);
    }

    private Bundle paramsGooglePlus;

    public void onLoginFB() {
        // The outcome reaches the callback registered in initFB, through callbackManager in
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "email"));
    }

    private void enterApplication() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("testA", testA);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
        // closes the login screen so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result", "requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled; that case is
            // only logged and the user stays on this screen.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleSignInResultAccount(account);
            } catch (ApiException e) {
                Log.i("loglog", "error = " + e.getLocalizedMessage());
                Log.w("loglog", "signInResult:failed code=" + e.getStatusCode());
            }
        } else if (requestCode == REQUEST_REGISTRO_APP) {
            // A successful registration closes this screen; any other result keeps it open.
            if (resultCode == Activity.RESULT_OK)
                finish();
        } else {
            // Covers REQUEST_LOGIN_EMAIL and the Facebook SDK's own request codes.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragments list is filled by initView; handler, update and currentPage drive the
     * auto-scroll, and currentPage is not reset when initView runs again.
     */
    private ArrayList<Fragment> fragments;
    private Handler handler;
    private Runnable update;
    private int currentPage;

    /**
     * Serves pages straight from the fragments list, so the page count is always that list's size.
     */
    class MessageAdapterPager extends FragmentPagerAdapter {

        public MessageAdapterPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Registers a Google account on a background thread behind a progress dialog; doInBackground
     * returns null on success or an error message to show.
     */
    private class GooglePlusLoginTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();

        public GooglePlusLoginTask() {
            dialog.setStringId(R.string.autenticando);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(MSLoginActivity.this.getSupportFragmentManager(), "frag_login_google_plus");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String errorMessage = null;
            try {
                // A 130-bit random number written in base 32 goes in as both the social token and
                // the social id, overwriting any tokenredsocial or idredsocial already in the
                // bundle.
                String ref = new BigInteger(130, new SecureRandom()).toString(32);
                params[0].putString("tokenredsocial", ref);
                params[0].putString("idredsocial", ref);
                // idTest "2" with "AA2" or "BA2" labels the variant on the Google path; the
                // Facebook path sends "AA1" or "BA1".
                params[0].putString("idTest", "2");
                if (testA)
                    params[0].putString("valueTest", "AA2");
                else
                    params[0].putString("valueTest", "BA2");
                // registro does network work, hence the background thread; a GatewayException's
                // message, or the no-connection text on IOException, becomes the result.
                Usuario usuario = UsuarioGateway.registro(params[0]);
                usuario.setActivado(true);
                usuario.setAvatar(params[0].getString("avatar", ""));
                // The user is stored before onPostExecute calls enterApplication, so the session
                // already holds it when the main screen opens.
                SessionStore.getInstance(getApplicationContext()).setUsuario(usuario);
            } catch (GatewayException e) {
                errorMessage = e.getMessage();
            } catch (IOException e) {
                errorMessage = getString(R.string.no_network_connection_toast);
            }
            return errorMessage;
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            super.onPostExecute(errorMessage);
            // dismissAllowingStateLoss avoids an IllegalStateException if the activity's state was
            // saved before the task finished.
            dialog.dismissAllowingStateLoss();
            if (errorMessage == null) {
                enterApplication();
            } else {
                new AlertDialog.Builder(MSLoginActivity.this)
                        .setMessage(errorMessage)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }
    }

    /**
     * Same flow as GooglePlusLoginTask for the bundle built from the Facebook profile, which
     * already carries the Facebook token and id.
     */
    private class FacebookLoginTask extends AsyncTask<Void, Void, String> {

        private JSONObject result;
        private MesaProgressDialog dialog = new MesaProgressDialog();
        private Bundle b;

        public FacebookLoginTask(Bundle b) {
            dialog.setStringId(R.string.autenticando);
            this.b = b;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(MSLoginActivity.this.getSupportFragmentManager(), "frag_login_facebook");
        }

        @Override
        protected String doInBackground(Void... voids) {
            String errorMessage = null;
            try {

                // Adds the current language code; the Google path does not add it here.
                b.putString("idioma", Utils.getIdioma());
                b.putString("idTest", "2");
                if (testA)
                    b.putString("valueTest", "AA1");
                else
                    b.putString("valueTest", "BA1");
                Usuario usuario = UsuarioGateway.registro(b);
                usuario.setAvatar(b.getString("avatar", ""));
                usuario.setActivado(true);
                SessionStore.getInstance(getApplicationContext()).setUsuario(usuario);

            } catch (GatewayException e) {

                errorMessage = e.getMessage();

            } catch (IOException e) {

                errorMessage = getString(R.string.no_network_connection_toast);

            }
            return errorMessage;
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            super.onPostExecute(errorMessage);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            if (errorMessage == null) {
                enterApplication();
            } else {
                new AlertDialog.Builder(MSLoginActivity.this)
                        .setMessage(errorMessage)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }
    }
}
