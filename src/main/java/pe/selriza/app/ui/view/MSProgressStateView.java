/*
 * Draws a four-stage progress indicator from vector paths laid out in a 241 by 27 unit space: an
 * outline shape, four circles at fixed centres and the digits 1 to 4. onMeasure fits every path to
 * the view by transforming it in place with a centred, uniform-scale matrix. onDraw then paints
 * these paths according to step, filling reached circles green and the rest light gray, and
 * turning reached digits white. After startAnimation, onDraw also slides an extra green circle
 * from the previous stage to the current one and reposts itself every 16 ms until
 * animationDuration has passed.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.larvalabs.svgandroid.SVGParser;

public class MSProgressStateView extends View {

    /**
     * Built once in init and shared by all draw helpers: mPaintCircle with mPaintCircleBorder
     * marks a reached stage, mPaintCircleOff an unreached one, and paintWhite and paintGray colour
     * the digits.
     */
    private Paint mPaint, mPaintBorder, mPaintCircle, mPaintCircleOff, mPaintCircleBorder, paintWhite, paintGray;
    /**
     * Each path starts in the 241x27 unit space and is rescaled to view pixels in onMeasure.
     * mCircleM starts on circle 1's centre and is shifted at draw time by drawCircleMov.
     */
    private Path mLienzo, mProgressStatus, mNumber1, mNumber2, mNumber3, mNumber4, mCircleM, mCircle1, mCircle2, mCircle3, mCircle4;
    private float mProgress;
    /**
     * SVG path data parsed by SVGParser in init, in the same unit space as lienzo.
     */
    private final String progressStatus = "M227.3,0.7c-5.8,0-10.6,3.8-12.2,9h0c-0.4,1.4-1.7,2.4-3.3,2.4h0c0,0,0,0,0,0v0h-40.2v0c0,0,0,0,0,0h0c-1.5,0-2.8-1-3.3-2.4h0c-1.6-5.2-6.5-9-12.2-9c-5.8,0-10.6,3.8-12.2,9h0c-0.4,1.4-1.7,2.4-3.3,2.4h0c0,0,0,0,0,0v0h-40.2v0c0,0,0,0,0,0h0c-1.5,0-2.8-1-3.3-2.4c-1.6-5.2-6.5-9-12.2-9c-5.8,0-10.6,3.8-12.2,9h0c-0.4,1.4-1.7,2.4-3.3,2.4h0c0,0,0,0,0,0v0h-40v0c0,0,0,0,0,0h0c-1.5,0-2.8-1-3.3-2.4c-1.6-5.2-6.5-9-12.2-9C6.7,0.7,0.9,6.4,0.9,13.5c0,7.1,5.7,12.8,12.8,12.8c5.8,0,10.6-3.8,12.2-9c0.4-1.4,1.7-2.4,3.2-2.4h40.1c1.5,0,2.8,1,3.2,2.4c1.6,5.2,6.5,9,12.2,9c5.8,0,10.6-3.8,12.2-9c0.4-1.4,1.7-2.4,3.2-2.4h40.3c1.5,0,2.8,1,3.2,2.4c1.6,5.2,6.5,9,12.2,9c5.8,0,10.6-3.8,12.2-9h0c0.4-1.4,1.7-2.4,3.2-2.4h40.3c1.5,0,2.8,1,3.2,2.4h0c1.6,5.2,6.5,9,12.2,9c7.1,0,12.8-5.7,12.8-12.8C240.1,6.4,234.3,0.7,227.3,0.7z";
    /**
     * Rectangle covering the whole 241x27 design; onMeasure uses only its bounds, as the source
     * rectangle of the fit matrix.
     */
    private final String lienzo = "L0 27 L241 27 L241 0 L0 0z";
    private final String number1 = "M14.5,16.1h-1.3v-4.9l-1.5,0.5v-1l2.7-1h0.1V16.1z";
    private final String number2 = "M86.8,16.1h-4.4v-0.9l2.1-2.2c0.3-0.3,0.5-0.6,0.6-0.8c0.1-0.2,0.2-0.5,0.2-0.7c0-0.3-0.1-0.5-0.2-0.7s-0.4-0.2-0.6-0.2c-0.3,0-0.5,0.1-0.7,0.3c-0.2,0.2-0.3,0.5-0.3,0.8h-1.3c0-0.4,0.1-0.8,0.3-1.1c0.2-0.3,0.5-0.6,0.8-0.8c0.3-0.2,0.7-0.3,1.2-0.3c0.7,0,1.2,0.2,1.6,0.5c0.4,0.3,0.6,0.8,0.6,1.4c0,0.3-0.1,0.6-0.2,1c-0.2,0.3-0.5,0.7-0.9,1.2L84,15.1h2.8V16.1z";
    private final String number3 = "M154.9,12.3.2h0.7c0.3,0,0.6-0.1,0.7-0.2c0.2-0.2,0.2-0.4,0.2-0.6c0-0.3-0.1-0.5-0.2-0.6c-0.2-0.1-0.4-0.2-0.6-0.2c-0.2,0-0.5,0.1-0.6,0.2c-0.2,0.1-0.2,0.3-0.2,0.5h-1.3c0-0.3,0.1-0.6,0.3-0.9c0.2-0.3,0.4-0.5,0.8-0.6c0.3-0.2,0.7-0.2,1.1-0.2c0.7,0,1.2,0.2,1.6,0.5s0.6,0.8,0.6,1.4c0,0.3-0.1,0.6-0.3,0.8c-0.2,0.2-0.4,0.4-0.7,0.6c0.4,0.1,0.6,0.3,0.8,0.6s0.3,0.6,0.3,0.9c0,0.6-0.2,1-0.6,1.4c-0.4,0.3-1,0.5-1.7,0.5c-0.6,0-1.2-0.2-1.6-0.5c-0.4-0.3-0.6-0.8-0.6-1.3h1.3c0,0.2,0.1,0.4,0.3,0.6c0.2,0.2,0.4,0.2,0.7,0.2c0.3,0,0.5-0.1,0.7-0.2c0.2-0.2,0.3-0.4,0.3-0.6c0-0.6-0.4-1-1.1-1h-0.7V12.3z";
    private final String number4 = "M228.6,13.7h0.7v1h-0.7v1.4h-1.3v-1.4h-2.7l-0.1-0.8l2.7-4.3h1.3V13.7z M225.9,13.7h1.4v-2.3l-0.1,0.1L225.9,13.7z";

    /**
     * Read by onDraw. Values 1 to 5 choose how many circles are green, and 3 and 4 draw the same.
     * When not animating, 0 draws the first digit over circle 1; other values draw only the
     * outline and circle 1.
     */
    private int step = 1;
    /**
     * Pixel size stored by onMeasure; drawCircleMov derives its scale and vertical centring from
     * these, so it needs a measure pass first.
     */
    float parentWidth;
    float parentHeight;
    /**
     * Milliseconds; onDraw divides the elapsed time by this to get the animation fraction.
     */
    long animationDuration = 1000;
    boolean animated = false;
    /**
     * Time origin for that fraction; it is reset by init, by startAnimation and when an animation
     * ends.
     */
    long startTime;
    DisplayMetrics displayMetrics;

    public MSProgressStateView(Context context) {
        super(context);

        // Read before init, which needs it to convert the border width from dp.
        displayMetrics = getResources().getDisplayMetrics();
        init();
    }

    public MSProgressStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        displayMetrics = getResources().getDisplayMetrics();
        init();
    }

    public MSProgressStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        displayMetrics = getResources().getDisplayMetrics();
        init();
    }

    /**
     * Stores the value and posts a redraw, which is allowed from any thread; it does not start the
     * sliding transition, which needs startAnimation.
     */
    public void setStep(int setData) {
        step = setData;
        postInvalidate();
    }

    private void init() {
        startTime = System.currentTimeMillis();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#DADADA"));

        mPaintBorder = new Paint();
        mPaintBorder.setAntiAlias(true);
        mPaintBorder.setColor(Color.parseColor("#C2C3C8"));
        mPaintBorder.setStyle(Paint.Style.STROKE);

        // 0.4 dp converted to pixels for the outline stroke; on a density-3 screen this gives 1.2
        // px.
        float widthBorder = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.4f, displayMetrics);

        mPaintBorder.setStrokeWidth(widthBorder);

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(Color.parseColor("#47B61F"));

        mPaintCircleOff = new Paint();
        mPaintCircleOff.setAntiAlias(true);
        mPaintCircleOff.setColor(Color.parseColor("#e4e4e4"));

        mPaintCircleBorder = new Paint();
        mPaintCircleBorder.setAntiAlias(true);
        mPaintCircleBorder.setStyle(Paint.Style.STROKE);
        // Width in canvas units, so 4 px where the canvas is unscaled, but it is squeezed
        // vertically along with the moving circle in drawCircleMov.
        mPaintCircleBorder.setStrokeWidth(4);
        mPaintCircleBorder.setColor(Color.parseColor("#40991C"));

        paintWhite = new Paint();
        paintWhite.setAntiAlias(true);
        paintWhite.setColor(Color.WHITE);

        paintGray = new Paint();
        paintGray.setAntiAlias(true);
        paintGray.setColor(Color.parseColor("#717175"));

        // Parsed once here; onMeasure later rewrites these same Path objects.
        mLienzo = SVGParser.parsePath(lienzo);
        mProgressStatus = SVGParser.parsePath(progressStatus);

        mNumber1 = SVGParser.parsePath(number1);
        mNumber2 = SVGParser.parsePath(number2);
        mNumber3 = SVGParser.parsePath(number3);
        mNumber4 = SVGParser.parsePath(number4);


        // Centres sit 71.2 units apart on the y = 13.5 line, each with a radius of 10 units;
        // drawCircleMov uses that gap to move mCircleM between them.
        mCircle1 = new Path();
        mCircle1.addCircle(13.4f, 13.5f, 10, Path.Direction.CW);

        mCircle2 = new Path();
        mCircle2.addCircle(84.6f, 13.5f, 10, Path.Direction.CW);

        mCircle3 = new Path();
        mCircle3.addCircle(155.8f, 13.5f, 10, Path.Direction.CW);

        mCircle4 = new Path();
        mCircle4.addCircle(227.0f, 13.5f, 10, Path.Direction.CW);

        mCircleM = new Path();
        mCircleM.addCircle(13.4f, 13.5f, 10, Path.Direction.CW);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Spec sizes are taken whatever the mode; the closing super.onMeasure call sets the
        // measured size again by View's default rules.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        this.setMeasuredDimension((int) parentWidth, (int) parentHeight);
        Matrix mMatrix = new Matrix();
        RectF rectF = new RectF();

        // Padding is given in dp and converted to pixels; at 0 the target rectangle is the whole
        // view.
        float valuePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, displayMetrics);

        mLienzo.computeBounds(rectF, false);
        RectF rectF2 = new RectF(valuePadding, valuePadding, parentWidth - valuePadding, parentHeight - valuePadding);

        // A zero width or height leaves nothing to fit into, so the paths stay in unit
        // coordinates.
        if (rectF2.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Scale the 241x27 drawing to fit the measured view
        mMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);

        // Each transform rewrites the path in place. All eleven paths get the same matrix, so the
        // outline, circles and digits stay aligned.
        mLienzo.transform(mMatrix);
        mProgressStatus.transform(mMatrix);
        mCircle1.transform(mMatrix);
        mCircle2.transform(mMatrix);
        mCircle3.transform(mMatrix);
        mCircle4.transform(mMatrix);
        mCircleM.transform(mMatrix);

        mNumber1.transform(mMatrix);
        mNumber2.transform(mMatrix);
        mNumber3.transform(mMatrix);
        mNumber4.transform(mMatrix);


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Elapsed time divided by duration, capped at 1. Example: 850 ms of 1000 gives 0.85, when
        // the moving circle begins regaining height and the arriving digit turns white; 1500 ms
        // gives 1.
        long currentTime = System.currentTimeMillis();
        long runTime = currentTime - startTime;
        float interpolatedTime = (float) (((double) runTime) / ((double) animationDuration));
        if (interpolatedTime > 1.0f)
            interpolatedTime = 1.0f;

        // Outline fill, then its stroke, then the circles and lastly the digits, so each layer
        // paints over the one before.
        canvas.drawPath(mProgressStatus, mPaint);

        canvas.drawPath(mProgressStatus, mPaintBorder);

        // t reaches 1 at one fifth of the timeline (200 ms) and 5 at its end.
        float t = (interpolatedTime / 0.2f);

        // Circle 1 is green in every state.
        drawCircle1(canvas, t);

        if (animated) {

            // The destination circle stays gray while the moving circle slides over it: step 2
            // moves from circle 1 to 2, steps 3 and 4 from 2 to 3, and step 5 from 3 to 4. Step 1
            // has no slide.
            if (step == 1) {
                drawCircle2Off(canvas, t);
                drawCircle3Off(canvas, t);
                drawCircle4Off(canvas, t);

                drawNumber1(canvas, true);
                drawNumber2(canvas, false);
                drawNumber3(canvas, false);
                drawNumber4(canvas, false);
            } else if (step == 2) {
                drawCircle2Off(canvas, t);
                drawCircle3Off(canvas, t);
                drawCircle4Off(canvas, t);

                drawCircleMov(canvas, interpolatedTime, step);

                drawNumber1(canvas, true);
                drawNumber2(canvas, interpolatedTime > .85f);
                drawNumber3(canvas, false);
                drawNumber4(canvas, false);
            } else if (step == 3 || step == 4) {
                drawCircle2On(canvas, t);
                drawCircle3Off(canvas, t);
                drawCircle4Off(canvas, t);

                // Step 4 is mapped to 3 so it animates the same move as step 3.
                int stepM = step;

                if (step == 4) stepM = step - 1;

                drawCircleMov(canvas, interpolatedTime, stepM);

                drawNumber1(canvas, true);
                drawNumber2(canvas, true);
                drawNumber3(canvas, interpolatedTime > .85f);
                drawNumber4(canvas, false);
            } else if (step == 5) {
                drawCircle2On(canvas, t);
                drawCircle3On(canvas, t);
                drawCircle4Off(canvas, t);

                drawCircleMov(canvas, interpolatedTime, step - 1);

                drawNumber1(canvas, true);
                drawNumber2(canvas, true);
                drawNumber3(canvas, true);
                drawNumber4(canvas, interpolatedTime > .85f);
            }

            // While time remains, the next frame is due in about 16 ms. Afterwards the flag is
            // cleared and one more frame is posted, so the static branch redraws the final state.
            if (runTime < animationDuration) {
                postInvalidateDelayed(16);
            } else {
                startTime = System.currentTimeMillis();
                stopAnimation();
                postInvalidateDelayed(16);
            }
        } else {
            // Static states: each reached stage gets a green circle and a white digit.
            if (step == 0) {
                drawNumber1(canvas, true);
            } else if (step == 1) {
                drawCircle2Off(canvas, t);
                drawCircle3Off(canvas, t);
                drawCircle4Off(canvas, t);

                drawNumber1(canvas, true);
                drawNumber2(canvas, false);
                drawNumber3(canvas, false);
                drawNumber4(canvas, false);
            } else if (step == 2) {
                drawCircle2On(canvas, t);
                drawCircle3Off(canvas, t);
                drawCircle4Off(canvas, t);

                drawNumber1(canvas, true);
                drawNumber2(canvas, true);
                drawNumber3(canvas, false);
                drawNumber4(canvas, false);
            } else if (step == 3 || step == 4) {
                drawCircle2On(canvas, t);
                drawCircle3On(canvas, t);
                drawCircle4Off(canvas, t);

                drawNumber1(canvas, true);
                drawNumber2(canvas, true);
                drawNumber3(canvas, true);
                drawNumber4(canvas, false);
            } else if (step == 5) {
                drawCircle2On(canvas, t);
                drawCircle3On(canvas, t);
                drawCircle4On(canvas, t);

                drawNumber1(canvas, true);
                drawNumber2(canvas, true);
                drawNumber3(canvas, true);
                drawNumber4(canvas, true);
            }
        }

    }

    /**
     * Squeezes the full view height into a band heightSmall pixels tall, centred vertically, while
     * the circle slides; over the last 15% of t it grows back to full size. With position p, the
     * circle is over stage p minus 1 at t = 0 and over stage p at t = 1.
     */
    public void drawCircleMov(Canvas canvas, float t, int position) {
        canvas.save();

        // Same fit scale as the centred matrix in onMeasure. Example: a 482x54 px view gives
        // scale 2, so the circle gap of 71.2 units becomes 142.4 px.
        float scale = Math.min(parentWidth / 241f, parentHeight / 27f);

        float distance1_2 = (float) (84.6f - 13.4f) * scale;

        // heightSmall is 2 design units in pixels; heightUp is the top offset that centres a band
        // of that height.
        float heightSmall = 2 * scale;
        float heightUp = (parentHeight / 2 - heightSmall / 2);

        // Flattened while sliding, then grows back to full height after 85% of the timeline
        if (t < 0.85f) {
            canvas.translate(0, (float) parentHeight / 2 - heightSmall / 2);
            canvas.scale(1, ((float) heightSmall) / ((float) parentHeight));
        } else {
            // The factor runs from 0 at t = 0.85 to 1 at t = 1 and is squared. Example: t = 0.925
            // gives 0.5, squared 0.25, a quarter of the way to full height. Factor 0 matches the
            // flattened branch; factor 1 leaves the canvas vertically unchanged.
            float factorHeight = (t - 0.85f) / (1 - 0.85f);
            factorHeight *= factorHeight;
            canvas.translate(0, heightUp * (1 - factorHeight));
            canvas.scale(1, (heightSmall + (parentHeight - heightSmall) * factorHeight) / parentHeight);
        }

        // The offset is (position − 2) times the gap, plus the gap times t. Example: position 3 at
        // scale 2 moves from 142.4 px (circle 2) to 284.8 px (circle 3) right of circle 1.
        if (t <= 1) {
            canvas.translate(((float) position - 2) * distance1_2 + distance1_2 * t, 0);
        }

        canvas.drawPath(mCircleM, mPaintCircle);

        canvas.drawPath(mCircleM, mPaintCircleBorder);

        // Restoring drops the scale and translations before the digits are drawn.
        canvas.restore();

    }

    /**
     * The flag only chooses white for a reached stage or gray for any other; the path is fixed by
     * onMeasure.
     */
    public void drawNumber1(Canvas canvas, boolean active) {
        canvas.save();

        if (active)
            canvas.drawPath(mNumber1, paintWhite);
        else
            canvas.drawPath(mNumber1, paintGray);

        canvas.restore();
    }

    /**
     * Fill first and stroke second, so the darker ring shows over the green.
     */
    public void drawCircle1(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle1, mPaintCircle);

        canvas.drawPath(mCircle1, mPaintCircleBorder);

        canvas.restore();
    }

    public void drawCircle2On(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle2, mPaintCircle);

        canvas.drawPath(mCircle2, mPaintCircleBorder);

        canvas.restore();
    }

    public void drawNumber2(Canvas canvas, boolean active) {
        canvas.save();

        if (active)
            canvas.drawPath(mNumber2, paintWhite);
        else
            canvas.drawPath(mNumber2, paintGray);

        canvas.restore();
    }

    public void drawNumber3(Canvas canvas, boolean active) {
        canvas.save();

        if (active)
            canvas.drawPath(mNumber3, paintWhite);
        else
            canvas.drawPath(mNumber3, paintGray);

        canvas.restore();
    }

    public void drawNumber4(Canvas canvas, boolean active) {
        canvas.save();

        if (active)
            canvas.drawPath(mNumber4, paintWhite);
        else
            canvas.drawPath(mNumber4, paintGray);

        canvas.restore();
    }

    /**
     * Unreached circles are filled only, with no stroke ring.
     */
    public void drawCircle2Off(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle2, mPaintCircleOff);

        canvas.restore();
    }

    public void drawCircle3On(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle3, mPaintCircle);

        canvas.drawPath(mCircle3, mPaintCircleBorder);

        canvas.restore();
    }

    public void drawCircle3Off(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle3, mPaintCircleOff);

        canvas.restore();
    }

    public void drawCircle4On(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle4, mPaintCircle);

        canvas.drawPath(mCircle4, mPaintCircleBorder);

        canvas.restore();
    }

    public void drawCircle4Off(Canvas canvas, float t) {
        canvas.save();

        canvas.drawPath(mCircle4, mPaintCircleOff);

        canvas.restore();
    }

    /**
     * Sets only the clock and the flag and requests no redraw; the animation starts at the next
     * onDraw, such as one posted by setStep.
     */
    public void startAnimation() {
        startTime = System.currentTimeMillis();
        animated = true;
    }

    /**
     * onDraw also calls this once the duration has passed; the following frame then shows the
     * static state for step.
     */
    public void stopAnimation() {
        animated = false;
    }
}
