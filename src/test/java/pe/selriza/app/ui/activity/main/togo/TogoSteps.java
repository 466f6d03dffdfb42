package pe.selriza.app.ui.activity.main.togo;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSUpdateBirthdateActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.widget.SimpleSpinnerView;
import pe.selriza.testing.AppDriver;

/** A user's steps through the to-go screens, shared by their tests. */
public final class TogoSteps {

    private TogoSteps() {
    }

    /** Starts the app and logs in with e-mail and password, up to the home. */
    public static void logIn(AppDriver app, String email, String password) {
        app.launch();
        app.settle();
        app.current().findViewById(R.id.llEmail).performClick();
        app.settle();
        ((EditText) app.current().findViewById(R.id.user_email)).setText(email);
        ((EditText) app.current().findViewById(R.id.user_password)).setText(password);
        app.current().findViewById(R.id.action_enter_to_your_account).performClick();
        app.settle();
        // A user without a birth date is asked for it first; this user closes the question.
        if (app.current() instanceof MSUpdateBirthdateActivity) {
            app.current().findViewById(R.id.btnClose).performClick();
            app.settle();
        }
        app.current(MSMainHomeAlfaActivity.class);
    }

    /** The demo user (an address inside La Ola's delivery zone, a card, S/ 20 of credits) opens the home's "Delivery" entry. */
    public static MSMainPickUpActivity openDelivery(AppDriver app) {
        logIn(app, "demo@example.com", "demo1234");
        app.current().findViewById(R.id.llDelivery).performClick();
        app.settle();
        return app.current(MSMainPickUpActivity.class);
    }

    /** From the to-go home, La Ola's menu. */
    public static MSPickUpDetailTempActivity openLaOla(AppDriver app) {
        app.tap("La Ola Cevichería");
        return app.current(MSPickUpDetailTempActivity.class);
    }

    /** The demo user's delivery from La Ola on the last day offered (whose hours all lie ahead): a Chicha morada 1L in the cart, the cart open. */
    public static MSPickUpCartActivity cartWithChicha(AppDriver app) {
        openDelivery(app);
        MSPickUpDetailTempActivity menu = openLaOla(app);
        SimpleSpinnerView<?> day = menu.findViewById(R.id.spinnerDay);
        day.performClick();
        choose(app, day.getmEntries().length - 1);
        app.tap("Chicha morada 1L");
        app.current(MSPickUpProductDetailActivity.class).btnAdd.performClick();
        app.settle();
        menu.btnCart.performClick();
        app.settle();
        return app.current(MSPickUpCartActivity.class);
    }

    /** On a product's screen, the quantity's "+" of the footer row (the screen's own button has the same id). */
    public static void tapQuantity(MSPickUpProductDetailActivity product, int id) {
        RecyclerView list = product.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no quantity button");
    }

    /** Picks the entry of the showing list dialog (a SimpleSpinnerView's choices). */
    public static void choose(AppDriver app, int index) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, index, index);
        app.settle();
    }

    /** Taps the shown text inside one part of the screen (a drawer, a list row), then lets the app run. */
    public static void tapIn(AppDriver app, View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.stream().filter(v -> v.isShown() && text.equals(((TextView) v).getText().toString().trim())).findFirst()
                .orElseThrow(() -> new AssertionError("no \"" + text + "\" in " + AppDriver.visibleTexts(root)));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    public static List<String> texts(AppDriver app) {
        return AppDriver.visibleTexts(app.current().getWindow().getDecorView());
    }

    /** The screen, or its showing dialog, shows each text. */
    public static void assertShows(AppDriver app, String... texts) {
        String screen = app.describe();
        for (String text : texts) assertTrue("\"" + text + "\" not shown on " + screen, screen.contains(text));
    }
}
