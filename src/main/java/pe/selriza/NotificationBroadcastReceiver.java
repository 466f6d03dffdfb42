/*
 * Builds intents addressed to this receiver that carry a notification id and a message id. On
 * receipt, the receiver cancels that notification and starts EnviarComentarioActivity with a Local
 * built from the local-id extra, an empty name, and a flag that marks the form as opened from a
 * notification. The extras are read with getIntExtra, so any missing id becomes 0.
 */
package pe.selriza;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.server.model.Local;

/**
 * Handles a tap on a star of the "rate your visit" notification: the notification is closed and
 * the review form of its local opens.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static final String KEY_NOTIFICATION_ID = "key_noticiation_id";
    private static final String KEY_LOCAL_ID = "key_local_id";
    private static final String KEY_MESSAGE_ID = "key_message_id";

    public static Intent getStarMessageIntent(Context context, int notificationId, int messageId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        intent.putExtra(KEY_MESSAGE_ID, messageId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing notification id reads as 0, so the notification posted with id 0 is the one
        // cancelled.
        notificationManager.cancel(intent.getIntExtra(KEY_NOTIFICATION_ID, 0));

        Intent comment = new Intent(context, EnviarComentarioActivity.class);
        comment.putExtra("pe.selriza.extras.EXTRA_LOCAL", new Local(intent.getIntExtra(KEY_LOCAL_ID, 0), ""));
        comment.putExtra("pe.selriza.extras.NOTIFICACION_COMENTARIO", true);
        // The context here is a receiver and not an activity, and starting an activity from such a
        // context needs FLAG_ACTIVITY_NEW_TASK.
        comment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(comment);
    }
}
