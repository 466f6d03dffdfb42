package pe.selriza.app.ui.activity.qr;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.EditText;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.payment.MSPaymentAmountActivity;
import pe.selriza.app.ui.activity.payment.MSPaymentComprobanteActivity;
import pe.selriza.app.ui.activity.payment.MSPaymentDetailActivity;
import pe.selriza.app.ui.activity.payment.MSPaymentRegisterCardActivity;
import pe.selriza.app.ui.view.camera.GraphicOverlay;
import pe.selriza.app.util.camera.BarcodeGraphic;
import pe.selriza.app.util.camera.BarcodeTrackerFactory;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The table's QR code leads to its bill, which is paid with the saved card and closed with a receipt. */
@Config(qualifiers = "w400dp-h2200dp")
public class QRCaptureActivityTest extends AppTestCase {

    private List<String> texts() {
        return AppDriver.visibleTexts(app.current().getWindow().getDecorView());
    }

    private List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppDriver.visibleTexts(dialog.getWindow().getDecorView()) : List.of();
    }

    /** The menu's QR action; its handler asks for the camera first, then opens the scanner. */
    private QRCaptureActivity openScanner() {
        app.current(MSMainHomeAlfaActivity.class).onItemClickPosition(3);
        app.settle();
        return app.current(QRCaptureActivity.class);
    }

    /**
     * The camera can't see a code here: the code is handed on as the barcode detector hands a
     * detection to the screen's tracker factory, whose graphic reports it when the overlay draws;
     * then the code leaves the view.
     */
    private void scan(QRCaptureActivity scanner, String value) {
        Barcode code = new Barcode();
        code.rawValue = value;
        code.cornerPoints = new Point[]{new Point(10, 10), new Point(90, 10), new Point(90, 90), new Point(10, 90)};
        GraphicOverlay<BarcodeGraphic> overlay = scanner.findViewById(R.id.graphicOverlay);
        Tracker<Barcode> tracker = new BarcodeTrackerFactory(overlay, scanner).create(code);
        tracker.onNewItem(1, code);
        tracker.onUpdate(null, code);
        overlay.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The code leaves the camera's view.
        tracker.onDone();
        app.settle();
    }

    private void set(int id, String text) {
        ((EditText) app.current().findViewById(id)).setText(text);
    }

    private void click(int id) {
        app.current().findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void aScannedBillIsPaidAndClosedWithAnInvoice() {
        logIn("demo@example.com", "demo1234");
        // Without the camera permission the first tap only asks for it.
        app.current(MSMainHomeAlfaActivity.class).onItemClickPosition(3);
        app.settle();
        app.current(MSMainHomeAlfaActivity.class);
        QRCaptureActivity scanner = openScanner();

        scan(scanner, "MESA-OTRA-99");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("El código QR no corresponde a ninguna mesa."));
        app.tap("OK");
        scan(scanner, "MESA-LAOLA-07");
        app.current(MSPaymentAmountActivity.class);
        assertTrue(texts().toString(), texts().contains("La Ola Cevichería") && texts().contains("115.20"));
        app.tap("Ver detalle");
        app.current(MSPaymentDetailActivity.class);
        assertTrue(texts().toString(), texts().contains("Ceviche clásico") && texts().contains("Chicha morada 1L"));
        app.current().finish();
        app.settle();

        set(R.id.editAmount, "120.00");
        app.tap("Pagar");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_monto_invalido)));
        app.tap("OK");
        set(R.id.editAmount, "115.20");
        app.tap("Pagar");
        app.current(MSPaymentComprobanteActivity.class);
        click(R.id.frFactura);
        set(R.id.editRuc, "2060123");
        set(R.id.editSocial, "Torres EIRL");
        click(R.id.btnPagar);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_ruc_invalido)));
        app.tap("OK");
        set(R.id.editRuc, "20601234567");
        click(R.id.btnPagar);
        app.current(MSPaymentAmountActivity.class);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_exito)));
        app.tap("OK");

        // The bill is settled: its code now shows nothing left to pay.
        scan(openScanner(), "MESA-LAOLA-07");
        app.current(MSPaymentAmountActivity.class);
        assertTrue(texts().toString(), texts().contains("0.00"));
    }

    /** A diner with no saved card is led to the card form first, then to the receipt. */
    @Test
    public void aDinerWithoutACardAddsOneBeforeChoosingTheReceipt() {
        logIn("rosa@example.com", "rosa1234");
        // The home first asks whether she attended yesterday's reservation.
        click(R.id.btnYes);
        app.current(MSMainHomeAlfaActivity.class).onItemClickPosition(3);
        app.settle();
        scan(openScanner(), "MESA-LAOLA-07");
        app.tap("Pagar");
        app.current(MSPaymentRegisterCardActivity.class);
        set(R.id.editCardNumber, "4111111111111111");
        set(R.id.editCVV, "123");
        set(R.id.editExpire, "12/30");
        click(R.id.btnSave);
        app.tap("OK");
        app.current(MSPaymentAmountActivity.class);
        app.tap("Pagar");
        app.current(MSPaymentComprobanteActivity.class);
        click(R.id.frBoleta);
        app.current(MSPaymentAmountActivity.class);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_exito)));
    }
}
