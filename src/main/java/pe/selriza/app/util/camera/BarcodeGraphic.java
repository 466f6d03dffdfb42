/*
 * Draws the latest barcode reading on a camera overlay as a green outline around its bounding box,
 * with its raw value written at the box's lower-left corner. The tracker passes each reading to
 * updateItem, which stores it and asks the overlay to redraw. draw then paints that reading and
 * reports its text to the listener.
 */
package pe.selriza.app.util.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import pe.selriza.app.ui.view.camera.GraphicOverlay;

/**
 * Draws a box around a detected barcode and its text, and hands the text to the listener.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    public interface BarcodeGraphicListener {
        void barcodeDrawText(String drawText);
    }

    private final Paint rectPaint;
    private final Paint textPaint;
    private final BarcodeGraphicListener listener;
    /**
     * Volatile because draw reads a value that updateItem may set from another thread.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay, BarcodeGraphicListener listener) {
        super(overlay);
        this.listener = listener;
        rectPaint = new Paint();
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(36.0f);
    }

    /**
     * The barcode most recently seen by the tracker; the overlay is redrawn.
     */
    void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local, so the null check and the drawing use the same barcode even if
        // updateItem replaces it in between.
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        RectF rect = new RectF(current.getBoundingBox());
        canvas.drawRect(rect, rectPaint);
        // The text's baseline sits on the box's bottom edge, so the text rests on that edge,
        // starting at the left side.
        canvas.drawText(current.rawValue, rect.left, rect.bottom, textPaint);
        // Called on every redraw, so the listener can get the same value many times.
        listener.barcodeDrawText(current.rawValue);
    }
}
