/*
 * Ties one row's progress view to the life of an image load, driven by the image loader's
 * callbacks; subclasses only choose which view by passing it to the constructor.
 */
package pe.selriza.client.os.widget.bitmap;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loader view while an image loads and hides it when the load ends, however it ends.
 */
public class MesaRecyclerImageLoadingListener extends SimpleImageLoadingListener {
    /**
     * Fixed for the listener's life, so one listener serves one row; the imageUri and view
     * arguments of the callbacks are never read.
     */
    private final View mLoader;

    public MesaRecyclerImageLoadingListener(View loader) {
        mLoader = loader;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so the hidden loader takes no room in the row.
        mLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        mLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        mLoader.setVisibility(View.GONE);
    }
}
