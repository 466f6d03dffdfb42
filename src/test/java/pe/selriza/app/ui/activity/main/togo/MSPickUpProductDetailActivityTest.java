package pe.selriza.app.ui.activity.main.togo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.testing.AppTestCase;

/** A product with its options, quantity and note goes into the cart, and is changed and removed there. */
@Config(qualifiers = "w360dp-h1600dp")
public class MSPickUpProductDetailActivityTest extends AppTestCase {

    @Test
    public void aProductIsAddedWithOptionsQuantityAndNoteThenChangedAndRemoved() {
        TogoSteps.openDelivery(app);
        MSPickUpDetailTempActivity menu = TogoSteps.openLaOla(app);
        app.tap("Ceviche clásico");
        MSPickUpProductDetailActivity product = app.current(MSPickUpProductDetailActivity.class);

        // The spice level is required: without it nothing goes to the cart.
        product.btnAdd.performClick();
        app.settle();
        assertSame(product, app.current());

        // S/ 38.00 plus the S/ 12.00 extra, twice.
        app.tap("Picante");
        app.tap("Chicharrón de calamar");
        TogoSteps.tapQuantity(product, R.id.btnAdd);
        ((EditText) product.findViewById(R.id.editNote)).setText("Sin cebolla");
        assertEquals("S/ 100.00", product.txtAmount.getText().toString());
        product.btnAdd.performClick();
        app.settle();
        assertSame(menu, app.current());
        assertEquals("2", menu.txtCountProduct.getText().toString());
        assertEquals("S/ 106.00", menu.txtAmount.getText().toString());

        // In the cart the item opens with what was chosen; one unit less, then removed.
        menu.btnCart.performClick();
        app.settle();
        app.current(MSPickUpCartActivity.class);
        assertShows(app, "Nivel de picante: Picante(x1)", "Agrega extras: Chicharrón de calamar(x1)", "S/ 100.00");
        app.tap("Ceviche clásico");
        product = app.current(MSPickUpProductDetailActivity.class);
        assertEquals("Sin cebolla", ((EditText) product.findViewById(R.id.editNote)).getText().toString());
        TogoSteps.tapQuantity(product, R.id.btnRemove);
        assertEquals("S/ 50.00", product.txtAmount.getText().toString());
        product.btnAdd.performClick();
        app.settle();
        app.current(MSPickUpCartActivity.class);
        assertShows(app, "S/ 50.00", "S/ 56.00");

        app.tap("Ceviche clásico");
        app.tap("Eliminar del pedido");
        app.current(MSPickUpCartActivity.class);
        assertFalse(app.describe().contains("Ceviche clásico"));
    }
}
