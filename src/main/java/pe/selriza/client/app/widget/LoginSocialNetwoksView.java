/*
 * Holds Facebook and Google sign-in buttons whose click handling comes from the host. Its helpers
 * turn a Facebook profile JSON object into the Bundle of fields sent for registration or login.
 * Both parse methods add the same device metadata from Utils and an avatar address built from the
 * Facebook id.
 */
package pe.selriza.client.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.client.util.Utils;

public class LoginSocialNetwoksView extends LinearLayout {

    private View loginFacebook;
    private View loginGooglePlus;

    public LoginSocialNetwoksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(R.layout.view_login_social_networks, this, true);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The buttons are looked up once here, and the setters below only attach the caller's
        // listeners to them.
        loginFacebook = view.findViewById(R.id.login_facebook);
        loginGooglePlus = view.findViewById(R.id.login_google_plus);
    }

    public void setFacebookOnClickListener(OnClickListener l) {
        loginFacebook.setOnClickListener(l);
    }

    public void setGooglePlusOnClickListener(View.OnClickListener l) {
        loginGooglePlus.setOnClickListener(l);
    }

    /**
     * Each profile field is read with getString, so a missing id, first_name, last_name, email or
     * gender throws JSONException and no Bundle is returned.
     */
    public Bundle parseFacebookMeForRegister(JSONObject obj) throws JSONException {
        Bundle bundle = new Bundle();
        String facebookId = obj.getString("id");
        bundle.putString("nombre", obj.getString("first_name"));
        bundle.putString("apellido", obj.getString("last_name"));
        bundle.putString("email", obj.getString("email"));
        // Any gender other than exactly "male" maps to "F", including an empty string or another
        // value.
        bundle.putString("sexo", obj.getString("gender").compareTo("male") == 0 ? "M" : "F");
        bundle.putInt("redsocial", 1); //Facebook
        bundle.putInt("so", 1); //Android
        bundle.putString("versionso", Utils.getVersionSO());
        bundle.putString("modelo", Utils.getModeloDispositivo());
        bundle.putString("marca", Utils.getMarcaDispositivo());
        // Device fields come from Utils using this view's context, so the view must be attached to
        // a valid context when parsing.
        bundle.putString("imei", Utils.getImei(getContext()));
        bundle.putString("operador", Utils.getOperador(getContext()));
        bundle.putString("versionapp", Utils.getVersionName(getContext()));
        // The avatar is not read from the JSON but built from the id as a picture request at
        // normal size.
        bundle.putString("avatar", "https://graph.facebook.com/" + facebookId + "/picture?type=normal");

        return bundle;
    }

    /**
     * Produces the same keys as parseFacebookMeForRegister, except that a missing email becomes an
     * empty string instead of failing.
     */
    public Bundle parseFacebookLogin(JSONObject obj) throws JSONException {
        Bundle bundle = new Bundle();
        String facebookId = obj.getString("id");

        bundle.putString("nombre", obj.getString("first_name"));
        bundle.putString("apellido", obj.getString("last_name"));
        // isNull is true both when the key is absent and when it holds JSON null, so both cases
        // store "".
        if (obj.isNull("email"))
            bundle.putString("email", "");
        else
            bundle.putString("email", obj.getString("email"));

        bundle.putString("sexo", obj.getString("gender").compareTo("male") == 0 ? "M" : "F");
        bundle.putInt("redsocial", 1); //Facebook
        bundle.putInt("so", 1); //Android
        bundle.putString("versionso", Utils.getVersionSO());
        bundle.putString("modelo", Utils.getModeloDispositivo());
        bundle.putString("marca", Utils.getMarcaDispositivo());
        bundle.putString("imei", Utils.getImei(getContext()));
        bundle.putString("operador", Utils.getOperador(getContext()));
        bundle.putString("versionapp", Utils.getVersionName(getContext()));
        bundle.putString("avatar", "https://graph.facebook.com/" + facebookId + "/picture?type=normal");


        return bundle;
    }
}
