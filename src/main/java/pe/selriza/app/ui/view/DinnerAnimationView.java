/*
 * Draws a layered picture from fixed SVG path strings and two circles, and animates the groups
 * dropping into place from above the view on a repeating five-second cycle. init parses every path
 * once in a 200-by-200 design space. onMeasure then scales those paths in place onto the view's
 * size minus a 20dp margin. onDraw reads the wall clock to pick a phase and hands each group a
 * progress value; each draw method offsets the canvas by that value, fills its paths and restores
 * the canvas. startAnimation and stopAnimation switch the self-scheduling frame loop on and off
 * through the animated flag.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.larvalabs.svgandroid.SVGParser;

public class DinnerAnimationView extends View {

    private Paint mPaint;
    private Paint mPaintTenedor;
    private Paint mPaintPlato;
    /**
     * Black with a low alpha, so mPlatoSombra, drawn last in drawPlato, darkens the two circles
     * beneath it instead of covering them.
     */
    private Paint mPaintPlatoSombra;
    private Paint mPaintCarne;
    private Paint mPaintCarneLinea;
    private Paint mPaintSalsa;

    /**
     * Two concentric circles built in init rather than parsed; the larger one is filled with
     * mPaintTenedor and the smaller one with mPaintPlato on top of it.
     */
    private Path mPlatoA;
    private Path mPlatoB;
    private Path mPlatoSombra;

    private Path mTenedorA;
    private Path mTenedorB;
    private Path mTenedorC;
    private Path mTenedorD;
    private Path mTenedorE;
    private Path mTenedorF;

    private Path mCuchilloA;
    private Path mCuchilloB;

    private Path mCarneA;
    private Path mCarneR1;
    private Path mCarneR2;
    private Path mCarneR3;
    private Path mCarneR4;
    private Path mCarneR5;
    private Path mCarneR6;
    private Path mCarneR7;

    private Path mSalsa;

    /**
     * Used only for its bounds: onMeasure maps this square onto the padded view area and applies
     * the same matrix to every other path, so they all keep their place within the square.
     */
    private Path mLienzo;

    private float mProgress;

    public DinnerAnimationView(Context context) {
        super(context);
        init();
    }

    public DinnerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DinnerAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set on every onMeasure call. parentHeight is also the distance each group falls, so a group
     * at progress 0 sits a full view height above its resting place.
     */
    float parentWidth;
    float parentHeight;

    private final String tenedorA = "M42.8,133.7c0,0.9-0.7,1.6-1.6,1.6h-1.6c-0.9,0-1.6-0.7-1.6-1.6V89.9c0-0.9,0.7-1.6,1.6-1.6h1.6c0.9,0,1.6,0.7,1.6,1.6V133.7z";
    private final String tenedorB = "M48.9,84.3c0,0.5-0.4,0.9-0.8,0.9h-0.8c-0.4,0-0.8-0.4-0.8-0.9V66.1c0-0.5,0.4-0.9,0.8-0.9h0.8c0.4,0,0.8,0.4,0.8,0.9V84.3z";
    private final String tenedorC = "M44,84.3c0,0.5-0.4,0.9-0.8,0.9h-0.8c-0.4,0-0.8-0.4-0.8-0.9V66.1c0-0.5,0.4-0.9,0.8-0.9h0.8c0.4,0,0.8,0.4,0.8,0.9V84.3z";
    private final String tenedorD = "M39.2,84.3c0,0.5-0.4,0.9-0.8,0.9h-0.8c-0.4,0-0.8-0.4-0.8-0.9V66.1c0-0.5,0.4-0.9,0.8-0.9h0.8c0.4,0,0.8,0.4,0.8,0.9V84.3z";
    private final String tenedorE = "M34.3,84.3c0,0.5-0.4,0.9-0.8,0.9h-0.8c-0.4,0-0.8-0.4-0.8-0.9V66.1c0-0.5,0.4-0.9,0.8-0.9h0.8c0.4,0,0.8,0.4,0.8,0.9V84.3z";
    private final String tenedorF = "M42.4,83.6c-0.4,0-1.1,0-1.6,0h-8.1c-0.4,0-0.8,0.4-0.8,0.8v4.9c0,0.4,0.4,0.8,0.8,0.8h8.1c0.4,0,1.1,0,1.6,0h5.7c0.4,0,0.8-0.4,0.8-0.8v-4.9c0-0.4-0.4-0.8-0.8-0.8H42.4z";

    private final String platoSombra = "M103.5,73.6c8.3,0,15.9,3.3,21.5,8.6c-5.6-8-15-13.3-25.5-13.3c-17.2,0-31.1,13.9-31.1,31.1c0,8.9,3.7,16.9,9.6,22.5c-3.5-5.1-5.6-11.2-5.6-17.8C72.3,87.5,86.3,73.6,103.5,73.6z";

    private final String carneA = "M86.9,94.4c0,0-1.8-15.8,10.8-17.9c12.5-2.1,27.3,12,27.3,18.8c0,6.9-5.4,6.9-9.5,9.4c-4.1,2.5-4.8,15.5-10.9,16.9C98.5,123,61.1,119,86.9,94.4z";
    private final String carneR1 = "M112.3,85.2c1.3-0.9,2.6-1.8,3.8-2.6c-2-1.6-4.3-3-6.6-4.1c-3.1,1.4-6.7,4.1-9.1,6.4c-2.1,2.1-8.8,5.4-13.6,7.6c0,1.2,0.1,1.9,0.1,1.9c-1.9,1.8-3.4,3.4-4.6,5c8.4-3.4,23.1-9.4,27.5-12.4C110.6,86.3,111.5,85.8,112.3,85.2z";
    private final String carneR2 = "M123.4,90.6c-1.3-2.2-3.3-4.6-5.8-6.8c-1.4,0.9-2.8,1.9-4.2,2.9c-0.8,0.6-1.6,1.1-2.5,1.7C105.6,91.9,88.1,99,80.4,102c-1.6,2.6-2.4,4.9-2.5,7c6.3-2.5,26.7-10.8,31.1-12.3C112.3,95.6,118.4,92.9,123.4,90.6z";
    private final String carneR3 = "M114.9,102.3c3.7-2.5,6.8-4.7,10-6.4c0-0.2,0-0.4,0-0.6c0-0.9-0.3-2-0.8-3.1c-5,2.3-11.1,5-14.6,6.2c-4.4,1.5-26,10.2-31.5,12.4c0.5,2.7,2.3,4.8,4.8,6.4c7.9-3.1,24.7-9.9,29.5-13.2C113.3,103.4,114.1,102.8,114.9,102.3z";
    private final String carneR4 = "M87.7,85.8c-0.5,1.7-0.7,3.3-0.8,4.7c4.6-2.1,10.5-5.1,12.3-6.8c2.1-2.1,5.2-4.5,8.2-6.1c-1.8-0.7-3.7-1.1-5.5-1.3c-1.8,1.3-3.6,2.7-5,4C95.4,81.8,91.5,83.9,87.7,85.8z";
    private final String carneR5 = "M96.4,121.5c3.6,0.5,6.8,0.4,8.2,0.1c2.5-0.6,4.1-3.1,5.3-6C105.9,117.5,101,119.6,96.4,121.5z";
    private final String carneR6 = "M110.9,113.1c1.4-3.6,2.6-7.2,4.5-8.5c3.4-2.1,7.8-2.5,9.1-6.6c-2.7,1.5-5.5,3.5-8.6,5.6c-0.8,0.6-1.6,1.1-2.5,1.7c-4.8,3.3-20.2,9.6-28.6,12.9c2.5,1.2,5.4,2.1,8.2,2.7C99,118.6,106,115.6,110.9,113.1z";
    private final String carneR7 = "M95.6,79.1c0.9-0.9,2-1.9,3.2-2.8c-0.4,0-0.8,0.1-1.2,0.1c-4.9,0.8-7.6,3.7-9.1,7C91.6,81.9,94.5,80.2,95.6,79.1z";

    private final String cuchilloA = "M162.3,133.6c0,0.9-0.7,1.6-1.6,1.6h-1.6c-0.9,0-1.6-0.7-1.6-1.6V89.8c0-0.9,0.7-1.6,1.6-1.6h1.6c0.9,0,1.6,0.7,1.6,1.6V133.6z";
    private final String cuchilloB = "M162.3,105.4V65.3c0,0-7.5,0.3-7.5,7c0,6.8,0,33.1,0,33.1H162.3z";

    private final String salsa = "M113.9,117.1c0,0-2-6.3,2.1-6.7c4-0.4,8.5-1,8.5,2c0,3.1-4.4,2-4.4,5.3c0,3.2-1.5,5.4-4.1,4.7C113.3,121.6,111.8,119.2,113.9,117.1z";

    /**
     * With no leading move the path starts at the origin, so its bounds run from 0 to 200 on both
     * axes, the design space all other path coordinates are written in.
     */
    private final String lienzo = "L0 200 L200 200 L200 0 L0 0z";

    /**
     * Wall-clock time at which the current cycle began. Progress in onDraw is measured from it, so
     * slow frames do not stretch the sequence.
     */
    long startTime;
    /**
     * Cycle length in milliseconds; each of the five phases in onDraw covers a fifth of it, 1000
     * ms.
     */
    long animationDuration = 5000;
    /**
     * Gates both drawing and the next frame request in onDraw; only startAnimation sets it to
     * true.
     */
    boolean animated = false;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    /**
     * Called from every constructor, so all paints and paths exist before the first measure or
     * draw. Paths here are still in 200-unit design coordinates and match the view only after
     * onMeasure has run.
     */
    private void init() {
        startTime = System.currentTimeMillis();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 100));

        mPaintTenedor = new Paint();
        mPaintTenedor.setAntiAlias(true);
        mPaintTenedor.setColor(Color.parseColor("#E6E7E8"));

        mPaintPlato = new Paint();
        mPaintPlato.setAntiAlias(true);
        mPaintPlato.setColor(Color.parseColor("#D1D3D4"));

        mPaintPlatoSombra = new Paint();
        mPaintPlatoSombra.setAntiAlias(true);
        mPaintPlatoSombra.setColor(Color.parseColor("#19000000"));

        mPaintCarne = new Paint();
        mPaintCarne.setAntiAlias(true);
        mPaintCarne.setColor(Color.parseColor("#895E52"));

        mPaintCarneLinea = new Paint();
        mPaintCarneLinea.setAntiAlias(true);
        mPaintCarneLinea.setColor(Color.parseColor("#9E7467"));

        mPaintSalsa = new Paint();
        mPaintSalsa.setAntiAlias(true);
        mPaintSalsa.setColor(Color.parseColor("#E02F2B"));


        // Its bounds become the source rectangle for the scaling matrix in onMeasure.
        mLienzo = SVGParser.parsePath(lienzo);

        mTenedorA = SVGParser.parsePath(tenedorA);
        mTenedorB = SVGParser.parsePath(tenedorB);
        mTenedorC = SVGParser.parsePath(tenedorC);
        mTenedorD = SVGParser.parsePath(tenedorD);
        mTenedorE = SVGParser.parsePath(tenedorE);
        mTenedorF = SVGParser.parsePath(tenedorF);

        mCarneA = SVGParser.parsePath(carneA);
        mCarneR1 = SVGParser.parsePath(carneR1);
        mCarneR2 = SVGParser.parsePath(carneR2);
        mCarneR3 = SVGParser.parsePath(carneR3);
        mCarneR4 = SVGParser.parsePath(carneR4);
        mCarneR5 = SVGParser.parsePath(carneR5);
        mCarneR6 = SVGParser.parsePath(carneR6);
        mCarneR7 = SVGParser.parsePath(carneR7);

        mCuchilloA = SVGParser.parsePath(cuchilloA);
        mCuchilloB = SVGParser.parsePath(cuchilloB);

        mSalsa = SVGParser.parsePath(salsa);

        mPlatoSombra = SVGParser.parsePath(platoSombra);
        // Both circles share the centre (99.5, 100) in design units, with outer radius 44.8 and
        // inner radius 31.1, leaving a 13.7-unit ring of the outer fill visible.
        mPlatoA = new Path();
        mPlatoA.addCircle(99.5f, 100.0f, 44.8f, Path.Direction.CW);
        mPlatoB = new Path();
        mPlatoB.addCircle(99.5f, 100.0f, 31.1f, Path.Direction.CW);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come straight from the specs, so under wrap_content the view takes the full
        // size the parent offers.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        Log.i("parentWidth", "parentWidth = " + parentWidth);
        Log.i("parentHeight", "parentHeight = " + parentHeight);

        this.setMeasuredDimension((int) parentWidth, (int) parentHeight);

        Matrix mMatrix = new Matrix();
        RectF src = new RectF();

        // 20dp converted to pixels for the current density, e.g. 40 px at a density of 2.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());

        // The source rectangle is the current bounds of mLienzo. Because the transform below
        // rewrites mLienzo too, a later pass at the same size maps those bounds onto the same
        // destination and leaves the paths where they are.
        mLienzo.computeBounds(src, false);
        RectF dst = new RectF(padding, padding, parentWidth - padding, parentHeight - padding);

        // A view no wider or taller than twice the padding gives an empty destination; the paths
        // are then left unscaled and only the default measurement is made.
        if (dst.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // CENTER keeps the square's aspect ratio and centres it. Example: a 440 by 640 px view
        // with 40 px padding gives a 360 by 560 destination. The scale is min(1.8, 2.8) = 1.8, so
        // the 360 px square sits 100 px below the destination top, and design point (100, 100)
        // lands at (220, 320).
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // transform rewrites each path in place, so the scaled coordinates replace the design ones
        // for all later draws and measures.
        mLienzo.transform(mMatrix);

        mTenedorA.transform(mMatrix);
        mTenedorB.transform(mMatrix);
        mTenedorC.transform(mMatrix);
        mTenedorD.transform(mMatrix);
        mTenedorE.transform(mMatrix);
        mTenedorF.transform(mMatrix);

        mPlatoA.transform(mMatrix);
        mPlatoB.transform(mMatrix);

        mPlatoSombra.transform(mMatrix);

        mCarneA.transform(mMatrix);
        mCarneR1.transform(mMatrix);
        mCarneR2.transform(mMatrix);
        mCarneR3.transform(mMatrix);
        mCarneR4.transform(mMatrix);
        mCarneR5.transform(mMatrix);
        mCarneR6.transform(mMatrix);
        mCarneR7.transform(mMatrix);

        mCuchilloA.transform(mMatrix);
        mCuchilloB.transform(mMatrix);

        mSalsa.transform(mMatrix);

        // This call sets the final measured size through View's default sizing, after the paths
        // have been scaled.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;

        // Fraction of the cycle elapsed, e.g. 3000 ms of 5000 gives 0.6.
        float progress = (float) ((double) elapsedTime / (double) animationDuration);

        // Restarting the clock here still lets this frame draw with progress at or above 1. That
        // frame takes the last branch and shows every group at rest, and the next frame begins
        // again with the plato group above the view.
        if (elapsedTime >= animationDuration) {
            startTime = System.currentTimeMillis();
        }

        // When animated is false nothing is drawn and no next frame is asked for, so after
        // stopAnimation the next redraw leaves the view blank.
        if (animated) {
            // Asking for the next frame before drawing keeps a redraw about every 16 ms for as
            // long as animated stays true.
            postInvalidateDelayed(16);

            // First fifth of the cycle: only the plato group is drawn, with progress/0.2 running
            // from 0 towards 1 as it falls.
            if (progress < 0.2) {
                float progressAnimate = progress / 0.2f;
                drawPlato(canvas, progressAnimate);
            } else if (progress < 0.4) {
                // From here on progress/0.2 is at least 1, so drawPlato skips its offset and the
                // plato group stays in place under the later groups.
                float progressAnimate = progress / 0.2f;
                drawPlato(canvas, progressAnimate);
                // Tenedor and cuchillo share one value, so they fall together; e.g. progress 0.3
                // gives 0.5.
                float progressAnimateCubierto = (progress - 0.2f) / 0.2f;
                drawTenedor(canvas, progressAnimateCubierto);
                drawCuchillo(canvas, progressAnimateCubierto);
            } else if (progress < 0.6) {
                float progressAnimate = progress / 0.2f;
                drawPlato(canvas, progressAnimate);
                float progressAnimateCubierto = (progress - 0.2f) / 0.2f;
                drawTenedor(canvas, progressAnimateCubierto);
                drawCuchillo(canvas, progressAnimateCubierto);
                // Carne starts its fall at 0.4 and is drawn last, so it covers the groups beneath
                // it; progress 0.5 gives 0.5.
                float progressAnimateCarneSalsa = (progress - 0.4f) / 0.2f;
                drawCarne(canvas, progressAnimateCarneSalsa);
            } else if (progress < 0.8) {
                // The remaining two branches draw the same groups. Every value passed here is at
                // least 1, so all groups rest in place until the cycle restarts.
                float progressAnimate = progress / 0.2f;
                drawPlato(canvas, progressAnimate);
                float progressAnimateCubierto = (progress - 0.2f) / 0.2f;
                drawTenedor(canvas, progressAnimateCubierto);
                drawCuchillo(canvas, progressAnimateCubierto);
                float progressAnimateCarneSalsa = (progress - 0.4f) / 0.2f;
                drawCarne(canvas, progressAnimateCarneSalsa);
            } else {
                float progressAnimate = progress / 0.2f;
                drawPlato(canvas, progressAnimate);
                float progressAnimateCubierto = (progress - 0.2f) / 0.2f;
                drawTenedor(canvas, progressAnimateCubierto);
                drawCuchillo(canvas, progressAnimateCubierto);
                float progressAnimateCarneSalsa = (progress - 0.4f) / 0.2f;
                drawCarne(canvas, progressAnimateCarneSalsa);
            }

            Paint paintx = new Paint();
            paintx.setAntiAlias(true);
            paintx.setStyle(Paint.Style.STROKE);
            paintx.setColor(Color.WHITE);
        }

    }

    /**
     * Draw order fixes the layering: outer circle, inner circle, then the translucent shadow on
     * top. save and restore keep the translation from reaching the other groups.
     */
    public void drawPlato(Canvas canvas, float progress) {
        canvas.save();
        if (progress < 1.0f) {
            float canvasHeight = parentHeight;
            // Quadratic ease-in: the offset is -H at progress 0 and reaches 0 at 1, moving slowly
            // at first. With H = 640, progress 0.5 gives -640 + 160 = -480.
            float y = -canvasHeight + (canvasHeight * progress) * (progress);
            canvas.translate(0, y);
        }
        canvas.drawPath(mPlatoA, mPaintTenedor);
        canvas.drawPath(mPlatoB, mPaintPlato);
        canvas.drawPath(mPlatoSombra, mPaintPlatoSombra);
        canvas.restore();
    }

    /**
     * Same offset formula as drawPlato; all six tenedor paths share one translation and one paint.
     */
    public void drawTenedor(Canvas canvas, float progress) {
        canvas.save();
        if (progress < 1.0f) {
            float canvasHeight = parentHeight;
            float y = -canvasHeight + (canvasHeight * progress) * (progress);
            canvas.translate(0, y);
        }
        canvas.drawPath(mTenedorA, mPaintTenedor);
        canvas.drawPath(mTenedorB, mPaintTenedor);
        canvas.drawPath(mTenedorC, mPaintTenedor);
        canvas.drawPath(mTenedorD, mPaintTenedor);
        canvas.drawPath(mTenedorE, mPaintTenedor);
        canvas.drawPath(mTenedorF, mPaintTenedor);
        canvas.restore();
    }

    /**
     * Same quadratic offset as drawTenedor, and onDraw passes both the same value, so the two
     * groups arrive together.
     */
    public void drawCuchillo(Canvas canvas, float progress) {
        canvas.save();
        if (progress < 1.0f) {
            float canvasHeight = parentHeight;
            float y = -canvasHeight + (canvasHeight * progress) * (progress);
            canvas.translate(0, y);
        }
        canvas.drawPath(mCuchilloA, mPaintTenedor);
        canvas.drawPath(mCuchilloB, mPaintTenedor);
        canvas.restore();
    }

    /**
     * The body is drawn first, then the seven line paths in a lighter paint over it.
     */
    public void drawCarne(Canvas canvas, float progress) {
        canvas.save();
        if (progress < 1.0f) {
            float canvasHeight = parentHeight;
            // Cubic rather than quadratic, so the carne group hangs back longer before dropping.
            // With H = 640 and progress 0.5 the offset is -640 + 80 = -560, against -480 for the
            // other groups.
            float y = -canvasHeight + (canvasHeight * progress) * (progress) * (progress);
            canvas.translate(0, y);
        }
        canvas.drawPath(mCarneA, mPaintCarne);
        canvas.drawPath(mCarneR1, mPaintCarneLinea);
        canvas.drawPath(mCarneR2, mPaintCarneLinea);
        canvas.drawPath(mCarneR3, mPaintCarneLinea);
        canvas.drawPath(mCarneR4, mPaintCarneLinea);
        canvas.drawPath(mCarneR5, mPaintCarneLinea);
        canvas.drawPath(mCarneR6, mPaintCarneLinea);
        canvas.drawPath(mCarneR7, mPaintCarneLinea);
        canvas.restore();
    }

    public void drawSalsa(Canvas canvas, float progress) {
        canvas.save();
        if (progress < 1.0f) {
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
            float canvasWidth = parentWidth - padding * 2;
            float canvasHeight = parentHeight - padding * 2;
            float x = (canvasWidth * 0.565f) * (1.0f - progress);
            float y = (canvasHeight * 0.585f) * (1.0f - progress);
            canvas.translate(x, y);
            canvas.scale(progress, progress);
        }
        canvas.drawPath(mSalsa, mPaintSalsa);

        canvas.restore();
    }

    /**
     * Resetting the clock makes the sequence begin again at the plate phase. The redraw asked for
     * here starts the frame chain again, since a view drawn with animated false asks for no frame.
     */
    public void startAnimation() {
        startTime = System.currentTimeMillis();
        animated = true;
        invalidate();
    }

    /**
     * Only clears the flag. A frame already posted still runs onDraw, which then draws nothing and
     * posts no further frame, so the loop ends within one frame.
     */
    public void stopAnimation() {
        animated = false;
    }
}
