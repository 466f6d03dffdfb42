/*
 * Compound view that inflates an image and a loading overlay into itself and exposes both, so
 * callers can swap between them and set the image's scale type.
 */
package pe.selriza.client.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pe.selriza.R;

public class LoaderItemView extends RelativeLayout {
    private View view;

    public LoaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // With attachToRoot true the inflated children are added to this layout, and the returned
        // view is this layout, so the lookups below search those children.
        view = inflater.inflate(R.layout.view_loader_item, this, true);

        // Clips the children to the view's outline, so an outline shape from the background also
        // applies to the image.
        view.setClipToOutline(true);
    }

    public ImageView getImageView() {
        // The child is looked up on every call rather than cached.
        return (ImageView) view.findViewById(R.id.image);
    }

    public RelativeLayout getLoaderView() {
        return (RelativeLayout) view.findViewById(R.id.loading);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        getImageView().setScaleType(scaleType);
    }

}
