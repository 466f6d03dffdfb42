/*
 * Tests Facebook and Google sign-in, and the e-mail dialog for a Facebook profile without one.
 * FacebookLogin shadows LoginManager: it keeps the callback from registerCallback and the
 * permissions from either logInWithReadPermissions overload. FacebookGraph shadows GraphRequest so
 * that executeAsync answers with the static me profile. A Facebook login must therefore run in
 * this order: set me, tap the button so the app registers and asks, then call callback.onSuccess
 * and settle. MSSocialActivityTest uses these same shadows and statics.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/**
 * Facebook and Google sign-in, and the e-mail question for a profile without one. Neither
 * SDK can log in under Robolectric (no Facebook login screen, no Play services), so the tests hand
 * the app what each SDK hands it after a login: the Facebook login result and profile ("me"), and
 * Google's sign-in result.
 */
@Config(shadows = {SocialLoginTest.FacebookLogin.class, SocialLoginTest.FacebookGraph.class})
public class SocialLoginTest extends AppTestCase {

    /** Facebook's login screen: it keeps the app's callback, to be answered by the test. */
    @Implements(value = LoginManager.class, isInAndroidSdk = false)
    public static class FacebookLogin {
        /**
         * Null until the app registers a callback; each registration replaces the previous one.
         */
        static FacebookCallback<LoginResult> callback;
        /**
         * The collection the app passed, kept as given. Tests check it for permissions and reuse
         * it as the granted permissions.
         */
        static Collection<String> asked;

        @Implementation
        protected void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> appCallback) {
            callback = appCallback;
        }

        @Implementation
        protected void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
            asked = permissions;
        }

        /**
         * The fragment overload records the same way, so the test works whether the app starts the
         * login from an activity or from a fragment.
         */
        @Implementation
        protected void logInWithReadPermissions(androidx.fragment.app.Fragment fragment, Collection<String> permissions) {
            asked = permissions;
        }
    }

    /** The Graph API's "me": answers with the profile the test sets. */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class FacebookGraph {
        static JSONObject me;
        /**
         * RealObject is the request being executed, whose own callback receives the answer.
         */
        @RealObject GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // Posting to the main looper delivers the answer later, when the looper runs (for
            // example during app.settle). The response's raw text is me.toString() and its JSON
            // object is me. No task is returned.
            new Handler(Looper.getMainLooper()).post(() ->
                    request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me)));
            return null;
        }
    }

    /** The A/B variant the login screen shows: "A" has the background picture. */
    private String variant() {
        // Variant "A" when imgBG is visible, otherwise "B".
        return app.current().findViewById(R.id.imgBG).getVisibility() == View.VISIBLE ? "A" : "B";
    }

    // The profile gets the given id added, and the variant is read before the tap, while the login
    // screen is still current. The login must ask for "email". The token expires in an hour and
    // the result grants exactly the asked permissions; the variant is returned for the tracking
    // check.
    private String facebookLogsIn(String id, String profile) throws Exception {
        FacebookGraph.me = new JSONObject(profile).put("id", id);
        app.launch();
        app.settle();
        String variant = variant();
        app.tap("Continuar con Facebook");
        assertTrue(FacebookLogin.asked.contains("email"));
        AccessToken token = new AccessToken("fb-token-" + id, FacebookSdk.getApplicationId(), id, FacebookLogin.asked,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        FacebookLogin.callback.onSuccess(new LoginResult(token, new HashSet<>(FacebookLogin.asked), Collections.emptySet()));
        app.settle();
        return variant;
    }

    // Opens the home's drawer without animation and returns the texts visible in its list.
    private List<String> drawer() {
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        return AppDriver.visibleTexts(home.recyclerView);
    }

    @Test
    public void aFacebookProfileBecomesAnAccountAndTheABVariantIsTracked() throws Exception {
        String variant = facebookLogsIn("10077", "{\"first_name\":\"Pablo\",\"last_name\":\"Soto\",\"email\":\"pablo@example.com\","
                + "\"birthday\":\"25/12/1990\",\"gender\":\"male\"}");
        List<String> menu = drawer();
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Pablo", "pablo@example.com")));
        String tracked = backendState("tracking");
        // The tracking state must hold valueTest entries built from the variant. Variant "B", for
        // example, must yield "BA" and "BA1".
        assertTrue(tracked, tracked.contains("\"valueTest\":\"" + variant + "A\"") && tracked.contains("\"valueTest\":\"" + variant + "A1\""));
    }

    @Test
    public void aFacebookProfileWithoutEmailIsAskedForOne() throws Exception {
        // With no "email" in the profile, the app asks for one in a dialog, awaited for up to 15
        // seconds.
        facebookLogsIn("10088", "{\"first_name\":\"Pablo\",\"last_name\":\"Soto\",\"birthday\":\"25/12/1990\"}");
        app.until(() -> app.shows("Ingresa tu correo electrónico"), 15_000);
        EditText email = ShadowDialog.getLatestDialog().findViewById(R.id.editTextEmail);
        // "pablo" fails the format check and gets an error on the field itself.
        email.setText("pablo");
        app.tap("Enviar");
        assertEquals("Ingrese un email válido", email.getError().toString());

        // A well-formed address already used by another account gets an error dialog. "Reintentar"
        // then opens a new dialog, so the field is looked up again.
        email.setText("luis@example.com");
        app.tap("Enviar");
        assertTrue(app.describe(), app.shows("Ocurrió un error. Inténtalo nuevamente."));
        app.tap("Reintentar");
        app.until(() -> app.shows("Ingresa tu correo electrónico"), 15_000);
        email = ShadowDialog.getLatestDialog().findViewById(R.id.editTextEmail);
        email.setText("pablo@example.com");
        app.tap("Enviar");
        assertTrue(drawer().contains("pablo@example.com"));
    }

    @Test
    public void googleSignsInAnExistingAccount() {
        app.launch();
        app.settle();
        app.tap("Continuar con Google");
        // The sign-in screen of Play services is not there; the test gives its result for Luis's account.
        MSLoginActivity login = app.current(MSLoginActivity.class);
        // The result intent carries the account and a success status under the extras keys the
        // activity reads. It is delivered by calling onActivityResult with RC_SIGN_IN directly.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("luis@example.com", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        login.onActivityResult(MSLoginActivity.RC_SIGN_IN, Activity.RESULT_OK, result);
        app.settle();
        // This account has no birth date, so the birth-date prompt comes first and is closed
        // before the drawer is checked.
        app.current(MSUpdateBirthdateActivity.class);
        app.tap("Cerrar");
        assertTrue(drawer().containsAll(Arrays.asList("Luis", "luis@example.com")));
    }
}
