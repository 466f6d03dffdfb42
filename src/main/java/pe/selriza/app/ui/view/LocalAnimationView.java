/*
 * This view draws a restaurant picture and fades a second version in and out over it on a
 * repeating six-second cycle while animated is true. Each onDraw works out progress from the
 * wall-clock time since startTime, restarts the cycle once the duration has passed, and schedules
 * the next frame about 16 ms later. startAnimation and stopAnimation switch the animated flag.
 * While it is false, onDraw returns before drawing either picture and schedules no further frame.
 */
package pe.selriza.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.larvalabs.svgandroid.SVGParser;

import pe.selriza.R;

public class LocalAnimationView extends View {

    private Path mLienzo;
    private final String lienzo = "L0 200 " + "L200 200 " + "L200 0 " + "z";

    private float mProgress;
    /**
     * This is the length of one full fade cycle, in milliseconds.
     */
    long animationDuration = 6000;
    long startTime;
    float parentWidth, parentHeight;

    boolean animated = false;

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    public LocalAnimationView(Context context) {
        super(context);
        init();
    }

    public LocalAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocalAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        startTime = System.currentTimeMillis();
        mLienzo = SVGParser.parsePath(lienzo);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // parentWidth and parentHeight keep the raw spec sizes that onDraw scales to, even though
        // super.onMeasure then sets the measured size by its own default rules.
        setMeasuredDimension((int) parentWidth, (int) parentHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        long elapsedTime = System.currentTimeMillis() - startTime;
        // Progress is the fraction of the cycle that has passed, so 3000 ms elapsed gives 0.5.
        float animationProgress = (float) ((double) elapsedTime / (double) animationDuration);

        // The reset happens after progress is computed, so this frame still uses a value of 1 or
        // more, which the alpha branches below turn into alpha 0 (or nearly 0 at exactly 1).
        if (elapsedTime >= animationDuration) {
            startTime = System.currentTimeMillis();
        }

        if (!animated) {
            return;
        }

        // About 16 ms between frames gives roughly 60 redraws per second while animated.
        postInvalidateDelayed(16);

        Resources resources = getResources();
        // image height keeps the 400x240 aspect ratio of the drawables
        float animationHeight = (parentWidth / 400f) * 240f;

        paint.setAlpha(255);
        Bitmap blanco = BitmapFactory.decodeResource(resources, R.drawable.restaurante_off);
        // Both images are stretched into the same full-width, vertically centered rectangle. For a
        // 400 x 500 view, the height is 240 and the top is (500 - 240) / 2 = 130.
        canvas.drawBitmap(blanco, null, new RectF(0, (parentHeight - animationHeight) / 2f, parentWidth, (parentHeight - animationHeight) / 2f + animationHeight), paint);

        Bitmap rojo = BitmapFactory.decodeResource(resources, R.drawable.restaurante_on);

        // The overlay stays hidden for the first quarter of the cycle, fades in to 255 by 0.75,
        // then fades out to 0 at 1. For example, 0.5 gives (0.25 / 0.5) * 255 = 127, and 0.875
        // gives (1 - 0.5) * 255 = 127.
        if (animationProgress < 0.25) {
            paint.setAlpha(0);
        } else if (animationProgress < 0.75) {
            paint.setAlpha((int) (((animationProgress - 0.25f) / 0.5f) * 255));
        } else {
            if (animationProgress <= 1f) {
                paint.setAlpha((int) ((1 - ((animationProgress - 0.75f) / 0.25f)) * 255));
            } else {
                paint.setAlpha(0);
            }
        }

        canvas.drawBitmap(rojo, null, new RectF(0, (parentHeight - animationHeight) / 2f, parentWidth, (parentHeight - animationHeight) / 2f + animationHeight), paint);
    }

    /**
     * Restarts the cycle from zero. The redraw asked for here starts the frame chain again, since
     * a view drawn with animated false asks for no frame.
     */
    public void startAnimation() {
        startTime = System.currentTimeMillis();
        animated = true;
        invalidate();
    }

    /**
     * This only clears the flag. The frame already scheduled still draws, returns early and
     * schedules no further frame, which ends the chain.
     */
    public void stopAnimation() {
        animated = false;
    }

}
