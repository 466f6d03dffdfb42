package pe.selriza.client.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Frame around a ViewPager (its first child) that is narrower than the frame, so the neighbouring
 * pages show at the sides. Touches on those sides are handed to the pager.
 */
public class PagerContainer extends FrameLayout {
    private ViewPager mPager;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is moved into the pager's coordinates, as if it had started on the pager.
        ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
        return mPager.dispatchTouchEvent(ev);
    }
}
