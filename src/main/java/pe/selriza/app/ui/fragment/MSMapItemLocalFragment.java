/*
 * Card for one venue: it shows the name, food type with average price, district and a Glide-loaded
 * logo, and passes taps to a ResultListener. The venue can be supplied before or after the view
 * exists: setupView fills the card from mLocal, and setLocal refills it directly when the view is
 * already there. initView reads mLocal without a check, so setLocal must run before the view is
 * set up.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.MSMapLocalAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Local;

public class MSMapItemLocalFragment extends BaseFragment {

    @BindView(R.id.viewContent) View view;
    @BindView(R.id.imgLogo) ImageView imgLogo;
    @BindView(R.id.txtName) TextView txtName;
    @BindView(R.id.txtDetail) TextView txtDetail;
    @BindView(R.id.txtDistance) TextView txtDistance;

    MSMapLocalAdapter.ResultListener resultListener;
    private Local mLocal;

    public void setLocal(Local local){
        this.mLocal = local;
        // A non-null getView means the bound views exist; otherwise setupView fills the card
        // later.
        if(getView() != null) initView();
    }

    public void setResultListener(MSMapLocalAdapter.ResultListener resultListener){
        this.resultListener = resultListener;
    }

    public static MSMapItemLocalFragment newInstance() {
        return new MSMapItemLocalFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_map_local;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle extras) {

    }

    public void initView(){
        txtName.setText(mLocal.getNombre());
        // For example, food type "Pizza" and price "30" display as "Pizza 30".
        txtDetail.setText(mLocal.getTipoComida().concat(" ").concat(mLocal.getPrecioPromedio()));

        // Joining empty strings leaves only the district text.
        txtDistance.setText("".concat("").concat(mLocal.getDistrito()));

        // The logo is scaled to fit inside the image view and loaded at high priority.
        RequestOptions options = new RequestOptions().fitCenter().priority(Priority.HIGH);

        Glide
                .with(MesaApp.getContext())
                .load(mLocal.getImagenLogo())
                .apply(options)
                .into(imgLogo);

        // The tap handler reads the venue from the view's tag, so it reports the venue bound most
        // recently. setResultListener must be called before any tap.
        view.setTag(mLocal);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultListener.onItemLocal((Local) view.getTag());
            }
        });
    }

    @Override
    protected void setupView(Bundle extras) {
        initView();
    }

    @Override
    protected void onRestoreView(Bundle extras) {

    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }
}
