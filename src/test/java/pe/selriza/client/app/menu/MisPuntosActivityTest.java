/*
 * Tests the points screens, reached by calling the home's drawer callback with item positions 4
 * and 5 rather than opening the drawer. The first test checks the balance breakdown, shares the
 * referral code through a confirm dialog and a chooser, and follows the home banner to the
 * restaurants where points are redeemed. The second test logs in as a user below the redemption
 * goal, confirms the pending visit, and finds that the banner opens a web page instead. The home
 * activity is kept in a local and reused after each finish() and settle() returns to it.
 */
package pe.selriza.client.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.sentOutside;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MiCheckingActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.testing.AppTestCase;

/** My points, free points with the referral code, and the points banner of the home. */
@Config(qualifiers = "w411dp-h2000dp")
public class MisPuntosActivityTest extends AppTestCase {

    @Test
    public void myPointsTheReferralCodeAndTheRestaurantsToRedeemThem() {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // Calling the drawer's item callback directly skips the drawer and its layout.
        home.onItemClickPosition(4);
        app.settle();
        List<String> points = texts(app.current(MisPuntosActivity.class));
        // The total matches its parts: 3000 earned plus 300 from promotions makes 3300.
        assertTrue(points.toString(), points.contains("3300 puntos") && points.contains("Puntos ganados") && points.contains("3000")
                && points.contains("Puntos por promociones") && points.contains("300"));
        app.current().finish();
        app.settle();

        home.onItemClickPosition(5);
        app.settle();
        assertTrue(texts(app.current(MisPuntosGratisActivity.class)).contains("ANA1000"));
        app.current().findViewById(R.id.compartir_action).performClick();
        // Sharing first asks for confirmation, and only the positive button sends the chooser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must
        // carry the referral code.
        Intent shared = sentOutside(app, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("ANA1000"));
        app.current().finish();
        app.settle();

        // With 2000 points or more the home's banner offers the restaurants where they are redeemed.
        assertTrue(texts(home).contains("¡Ya puedes canjear tus puntos!"));
        home.findViewById(R.id.btnKnowMore).performClick();
        app.settle();
        assertTrue(texts(app.current(LocalesColeccionActivity.class)).contains("La Ola Cevichería"));
    }

    @Test
    public void belowTheGoalTheBannerOpensThePointsPage() {
        logIn("rosa@example.com", "rosa1234");
        // Rosa is first asked about yesterday's reservation; attending it earns its 1000 points.
        app.current(MiCheckingActivity.class).findViewById(R.id.btnYes).performClick();
        app.settle();
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // The shortfall is the 2000-point goal minus the points held, so 1000 is missing after the
        // visit adds its 1000.
        assertTrue(texts(home).toString(), texts(home).contains("Te faltan 1000 puntos para tu próximo canje"));
        home.findViewById(R.id.btnKnowMore).performClick();
        app.settle();
        WebView page = app.current(MSWebActivity.class).findViewById(R.id.webView);
        // The shadow WebView records the URL that was last loaded, which shows which page the
        // banner opened.
        assertEquals("https://app.example/puntos", shadowOf(page).getLastLoadedUrl());
    }
}
