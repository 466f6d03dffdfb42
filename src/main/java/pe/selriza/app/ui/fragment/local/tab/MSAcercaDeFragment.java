/*
 * Shows a local's about section: an image loaded with Universal Image Loader, the local's name in
 * upper case, and its about text. The local arrives through setLocal, which draws immediately if
 * the view exists; otherwise setupView draws it once the view is built. It is also saved as a
 * Parcelable under "local" and read back in onRestoreView, which draws it again.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Local;

public class MSAcercaDeFragment extends BaseFragment {
    private Local mLocal;
    /**
     * The library's shared singleton loader instance.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;


    public void setLocal(Local local) {
        this.mLocal = local;
        // Before the view exists there are no widgets to fill, so drawing waits for setupView.
        if (getView() != null) {
            initView();
        }
    }

    public static MSAcercaDeFragment newInstance() {
        return new MSAcercaDeFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_local_acerca_de;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (mLocal != null) {
            initView();
        }
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "local" must match the one read back in onRestoreView.
        outState.putParcelable("local", mLocal);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // initView dereferences the restored local, so the saved state must hold one.
        mLocal = savedInstanceState.getParcelable("local");
        initView();
    }

    public void initView() {
        // The holder bundles the LoaderItemView's image and loader views and is passed to
        // MesaImageLoadingListener for this load.
        MesaArrayAdapter.MesaHolder holder = new MesaArrayAdapter.MesaHolder();
        LoaderItemView loaderImage = (LoaderItemView) getView().findViewById(R.id.imagen_acerca_de);
        holder.image = loaderImage.getImageView();
        holder.loader = loaderImage.getLoaderView();

        TextView textTitulo = (TextView) getView().findViewById(R.id.text_acerca_de_titulo);
        TextView textAcercaDe = (TextView) getView().findViewById(R.id.text_acerca_de);

        mImageLoader.displayImage(mLocal.getImagenAcercaDe(), holder.image,
                mOptions, new MesaImageLoadingListener(holder));
        // Upper-casing uses the device's default locale.
        textTitulo.setText(mLocal.getNombre().toUpperCase(Locale.getDefault()));
        textAcercaDe.setText(mLocal.getAcercaDe());
    }
}
