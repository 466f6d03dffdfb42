/*
 * Receives Firebase Cloud Messaging pushes, parses the JSON string carried under the "data" key
 * into a Notificacion and posts a system notification whose tap opens a screen chosen by the
 * notification type. onMessageReceived hands the string to sendNotification, which picks the
 * target intent, records the raw message in SessionStore and posts a plain notification. For type
 * 3 on Android N and later it instead calls showNotification, which posts a custom view with five
 * star buttons. Each star button is a broadcast PendingIntent built by getPendingSelfIntent, which
 * reads mNotificationId and mMessageId, so showNotification must set those fields first.
 */
package pe.selriza.app.io.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;

import pe.selriza.NotificationBroadcastReceiver;
import pe.selriza.R;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Notificacion;

public class MSFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Broadcast actions, one per star button; the distinct action is what keeps the five
     * PendingIntents apart, since they share request code 100.
     */
    private static final String MyOnClickStar1 = "myOnClickStar1";
    private static final String MyOnClickStar2 = "myOnClickStar2";
    private static final String MyOnClickStar3 = "myOnClickStar3";
    private static final String MyOnClickStar4 = "myOnClickStar4";
    private static final String MyOnClickStar5 = "myOnClickStar5";
    public static String KEY_REPLY = "key_reply_message";
    public static String REPLY_ACTION = "pe.selriza.REPLY_ACTION";
    public static String CANCEL_ACTION = "pe.selriza.CANCEL_ACTION";
    private static final String TAG = "loglog";
    /**
     * Extra keys written by getPendingSelfIntent onto each star intent, carrying the notification
     * id, local id, title and message.
     */
    String KEY_NOTIFICATION_ID = "key_noticiation_id";
    String KEY_LOCAL_ID = "key_local_id";
    String KEY_TITLE = "key_title";
    String KEY_MESSAGE = "key_message";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Set by showNotification and read by getPendingSelfIntent when it builds each star intent.
     */
    private int mNotificationId;
    private int mMessageId;

    public MSFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "From: " + remoteMessage.getFrom());
        // If the payload has no "data" key, strData is null and is passed on as is.
        Map<String, String> data = remoteMessage.getData();
        String strData = data.get("data");
        sendNotification(strData);



    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param msg FCM message body received.
     */
    private void sendNotification(String msg) {
        Log.i(TAG, "sendNotification = " + msg);
        Intent intent = null;

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notificacion notify;
        // A payload that fails to parse into a Notificacion is only logged; nothing is stored or
        // shown.
        try {
            notify = new Notificacion(msg);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            return;
        }

        // Only logged-in users are routed by type; a logged-out user always gets an intent to
        // MainActivity, whatever the type.
        if (SessionStore.getInstance(this).isUserLoggedIn()) {
            if (notify.getTipo() == 1) {
                // Type 1 replaces the description with a reminder built from the title, the date
                // as day/month (for example 05/03), the time and the number of people.
                String fecha = DateFormat.format("dd/MM", Utils.parseFecha(notify.getFecha())).toString();
                notify.setDescripcion(getString(R.string.notificacion_recordatorio_descripcion,
                        notify.getTitulo(),
                        fecha,
                        notify.getHora(),
                        notify.getPersonas()));
                intent = new Intent(this, MisReservasActivity.class);
            } else if (notify.getTipo() == 2) {
                intent = new Intent(this, MSNotificationActivity.class);
            } else if (notify.getTipo() == 3) {
                // Before Android N, type 3 opens the comment screen for the local; from N on, it
                // posts the star rating notification instead and leaves intent null, so the method
                // returns below without storing the message.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Local local = new Local(notify.getLocalComentario(), "");
                    intent = new Intent(this, EnviarComentarioActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    intent.putExtra("pe.selriza.extras.NOTIFICACION_COMENTARIO", true);
                    Log.i(TAG, "Notificacion Comentario Recibida: " + msg);
                } else {
                    showNotification(notify);
                }
            } else if (notify.getTipo() == 4) {
                // NEW_TASK together with CLEAR_TASK empties the existing task, so MainActivity
                // starts as its only activity.
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (notify.getTipo() == 5) {
                Local local = new Local(notify.getLocalComentario(), "");
                intent = new Intent(MesaApp.getContext(), LocalActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            } else if (notify.getTipo() == 6) {
                intent = new Intent(MesaApp.getContext(), LocalesColeccionActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", new Coleccion(notify.getColeccion(), ""));
            } else if (notify.getTipo() == 10) {
                intent = new Intent(this, MSMainPickUpActivity.class);
                intent.putExtra("push", true);
            } else if (notify.getTipo() == 11) {
                intent = new Intent(this, MSNotificationActivity.class);
            } else if (notify.getTipo() == 12) {
                Comentario comentario = new Comentario(notify.getLocalComentario());
                intent = new Intent(this, OpinionActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", comentario);
            } else if (notify.getTipo() == 14) {
                intent = new Intent(this, MSMainExperienceActivity.class);
            } else if(notify.getTipo() == 13){
                intent = new Intent(this, MSMainPickUpActivity.class);
            } else if (notify.getTipo() == 15) {
                // Type 15 opens the push URL in whatever app handles ACTION_VIEW for it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notify.getUrlPush()));
            } else if(notify.getTipo() == 21) {
                intent = new Intent(this, MSAccountMenuActivity.class);
            } else if(notify.getTipo() == 16) {
                // Type 16 opens the experience screen with the notification value as "categoryId";
                // type 14 opens the same screen without it.
                intent = new Intent(this, MSMainExperienceActivity.class);
                intent.putExtra("categoryId", notify.getValue());
            }
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Types not matched above, for example 7, leave intent null, so nothing is stored or
        // shown.
        if (intent == null) {
            return;
        }

        SessionStore sessionStore = SessionStore.getInstance(this);
        // The raw message is stored only for notifications that are about to be posted.
        sessionStore.addNotification(msg);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each tap gets its own request code, so intents for the same target keep their own
        // extras. FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The vibrate pattern waits 1000 ms, then alternates 1000 ms on and 1000 ms off;
        // BigTextStyle lets a long description show in full when expanded.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(notify.getTitulo())
                .setContentText(notify.getDescripcion())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notify.getDescripcion()))
                .setContentIntent(pendingIntent);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i(TAG, "version = " + Build.VERSION.SDK_INT);

        // Android O and later needs a channel; showNotification uses the same id "my_channel_07",
        // so both kinds of notification share one high-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "version = oreo oreo");
            String NOTIFICATION_CHANNEL_ID = "my_channel_07";
            String channelName = "message";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        // The id comes from the current time, so each notification gets a new slot instead of
        // replacing the last one; two posted in the same millisecond would share an id, and the
        // later would replace the earlier.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());

    }

    private void showNotification(Notificacion notify) {
        // Random id from 0 to 54324; both fields must be set here, before the star intents are
        // built, because getPendingSelfIntent reads them.
        mNotificationId = new Random().nextInt(54325);
        mMessageId = 123;

        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_write_rating);
        expandedView.setTextViewText(R.id.txtTitle, notify.getTitulo());
        expandedView.setTextViewText(R.id.txtMessage, notify.getDescripcion());
        // Each star gets its own action but the same local id, title and message.
        expandedView.setOnClickPendingIntent(R.id.btnStar1, getPendingSelfIntent(MesaApp.context, MyOnClickStar1, notify.getLocalComentario(), notify.getTitulo(), notify.getDescripcion()));
        expandedView.setOnClickPendingIntent(R.id.btnStar2, getPendingSelfIntent(MesaApp.context, MyOnClickStar2, notify.getLocalComentario(), notify.getTitulo(), notify.getDescripcion()));
        expandedView.setOnClickPendingIntent(R.id.btnStar3, getPendingSelfIntent(MesaApp.context, MyOnClickStar3, notify.getLocalComentario(), notify.getTitulo(), notify.getDescripcion()));
        expandedView.setOnClickPendingIntent(R.id.btnStar4, getPendingSelfIntent(MesaApp.context, MyOnClickStar4, notify.getLocalComentario(), notify.getTitulo(), notify.getDescripcion()));
        expandedView.setOnClickPendingIntent(R.id.btnStar5, getPendingSelfIntent(MesaApp.context, MyOnClickStar5, notify.getLocalComentario(), notify.getTitulo(), notify.getDescripcion()));

        // No content intent or auto-cancel is set, so only the star buttons act on this
        // notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setCustomBigContentView(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setColor(ContextCompat.getColor(this, R.color.mesa_blue));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_07", "message", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("my_channel_07");
        }
        notificationManager.notify(mNotificationId, builder.build());


    }

    protected PendingIntent getPendingSelfIntent(Context context, String action, int localId, String title, String message) {
        // Starts from the intent returned by NotificationBroadcastReceiver.getStarMessageIntent,
        // then sets the star action and the extras on it.
        Intent starMessageIntent = NotificationBroadcastReceiver.getStarMessageIntent(this, mNotificationId, mMessageId);
        // The action is what makes each star's PendingIntent distinct, since extras are not
        // compared when PendingIntents are matched.
        starMessageIntent.setAction(action);

        starMessageIntent.putExtra(KEY_NOTIFICATION_ID, mNotificationId);
        starMessageIntent.putExtra(KEY_LOCAL_ID, localId);
        starMessageIntent.putExtra(KEY_TITLE, title);
        starMessageIntent.putExtra(KEY_MESSAGE, message);


        // All stars share request code 100, so with FLAG_UPDATE_CURRENT a later rating
        // notification replaces the extras of an earlier PendingIntent that has the same action.
        return PendingIntent.getBroadcast(getApplicationContext(), 100, starMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
