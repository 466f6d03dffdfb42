/*
 * Creates one tracker for each barcode that a MultiProcessor detects, and gives each tracker its
 * own graphic on the shared overlay. Text that any of these graphics reports comes back through
 * this factory and goes on to one listener.
 */
package pe.selriza.app.util.camera;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import pe.selriza.app.ui.view.camera.GraphicOverlay;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode>, BarcodeGraphic.BarcodeGraphicListener {

    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    // Receives the text drawn for detected barcodes
    private BarcodeTrackerFactoryListener listener;

    public interface BarcodeTrackerFactoryListener {
        void barcodeDrawText(String lectura);
    }

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay, BarcodeTrackerFactoryListener listener){
        this.listener = listener;
        mGraphicOverlay = barcodeGraphicOverlay;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Each graphic gets this factory as its listener, so text from every tracked barcode goes
        // through barcodeDrawText to the single listener set in the constructor.
        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay, this);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic);
    }

    @Override
    public void barcodeDrawText(String drawText) {
        listener.barcodeDrawText(drawText);
    }
}
