/*
 * Shows a local's photos in a grid with variable-width cells and opens a tapped photo full screen.
 * initView, run from setupView, sizes the grid from the adapter: the span count is the adapter's
 * maximum weight, and each cell spans its photo's weight. After layout, the measured list width is
 * handed to the adapter. A camera button delegates to LocalActivity.openCamera.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.activity.ImageFullActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSPhotoAdapter;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.LocalFoto;

public class MSPhotoLocalFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private Local mLocal;
    MSPhotoAdapter photoAdapter;

    public static MSPhotoLocalFragment newInstance() {
        return new MSPhotoLocalFragment();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // setLocal must already have been called, since initView reads the photos from mLocal.
        initView();
    }


    private void initView() {
        Log.i("initView", "initView photo");
        photoAdapter = new MSPhotoAdapter(getActivity(), mLocal.getLocalFotos());


        recyclerView.setHasFixedSize(true);
        // The span count comes from getMaxWeight: with 3, the grid has three columns and a photo
        // of weight 2 takes two of them.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), photoAdapter.getMaxWeight());
        recyclerView.setLayoutManager(mLayoutManager);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's span is its photo weight; GridLayoutManager rejects a span larger
                // than the span count.
                return photoAdapter.getWeightPhoto(position);
            }
        });
        photoAdapter.setAdapterListener(new MSPhotoAdapter.PhotoAdapterListener() {
            @Override
            public void onItemClick(LocalFoto localFoto) {

                Intent i = new Intent(getContext(), ImageFullActivity.class);
                // The full-screen activity receives the photo URL under the "foto" extra.
                i.putExtra("foto", localFoto.getUrl());
                startActivity(i);
            }
        });
        recyclerView.setAdapter(photoAdapter);

        // Hand the measured list width to the adapter once it is laid out
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero width means the list is not yet measured. The listener removes itself
                // only after passing a new non-zero width, and it stays registered while the width
                // already matches the adapter's.
                if (recyclerView.getWidth() != 0 && recyclerView.getWidth() != photoAdapter.getWidth()) {
                    photoAdapter.setWidth(recyclerView.getWidth());
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_local_photo;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void setLocal(Local local) {
        this.mLocal = local;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }


    /**
     * The host must be a LocalActivity, which opens the camera.
     */
    @OnClick(R.id.btt_camera)
    public void onCamera() {
        ((LocalActivity) getActivity()).openCamera();
    }
}
