package pe.selriza.app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations used by the screens: slides, the press effect and the error shake.
 */
public class MSAnimationUtil {

    private static final long DURATION = 300;

    /**
     * Slides the view horizontally from one offset to another and leaves it there.
     */
    public static void traslasteAnimationX(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "translationX", from, to).setDuration(DURATION).start();
    }

    public static void traslasteAnimationY(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(DURATION).start();
    }

    /**
     * Shrinks the pressed view to the given scale and keeps it so until the animation is cleared.
     */
    public static void touchAnimation(View view, float scale, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Shakes the view sideways the given number of times.
     */
    public static void errorAnimation(View view, int times) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(100L * times);
        animation.setInterpolator(new CycleInterpolator(times));
        view.startAnimation(animation);
    }
}
