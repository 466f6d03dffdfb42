/*
 * Logs in, opens the home's drawer and taps the chat entry. It then checks that the messaging
 * screen shows the user's name and that the chat library's profile provider holds the user's email
 * and phone as the visitor.
 */
package pe.selriza.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.testing.AppTestCase;
import zendesk.chat.Chat;
import zendesk.chat.VisitorInfo;
import zendesk.classic.messaging.MessagingActivity;

/** The side menu's chat opens the chat screen for the signed-in user. */
@Config(qualifiers = "w400dp-h2200dp")
public class CustomerChatTest extends AppTestCase {

    @Test
    public void theChatOpensWithTheUserAsVisitor() {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // Passing false opens the drawer without its animation.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        app.tap("Chatea con nosotros");

        // describe() is also the failure message, so a failed check prints what the screen showed.
        assertTrue(app.describe(), app.current(MessagingActivity.class) != null && app.describe().contains("Ana"));
        VisitorInfo visitor = Chat.INSTANCE.providers().profileProvider().getVisitorInfo();
        assertEquals("demo@example.com", visitor.getEmail());
        assertEquals("987654321", visitor.getPhoneNumber());
    }
}
