/*
 * Builds a home list that interleaves sponsored carousels with local rows. Position 0 and every
 * sixth position after it show a ViewPager of sponsored fragments, and all other positions show
 * one Local. Rows are not recycled: getView inflates a new view on each call and maps the position
 * to a locale index by subtracting the carousel rows before it. setItemHeight rebuilds the shared
 * layout params and refreshes the list, and getView then applies that height to carousel
 * containers and row images. Tapping a row image opens LocalActivity for that Local.
 */
package pe.selriza.client.app.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.app.main.tabs.PatrocinadoFragment;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.app.widget.PagerContainer;
import pe.selriza.client.app.widget.ReservasView;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

public class LocalPrincipalAdapter extends BaseAdapter {
	int mWidth;
	/**
	 * Height for row images and carousel containers. It starts as MATCH_PARENT and changes only
	 * through setItemHeight.
	 */
	int mItemHeight;
	/**
	 * Params for row images inside a RelativeLayout; the LinearLayout variant below is for
	 * carousel containers. Both are rebuilt when the item height changes.
	 */
	RelativeLayout.LayoutParams mImageViewLayoutParams;
	LinearLayout.LayoutParams mImageViewLayoutParamsL;
	LayoutInflater mInflater;
	ArrayList<Local> locales;
	ArrayList<Patrocinado> patrocinados;
	MesaFragmentActivity contexto;
	DisplayImageOptions mOptions;

	public static class LocalHolder extends MesaArrayAdapter.MesaHolder {
		TextView nombre;
		LoaderItemView imagenFila;
		TextView detalle;
		TextView precioPromedio;
		TextView anticipacion;
		RatingBar rating;
		ImageView imagenMilPuntos, imgLogoBBVA;

		ReservasView reservas;
	}

	public static class ColeccionHolder extends MesaArrayAdapter.MesaHolder {
		PagerContainer pagerContainer;

	}

	/**
	 * Pager adapter for one carousel row: five pages, each a new PatrocinadoFragment, all with
	 * empty titles.
	 */
	public class ColeccionAdapter extends FragmentPagerAdapter {

		MesaFragmentActivity mActivity;
		FragmentManager mFm;

		public ColeccionAdapter(FragmentManager fm, MesaFragmentActivity activity) {
			super(fm);
			mFm = fm;
			mActivity = activity;
		}

		/**
		 * Return the Fragment associated with a specified position.
		 */
		@Override
		public Fragment getItem(int position) {
			return PatrocinadoFragment.newInstance();
		}

		/**
		 * Return the number of views available.
		 */
		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Delegates to FragmentPagerAdapter so existing fragments are reused; the cast throws
			// if a page is not a PatrocinadoFragment.
			return (PatrocinadoFragment) super.instantiateItem(container,
					position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	/**
	 * Shared Universal Image Loader singleton; it must already be initialized before displayImage
	 * is called.
	 */
	ImageLoader mImageLoader = ImageLoader.getInstance();

	public LocalPrincipalAdapter(MesaFragmentActivity context,
			ArrayList<Patrocinado> patrocinados_, ArrayList<Local> locales) {

		contexto = context;
		this.patrocinados = patrocinados_;
		this.locales = locales;

		mImageViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mImageViewLayoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		mItemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Empty URIs and failed loads both show empty_image_no_bg. Images are cached on disk,
		// scaled to fill the view exactly, decoded as RGB_565 (2 bytes per pixel, no alpha) and
		// faded in over 300 ms.
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_image_no_bg)
				.showImageOnFail(R.drawable.empty_image_no_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public int getItemHeight() {
		return mItemHeight;
	}

	public void setItemHeight(int itemHeight) {
		// An unchanged height returns early, so no params are rebuilt and no refresh is triggered.
		if (itemHeight == mItemHeight) {
			return;
		}

		mItemHeight = itemHeight;
		mImageViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
		mImageViewLayoutParamsL = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
		Log.i("setItem", "notifyDataSetChanged");
		// The refresh makes getView rebuild the visible rows with the new params.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count is size plus one carousel row per 5 locales. For example, 10 locales give 10 + 2 = 12 rows.
		return (locales.size() + ((locales.size() + 4) / 5));

	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed as items: getItem returns null and getItemId returns 0 for every
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View indView;

		// Every sixth row is a carousel of sponsored items
		if (position % 6 == 0) {

			// A carousel row is inflated fresh on each call with its own pager adapter;
			// convertView is never reused.
			indView = mInflater.inflate(R.layout.item_local_carusel, null);

			ColeccionHolder holder = new ColeccionHolder();

			LinearLayout container = (LinearLayout) indView
					.findViewById(R.id.container);

			holder.pagerContainer = (PagerContainer) indView
					.findViewById(R.id.pager_container);

			ViewPager pager = holder.pagerContainer.getViewPager();
			// The pager gets a unique id before its adapter is set, because FragmentPagerAdapter
			// needs the container id to attach and tag its fragments.
			pager.setId(ViewCompat.generateViewId());

			ColeccionAdapter adp = new ColeccionAdapter(
					contexto.getSupportFragmentManager(), contexto);

			pager.setAdapter(adp);
			// Keeps all five pages attached, so swiping does not recreate the fragments.
			pager.setOffscreenPageLimit(adp.getCount());

			pager.setPageMargin(15);

			// The container takes the shared params only when its height differs, for example
			// after setItemHeight changed mItemHeight from MATCH_PARENT to a pixel value.
			if (container.getLayoutParams().height != mItemHeight) {
				container.setLayoutParams(mImageViewLayoutParamsL);
				Log.i("pager", "container.getLayoutParams().height ="
						+ container.getLayoutParams().height);

			}

			// Turning off clipping lets page content draw past the pager's bounds, alongside the
			// 15 px page margin.
			pager.setClipChildren(false);

		} else {

			// Removes the carousel rows up to this position: position 7 gives 7 - 7/6 - 1 = 5, the
			// first local after the second carousel at position 6.
			final Local local = locales.get(position - (position / 6) - 1);
			indView = mInflater.inflate(R.layout.item_local, null);
			LocalHolder holder = new LocalHolder();

			holder.nombre = (TextView) indView.findViewById(R.id.nombre);
			holder.imagenFila = (LoaderItemView) indView
					.findViewById(R.id.imagen_fila);
			holder.image = holder.imagenFila.getImageView();
			holder.loader = holder.imagenFila.getLoaderView();
			holder.imagenMilPuntos = (ImageView) indView
					.findViewById(R.id.imagen_mil_puntos);
			holder.detalle = (TextView) indView.findViewById(R.id.detalle);
			holder.anticipacion = (TextView) indView.findViewById(R.id.anticipacion);
			holder.rating = (RatingBar) indView.findViewById(R.id.rating);
			holder.precioPromedio = (TextView) indView
					.findViewById(R.id.precio_promedio);
			holder.reservas = (ReservasView) indView
					.findViewById(R.id.botones_reservas);

			holder.imgLogoBBVA = (ImageView) indView
					.findViewById(R.id.imgLogoBBVA);

			indView.setTag(holder);

			// As with the carousel container, the shared height params are applied only when the
			// image's current height differs.
			if (holder.imagenFila.getLayoutParams().height != mItemHeight) {
				holder.imagenFila.setLayoutParams(mImageViewLayoutParams);
			}

			holder.nombre.setText(local.getNombre());
			mImageLoader.displayImage(local.getImagenFila(), holder.image,
					mOptions, new MesaImageLoadingListener(holder));
			holder.detalle.setText(local.getDistrito().concat(" | ")
					.concat(local.getTipoComida()));
			holder.rating.setRating(local.getRating());
			holder.precioPromedio.setText(local.getPrecioPromedio());
			holder.reservas.setLocal(local);

			// Prefixes the anticipation value with the localized label and a space.
			holder.anticipacion.setText(contexto.getString(R.string.local_tiempo_anticipacion) + " " + local.getAnticipacion());

			if (local.isMilPuntos()) {

				holder.imagenMilPuntos.setVisibility(View.VISIBLE);
			} else {
				holder.imagenMilPuntos.setVisibility(View.GONE);
			}

			// The logo image is always hidden but still takes up its space in the layout.
			holder.imgLogoBBVA.setVisibility(View.INVISIBLE);

			holder.imagenFila.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent;

					intent = new Intent(contexto, LocalActivity.class);

					// Uses the captured final local, so the click opens this row's local even
					// though the listener outlives the getView call.
					intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);

					contexto.startActivity(intent);

				}
			});

		}

		return indView;

	}
}
