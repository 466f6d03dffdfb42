package pe.selriza.client.os.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;

/**
 * Base of the list adapters whose rows load an image: it holds the inflater, the shared image
 * loader with its options, and the image height, which stays -1 until the list is measured.
 */
public class MesaArrayAdapter<T> extends ArrayAdapter<T> {
    protected LayoutInflater mInflater;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions;
    protected int mItemHeight = -1;
    protected RelativeLayout.LayoutParams mImageViewLayoutParams;

    /**
     * Row holder: the image being loaded and the view shown while it loads.
     */
    public static class MesaHolder {
        public ImageView image;
        public View loader;
    }

    public MesaArrayAdapter(Context context, int resource) {
        super(context, resource);
        init(context);
    }

    public MesaArrayAdapter(Context context, int resource, ArrayList<T> objects) {
        super(context, resource, objects);
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_image)
                .showImageOnFail(R.drawable.empty_image)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Rows whose image height differs take the new layout params on their next bind.
     */
    public void setItemHeight(int itemHeight) {
        if (itemHeight == mItemHeight) {
            return;
        }
        mItemHeight = itemHeight;
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        notifyDataSetChanged();
    }
}
