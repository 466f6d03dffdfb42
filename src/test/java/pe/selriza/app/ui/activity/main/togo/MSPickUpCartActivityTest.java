/*
 * Checks the to-go cart as the demo user, starting each test from the cart built by
 * TogoSteps.cartWithChicha with one Chicha morada 1L for delivery. One test runs through a
 * rejected and an accepted coupon, a tip, the voucher's RUC check and an order paid later, which
 * then appears under the home's orders. The other test switches the cart between pickup and
 * delivery.
 */
package pe.selriza.app.ui.activity.main.togo;

import static org.junit.Assert.assertFalse;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.testing.AppTestCase;

/** The cart's coupon, tip and voucher, and an order paid later with credits and the card. */
@Config(qualifiers = "w360dp-h3000dp")
public class MSPickUpCartActivityTest extends AppTestCase {

    @Test
    public void theCartTakesACouponAndATipAndTheOrderIsPaidLater() {
        MSPickUpCartActivity cart = TogoSteps.cartWithChicha(app);
        assertShows(app, "Chicha morada 1L", "Delivery Miraflores y San Isidro", "Total a pagar", "S/ 20.00");

        EditText coupon = cart.findViewById(R.id.editCupon);
        coupon.setText("NOVALE");
        cart.findViewById(R.id.btnValidar).performClick();
        app.settle();
        // An unknown code is refused with a dialog, which must be dismissed before the next code
        // is entered.
        assertShows(app, "El cupón NOVALE no es válido.");
        app.tap("OK");
        coupon = cart.findViewById(R.id.editCupon);
        coupon.setText("BIENVENIDO10");
        cart.findViewById(R.id.btnValidar).performClick();
        app.settle();
        app.tap("OK");
        // 10% off the S/ 14.00 of products, and a 15% tip on them: S/ 14.00 + 6.00 - 1.40 + 2.10.
        assertShows(app, "Cupón BIENVENIDO10", "- S/ 1.40", "S/ 18.60");
        app.tap("15%");
        // The total rises from S/ 18.60 by exactly the tip, since the tip is taken on the products
        // and not on the discounted sum.
        assertShows(app, "Propina", "S/ 2.10", "S/ 20.70");

        // A company's voucher needs its RUC.
        cart.findViewById(R.id.spnVouncher).performClick();
        // Entry 1 of the voucher list is the company voucher; without a RUC the pay-later button
        // stops with an error instead of sending.
        TogoSteps.choose(app, 1);
        cart.findViewById(R.id.btnLater).performClick();
        app.settle();
        assertShows(app, "Ingrese un RUC válido");
        app.tap("OK");
        cart.findViewById(R.id.spnVouncher).performClick();
        // Entry 0 is chosen again, which needs no RUC, so the next send goes through.
        TogoSteps.choose(app, 0);

        cart.findViewById(R.id.btnLater).performClick();
        app.settle();
        assertShows(app, "Pedido enviado");
        app.tap("OK");
        app.current(MSMainPickUpActivity.class);
        // After the order is sent, the to-go home lists it with the tipped total and its single
        // product.
        assertShows(app, "Mis pedidos", "La Ola Cevichería", "S/ 20.70 | 1 producto", "Cancelar pedido");
    }

    @Test
    public void aCartOfferingPickupAndDeliverySwitchesBetweenThem() {
        TogoSteps.cartWithChicha(app);
        assertShows(app, "Recojo", "Delivery");
        app.tap("Recojo");
        assertShows(app, "Recojo en el local");
        app.tap("Delivery");
        // Choosing delivery again removes the pickup line that "Recojo" had shown.
        assertFalse(app.shows("Recojo en el local"));
    }
}
