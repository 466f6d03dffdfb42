/*
 * Stand-in for Zendesk's messaging screen (see zendesk.chat.Chat): a plain screen that says the
 * customer chat is a stand-in here, addressed to the visitor the app set.
 */
package zendesk.classic.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import zendesk.chat.Chat;
import zendesk.chat.ChatEngine;
import zendesk.chat.VisitorInfo;

/**
 * Shows only static text naming the set visitor, unlike Zendesk's live chat screen; withEngines
 * ignores the engines it is given.
 */
public class MessagingActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = Chat.INSTANCE.providers().profileProvider().getVisitorInfo();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("Chat de atención al cliente" + (visitor == null ? "" : "\n" + visitor.getName())
                + "\n\nEste chat es un sustituto: el servicio de chat en vivo no está disponible aquí.");
        setContentView(text);
    }

    public static class Builder {

        public Builder withEngines(ChatEngine... engines) {
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, MessagingActivity.class));
        }
    }
}
