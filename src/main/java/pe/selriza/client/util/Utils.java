package pe.selriza.client.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;

/**
 * Static helpers shared by the whole app: device and version data sent with each request, the
 * parsing of the server's dates ("yyyy-MM-dd"), hours ("HH:mm[:ss]") and numbers, and the country
 * and phone-code choosers.
 */
public class Utils {

    public interface SelectedListener {
        void seletedIndex(int index);
    }

    /**
     * The device language, e.g. "es".
     */
    public static String getIdioma() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device identifier sent as "imei". Android no longer gives apps the IMEI itself, so this
     * is the device's ANDROID_ID.
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOperador(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getVersionSO() {
        return Build.VERSION.RELEASE;
    }

    public static String getModeloDispositivo() {
        return Build.MODEL;
    }

    public static String getMarcaDispositivo() {
        return Build.MANUFACTURER;
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static float parseFloat(String value) {
        return Float.parseFloat(value.trim());
    }

    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }

    /**
     * A calendar set to today at the given "HH:mm" or "HH:mm:ss" hour.
     */
    public static Calendar parseHora(String hora) {
        Calendar calendar = new GregorianCalendar();
        parseHora(hora, calendar);
        return calendar;
    }

    /**
     * Sets the hour, minutes and seconds of "HH:mm" or "HH:mm:ss" on the calendar, keeping its date.
     */
    public static void parseHora(String hora, Calendar calendar) {
        String[] parts = hora.trim().split(":");
        calendar.set(Calendar.HOUR_OF_DAY, parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, parts.length > 1 ? parseInt(parts[1]) : 0);
        calendar.set(Calendar.SECOND, parts.length > 2 ? parseInt(parts[2]) : 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * {year, month, day} of a "yyyy-MM-dd" date, with a 1-based month. Anything after the day (a
     * time) is ignored.
     */
    public static int[] parseDia(String fecha) {
        String[] parts = fecha.trim().split("[-\\s]");
        return new int[]{parseInt(parts[0]), parseInt(parts[1]), parseInt(parts[2])};
    }

    /**
     * A calendar at midnight of a "yyyy-MM-dd" date.
     */
    public static Calendar parseFecha(String fecha) {
        int[] dia = parseDia(fecha);
        return new GregorianCalendar(dia[0], dia[1] - 1, dia[2]);
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Lists the countries; a tap reports the country to the listener, which closes the dialog.
     */
    public static Dialog dialogoPais(Context context, MSListPaisAdapter.ListenerPais listener, ArrayList<MSCountry> paises) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pais);
        RecyclerView list = dialog.findViewById(R.id.rvPaises);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new MSListPaisAdapter(context, paises, listener));
        dialog.show();
        return dialog;
    }

    /**
     * Like dialogoPais, but it can only be closed by choosing a country.
     */
    public static Dialog dialogoPaisForce(Context context, MSListPaisAdapter.ListenerPais listener, ArrayList<MSCountry> paises) {
        Dialog dialog = dialogoPais(context, listener, paises);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void dialogoMessagePopup(Context context, String mensaje) {
        new AlertDialog.Builder(context)
                .setMessage(mensaje)
                .setPositiveButton(R.string.aceptar, null)
                .show();
    }

    /**
     * Lists the phone codes as "name (+code)"; the listener gets the index in codePhones.
     */
    public static void openChoicePaisCode(Context context, ArrayList<ClsCodePhone> codePhones, final SelectedListener listener) {
        String[] items = new String[codePhones.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = codePhones.get(i).getName() + " (+" + codePhones.get(i).getCodePhone() + ")";
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.seletedIndex(which);
                    }
                })
                .show();
    }
}
