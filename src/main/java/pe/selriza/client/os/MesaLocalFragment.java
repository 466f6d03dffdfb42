/*
 * Base for fragments that render one Local, with a shared image loader and display options for its
 * pictures. setLocal stores the Local and calls the subclass's initView right away only when the
 * view already exists. Otherwise the subclass has to draw it later from mLocal.
 */
package pe.selriza.client.os;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import pe.selriza.R;
import pe.selriza.server.model.Local;

public abstract class MesaLocalFragment extends Fragment {
	protected Local mLocal;
	protected DisplayImageOptions mOptions;
	protected ImageLoader mImageLoader;
	protected int mWidth;
	
	public MesaLocalFragment() {
		// Obtener la instancia compartida del ImageLoader.
		mImageLoader = ImageLoader.getInstance();
	}
	
	public void setLocal(Local local) {
		mLocal = local;
		
		if (getView() != null) {
			initView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// mWidth and mOptions are set only here, so they stay zero and null until the activity has
		// been created. Subclasses can use the screen width to size images.
		mWidth = getResources().getDisplayMetrics().widthPixels;
		
		// Definir las opciones de carga de thumbs para los locales.
		mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.empty_image)
			.showImageOnFail(R.drawable.empty_image)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}
	
	public abstract void initView();
}
