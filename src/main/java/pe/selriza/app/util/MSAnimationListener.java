package pe.selriza.app.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * An AnimationListener that keeps the animated view; subclasses override what they need.
 */
public class MSAnimationListener implements Animation.AnimationListener {

    protected View view;

    public MSAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
