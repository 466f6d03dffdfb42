/*
 * Links the vision detector's tracking callbacks for one barcode to one BarcodeGraphic. A first
 * sighting only stores the reading. Each later update puts the graphic on the overlay and
 * refreshes it. Losing the barcode, or the end of tracking, takes the graphic off again.
 */
package pe.selriza.app.util.camera;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import pe.selriza.app.ui.view.camera.GraphicOverlay;

/**
 * Follows one barcode: its graphic is on the overlay while the barcode is in view.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        // Only stores the reading, without adding the graphic to the overlay; that first happens
        // in onUpdate.
        graphic.updateItem(item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // Taken off while the barcode is out of view; the next onUpdate puts it back.
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}
