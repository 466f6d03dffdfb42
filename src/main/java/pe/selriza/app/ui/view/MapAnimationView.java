package pe.selriza.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.larvalabs.svgandroid.SVGParser;

import pe.selriza.R;

public class MapAnimationView extends View {
    /**
     * Route curve in SVG path syntax.
     */
    private static final String PATH = "M50.3,47.3h106.2c9.2,0,16.6,7.7,16.2,17c-0.2,4.7-2.5,9-6.1,12l-23.1,19.2\n" +
            "\t\tc-8.8,7.4-20,11.5-31.4,11.4c-11.3-0.1-22.3-4-31.1-11.1l-6.8-5.5c-8.9-7.2-20-11.2-31.5-11.2h-7.8c-10.3,0-18.6,8.3-18.6,18.6\n" +
            "\t\tv10.6c0,10.3,8.3,18.6,18.6,18.6h13.4c6.3,0,11.4-5.1,11.5-11.3l0-0.7c0.1-5,4.1-9,9.1-9l3.7,0c5,0,9.1,4.1,9.1,9.2l-0.2,25.4\n" +
            "\t\tc-0.1,9,7.3,16.3,16.3,16.2l0.7,0c8.8-0.1,15.9-7.3,15.9-16.1v0c0-8.9,7.2-16.1,16.1-16.1h10.8c8.9,0,16.1,7.2,16.1,16.1";
    private final String path1 = "M96.6,46.7c3.9-3.9,3.9-10.3,0-14.2";
    private final String path2 = "M160.8,98.2c-5.2,2-11-0.5-13-5.7";
    private final String path3 = "M37.2,127.2c-3.9,3.9-3.9,10.3,0,14.2";
    /**
     * Total length of the path.
     */
    private float mLength;
    /**
     * Path we're going to traverse.
     */
    private Path mPath, mPath1, mPath2, mPath3;
    /**
     * Path measurer, used to get segments.
     */
    private PathMeasure mPathMeasure;
    /**
     * Paint for drawing dashed path.
     */
    private Paint mPaint;
    /**
     * Bitmap of the plane.
     */
    private Bitmap mPlaneBitmap;
    private float mProgress;
    float parentWidth, parentHeight;
    long startTime;
    long animationDuration = 6000;
    boolean animated = false;
    private final Path mSegmentPath;
    /**
     * Coordinate of the plane.
     */
    private final float[] mPlaneCoordinate;
    /**
     * Angle of the plane.
     */
    private final float[] mPlaneAngle;
    /**
     * Matrix for plane transform.
     */
    private final Matrix mMatrix;
    DisplayMetrics displayMetrics;

    public MapAnimationView(Context context) {

        super(context);
        mSegmentPath = new Path();
        mPlaneCoordinate = new float[2];
        mPlaneAngle = new float[2];
        mMatrix = new Matrix();
        displayMetrics = getResources().getDisplayMetrics();
        init();
    }

    public MapAnimationView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mSegmentPath = new Path();
        mPlaneCoordinate = new float[2];
        mPlaneAngle = new float[2];
        mMatrix = new Matrix();
        displayMetrics = getResources().getDisplayMetrics();
        init();
    }

    public MapAnimationView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        mSegmentPath = new Path();
        mPlaneCoordinate = new float[2];
        mPlaneAngle = new float[2];
        mMatrix = new Matrix();
        displayMetrics = getResources().getDisplayMetrics();
        init();

    }

    /**
     * Initialize the view.
     */
    private void init() {
        startTime = System.currentTimeMillis();

        // Set up the paint with which to draw the Path
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
        // Dashes are 10 px on and 10 px off, with the pattern shifted by a phase of 100.
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 100));

        mPlaneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tutorial_avion);

        // A negative bitmap size starts the plane fully outside the view until the first
        // animate().
        mPlaneCoordinate[0] = -mPlaneBitmap.getWidth();
        mPlaneCoordinate[1] = -mPlaneBitmap.getHeight();

        mPath = SVGParser.parsePath(PATH);
        mPath1 = SVGParser.parsePath(path1);
        mPath2 = SVGParser.parsePath(path2);
        mPath3 = SVGParser.parsePath(path3);

    }

    /**
     * Resize the paths to fit our view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.i("parentWidth", "parentWidth = " + parentWidth);
        Log.i("parentHeight", "parentHeight = " + parentHeight);
        // The spec sizes are taken as they are, whatever the spec mode.
        setMeasuredDimension((int) parentWidth, (int) parentHeight);

        // Scale the path to fit our view
        final Matrix matrix = new Matrix();
        final RectF bounds = new RectF();
        mPath.computeBounds(bounds, false);
        RectF dst = new RectF(parentWidth * 0.10916667f, parentHeight * 0.22666667f,
                parentWidth - parentWidth * 0.10916667f, parentWidth - parentHeight * 0.22666667f);

        if (dst.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // ScaleToFit.CENTER keeps the route's aspect ratio and centers it in the target rect. For
        // example, a width of 1200 gives a horizontal inset of about 131 px per side, so the route
        // spans x 131 to 1069 at most.
        matrix.setRectToRect(bounds, dst, Matrix.ScaleToFit.CENTER);
        // transform() rewrites mPath in place. Bounds are recomputed from the current path on each
        // pass, so a later onMeasure refits the route rather than stacking scales.
        mPath.transform(matrix);

        mPathMeasure = new PathMeasure(mPath, false);
        mLength = mPathMeasure.getLength();

        // This rebuilds the segment and plane position against the new PathMeasure so they match
        // the rescaled path.
        if (mProgress != 0) {
            animate(mProgress);
        }

        // The three short paths take the route's matrix, not one fitted to their own bounds, so
        // they stay in place relative to the route.
        mPath1.computeBounds(bounds, false);
        mPath1.transform(matrix);

        mPath2.computeBounds(bounds, false);
        mPath2.transform(matrix);

        mPath3.computeBounds(bounds, false);
        mPath3.transform(matrix);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Update the path segment to be drawn.
     *
     * @param progress The fraction of the path that should be drawn.
     */
    public void animate(float progress) {

        // Before the first onMeasure there is nothing to measure. The call then does nothing, and
        // progress is not stored.
        if (mPathMeasure == null)
            return;

        mProgress = progress;

        // Truncated to whole pixels. For example, a length of 800 at progress 0.5 gives 400.
        int dist = (int) (mLength * progress);

        mSegmentPath.reset();

        // Fill the segment with data
        mPathMeasure.getSegment(0, dist, mSegmentPath, true);

        // Add a zero-length line so the segment is drawn even when it starts with a moveTo
        mSegmentPath.rLineTo(0, 0);

        // Get the plane coordinates
        mPathMeasure.getPosTan(dist, mPlaneCoordinate, mPlaneAngle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.WHITE);
        paint1.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));



                // The background is drawn as a square whose side is the view width.
                canvas.drawBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.mapa_azul),
                        null,
                        new RectF(0, 0, parentWidth, parentWidth),
                        paint);


        // Draw the path
        canvas.drawPath(mSegmentPath, mPaint);

        canvas.drawPath(mPath1, mPaint);
        canvas.drawPath(mPath2, mPaint);
        canvas.drawPath(mPath3, mPaint);

        paint1.setColor(Color.GREEN);

        // Elapsed fraction of the animation
        long elapsed = (System.currentTimeMillis() - startTime);
        // Dividing as double avoids integer division. For example, 3000 ms of 6000 gives 0.5.
        float progress = (float) (elapsed / (double) animationDuration);

        // If the path hasn't been completed yet...
        if (elapsed < animationDuration) {
            animate(progress);

            // Align the plane to the direction of the path
            final float angle = (float) (Math.atan2(mPlaneAngle[1], mPlaneAngle[0]) * 180 / Math.PI);

            // Position the plane matrix at the current point
            final float hwidth = mPlaneBitmap.getWidth() / 2;
            final float hHeight = mPlaneBitmap.getHeight() / 2;
            mMatrix.reset();
            mMatrix.postRotate(angle + 180f, hwidth, hHeight);
            // This shifts the bitmap so its center sits on the path point. For a 64 px bitmap at
            // (300, 200), the top-left lands at (268, 168).
            mMatrix.postTranslate(mPlaneCoordinate[0] - hwidth, mPlaneCoordinate[1] - hHeight);
            canvas.drawBitmap(mPlaneBitmap, mMatrix, paint);

        }
        // If path animation is complete, restart the animation
        else {
            // The next frame starts again from progress 0, so the route loops.
            startTime = System.currentTimeMillis();
        }

        // Redraws are scheduled only while animated is set. 16 ms is roughly 60 frames per second.
        if (animated) {

            // Delay the next frame and force a redraw
            postInvalidateDelayed(16);
        }
    }

    /**
     * Resets the clock so the route starts from the beginning. The redraw asked for here starts
     * the frame chain again, since a view drawn with animated false asks for no frame.
     */
    public void startAnimation() {
        startTime = System.currentTimeMillis();
        animated = true;
        invalidate();
    }

    public void stopAnimation() {
        animated = false;
    }




    /**
     * The coordinates are absolute and are not scaled to the view size.
     */
    private Path imageRuta() {

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[] {10, 10}, 0));

        Path path = new Path();
        path.moveTo(5.1f, 2.8f);
        path.cubicTo(5.1f, 2.8f, -4.1f, 96.1f, 5.1f, 169.4f);
        path.cubicTo(54.2f, 266.4f, 78.4f, 279.7999f, 117.0f, 251.0999f);
        path.cubicTo(117.0f, 251.09f, 160.4f, 204.5999f, 266.8f, 239.1999f);
        path.cubicTo(266.8f, 239.1999f, 321.1f, 257.0999f, 353.7f, 274.9f);
        path.cubicTo(353.7f, 274.9f, 413.0f, 307.2999f, 459.1f, 269.9f);
        path.cubicTo(459.1f, 269.9f, 490.9f, 244.7f, 457.2f, 222.09f);
        path.cubicTo(457.2f, 222.0999f, 409.5f, 195.999f, 390.5f, 223.1999f);
        path.cubicTo(390.5f, 223.1999f, 386.2f, 238.6999f, 401.5f, 239.3999f);
        path.cubicTo(401.5f, 239.3999f, 419.9f, 239.7999f, 443.5f, 222.0999f);
        path.cubicTo(443.5f, 222.0999f, 478.9f, 199.9999f, 462.9f, 166.3999f);
        path.cubicTo(462.9f, 166.3999f, 457.7f, 157.2999f, 445.6f, 153.9999f);
        path.cubicTo(445.6f, 153.9999f, 400.7f, 143.7999f, 369.3f, 117.2999f);
        path.cubicTo(369.3f, 117.2999f, 333.2f, 89.59999f, 337.0f, 56.899f);
        path.cubicTo(337.0f, 56.8999f, 340.3f, 20.4999f, 362.4f, 0.8999f);

        return  path;
    }


}
