package pe.selriza.app.domain.notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of notificacion/listarNotificaciones (data.pushs). Tipo says which screen it opens;
 * LinkId is the id of that screen's subject (local, collection, comment) and Url its web page.
 */
public class MSNotification {

    String type;
    String title;
    String message;
    String date;
    String url;
    String linkId;

    /**
     * Tipo, Titulo and Mensaje are required; Fecha ("yyyy-MM-dd HH:mm:ss"), Url and LinkId may be
     * absent.
     */
    public void loadJson(JSONObject json) throws JSONException {
        type = json.getString("Tipo");
        title = json.getString("Titulo");
        message = json.getString("Mensaje");
        date = json.isNull("Fecha") ? "" : json.getString("Fecha");
        url = json.isNull("Url") ? "" : json.getString("Url");
        linkId = json.isNull("LinkId") ? "" : json.getString("LinkId");
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The date in the given pattern, in Spanish; the date as received when it does not parse.
     */
    public String getDateFormat(String pattern) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            return new SimpleDateFormat(pattern, new Locale("es")).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getLinkId() {
        return linkId;
    }
}
