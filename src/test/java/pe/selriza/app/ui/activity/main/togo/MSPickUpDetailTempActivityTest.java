/*
 * Checks La Ola's menu screen, first as the demo user and then as a user with no saved address.
 * The first test reads the default delivery address, the prices and discounts, and the hidden cart
 * bar. It then follows the banner's link, switches to take-out and adds one product so the cart
 * bar appears with its count and amount. The second test shows that delivery without an address
 * sends the user to the address screen.
 */
package pe.selriza.app.ui.activity.main.togo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.location.LocationActivity;
import pe.selriza.testing.AppTestCase;

/** A local's menu, for delivery to the user's address or for take-out, with the cart's badge. */
@Config(qualifiers = "w360dp-h1600dp")
public class MSPickUpDetailTempActivityTest extends AppTestCase {

    @Test
    public void theMenuDeliversToTheDefaultAddressOrIsTakenOutAndCountsTheCart() {
        TogoSteps.openDelivery(app);
        MSPickUpDetailTempActivity menu = TogoSteps.openLaOla(app);
        assertShows(app, "Av. Pardo 500 Depto 302 Miraflores (Frente al parque)", "Ceviches", "Bebidas",
                "Ceviche clásico", "S/ 38.00", "Tiradito al olivo", "Ahorra S/ 4.20", "S/ 37.80", "Chicha morada 1L");
        // The cart bar stays hidden while the cart is empty.
        assertEquals(View.GONE, menu.frmCar.getVisibility());
        // The menu's banner opens its link.
        menu.findViewById(R.id.imgBannerCustom).performClick();
        app.settle();
        // app.outside holds the intents sent out of the app; the most recent one carries the
        // banner's link.
        assertEquals("https://app.example/promos/delivery-gratis", app.outside.get(app.outside.size() - 1).getDataString());

        // Take-out needs no address, and its cart carries no delivery fee.
        app.tap("Recojo");
        // Switching to take-out hides the address block.
        assertEquals(View.GONE, menu.ffAddress.getVisibility());
        app.tap("Chicha morada 1L");
        app.current(MSPickUpProductDetailActivity.class).btnAdd.performClick();
        app.settle();
        // Adding the product returns to the menu itself, not to another screen.
        assertSame(menu, app.current());
        assertEquals(View.VISIBLE, menu.frmCar.getVisibility());
        assertEquals("1", menu.txtCountProduct.getText().toString());
        // S/ 14.00 is the product's price alone; in the cart test the delivery order adds S/ 6.00
        // on top.
        assertEquals("S/ 14.00", menu.txtAmount.getText().toString());
    }

    @Test
    public void deliveryWithoutAnAddressLeadsToTheAddresses() {
        // This user has no saved address, so choosing a local under delivery shows the prompt, and
        // OK leads to LocationActivity.
        TogoSteps.logIn(app, "luis@example.com", "luis1234");
        app.current().findViewById(R.id.llDelivery).performClick();
        app.settle();
        app.tap("La Ola Cevichería");
        assertShows(app, "Aún no has agregado una dirección.");
        app.tap("OK");
        app.current(LocationActivity.class);
    }
}
