/*
 * Returns the map's view wrapped in a FrameLayout that calls the listener on each down or up touch
 * event before the map sees it, and never blocks the event.
 */
package pe.selriza.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map inside a scroll view: it tells its listener when the map is touched, so the scroll view
 * can let the map have the gesture.
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View map = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(map);
        return wrapper;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Only ACTION_DOWN and ACTION_UP fire the callback; moves, cancels and extra pointers
            // do not. Comparing the raw getAction() works because these two actions never carry a
            // pointer index.
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && mListener != null) {
                mListener.onTouch();
            }
            // The event always goes on to the map, so notifying the listener never consumes the
            // gesture.
            return super.dispatchTouchEvent(event);
        }
    }
}
