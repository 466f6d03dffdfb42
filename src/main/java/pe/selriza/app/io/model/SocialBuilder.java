/*
 * Turns a Facebook profile JSON object or a Google sign-in account into a Bundle of registration
 * parameters. Each builder adds the same device details from Utils, some read through the Context
 * stored at construction. The Facebook path also normalises birthday and gender and sends tracking
 * events.
 */
package pe.selriza.app.io.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;

public class SocialBuilder {

    Context context;

    public SocialBuilder(Context c){
        context = c;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Requires id, first_name and last_name, because getString throws JSONException otherwise;
     * email, birthday and gender are optional and become "" when null or missing. The whole
     * profile JSON is logged at info level before parsing.
     */
    public Bundle parseFacebookLogin(JSONObject FacebookMe) throws JSONException {
        Log.i("FacebookMe", "FacebookMe = "+FacebookMe.toString());
        Bundle params = new Bundle();
        String id = FacebookMe.getString("id");

        params.putString("nombre", FacebookMe.getString("first_name"));
        params.putString("apellido", FacebookMe.getString("last_name"));

        // First and last name joined with no separator, so "Jane" and "Doe" give "JaneDoe"; this
        // is used only as a tracking label.
        String txtMesaFirebase = FacebookMe.getString("first_name").concat(FacebookMe.getString("last_name"));

        // Both branches send tracking events through MesaApp.firebaseTrackingEmail before
        // continuing; the email branch also passes the address itself as a value.
        if (FacebookMe.isNull("email")){
            params.putString("email", "");

            MesaApp.firebaseTrackingEmail("Registro-fb","email-fb-vacio","email-fb-vacio");
            MesaApp.firebaseTrackingEmail("Registro-fb-no-email",txtMesaFirebase,"nombre-fb");

        }else {
            params.putString("email", FacebookMe.getString("email"));

            MesaApp.firebaseTrackingEmail("Registro-fb","email-fb-nuevo","email-fb-nuevo");
            MesaApp.firebaseTrackingEmail("Registro-fb-si-email",FacebookMe.getString("email"),"email-fb");
            MesaApp.firebaseTrackingEmail("Registro-fb-si-email",txtMesaFirebase,"nombre-fb");
            MesaApp.firebaseTrackingEmail("Registro-fb-si-email",txtMesaFirebase,FacebookMe.getString("email"));
        }

        if (FacebookMe.isNull("birthday")){
            params.putString("nacimiento", "");
        }else{
            String birthday = FacebookMe.getString("birthday");

            // Converts dd/MM/yyyy to yyyy-MM-dd, so "25/12/1990" becomes "1990-12-25"; when
            // parsing fails, the raw birthday string is stored instead.
            SimpleDateFormat facebookLoginDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = facebookLoginDateFormat.parse(birthday);

                SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                params.putString("nacimiento", apiDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                params.putString("nacimiento", FacebookMe.getString("birthday"));
            }
        }

        if (FacebookMe.isNull("gender")) {
            params.putString("sexo", "");
        }else {
            // Only the exact string "male" maps to "M"; every other non-null value, including
            // "female" or "Male", maps to "F".
            params.putString("sexo", FacebookMe.getString("gender").compareTo("male") == 0 ? "M" : "F");
        }

        // redsocial is 1 here and 3 in parseGoogleLogin, while so is 1 in both builders.
        params.putInt("redsocial", 1);

        params.putInt("so", 1);
        params.putString("versionso", Utils.getVersionSO());
        params.putString("modelo", Utils.getModeloDispositivo());
        params.putString("marca", Utils.getMarcaDispositivo());
        params.putString("imei", Utils.getImei(getContext()));
        params.putString("operador", Utils.getOperador(getContext()));
        params.putString("versionapp", Utils.getVersionName(getContext()));
        // The avatar is the Graph API picture URL for the profile id, built as a string without
        // any network call.
        params.putString("avatar", "https://graph.facebook.com/" + id + "/picture?type=normal");
        return params;
    }

    /**
     * Unlike the Facebook path, it adds no nacimiento key, always sets sexo to "", includes
     * idioma, and sends no tracking events.
     */
    public Bundle parseGoogleLogin(GoogleSignInAccount acct) {
        Bundle params = new Bundle();

        params.putString("nombre", acct.getGivenName());
        params.putString("apellido", acct.getFamilyName());
        params.putString("email", acct.getEmail());
        params.putString("sexo", "");

        params.putInt("redsocial", 3);

        params.putInt("so", 1);
        params.putString("versionso", Utils.getVersionSO());
        params.putString("modelo", Utils.getModeloDispositivo());
        params.putString("marca", Utils.getMarcaDispositivo());
        params.putString("imei", Utils.getImei(getContext()));
        params.putString("operador", Utils.getOperador(getContext()));
        params.putString("versionapp", Utils.getVersionName(getContext()));
        params.putString("idioma", Utils.getIdioma());

        // avatar is added only when the account has a photo URL, so a reader of the Bundle may
        // find the key absent.
        if(acct.getPhotoUrl()!=null){
            params.putString("avatar",acct.getPhotoUrl().toString());
        }
        return params;
    }

}
