/*
 * Shows a looping map animation on a MapAnimationView bound from the fragment's layout. Playback
 * begins in onStart and ends in onStop, tying it to the fragment being visible. There is no
 * presenter and no options menu, and the setup hooks are empty.
 */
package pe.selriza.app.ui.fragment.shazm;

import android.os.Bundle;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.view.MapAnimationView;

public class AnimacionMapaFragment extends BaseFragment {

    /**
     * Set by AnimacionMapaFragment_ViewBinding; it must be bound before onStart runs.
     */
    @BindView(R.id.animationView) MapAnimationView animationView;

    public static AnimacionMapaFragment newInstance(

    ) {

        AnimacionMapaFragment fragment = new AnimacionMapaFragment();
        return fragment;
    }





    @Override
    public void onStart() {
        super.onStart();

        // Balanced by stopAnimation in onStop, so the animation runs only between those two
        // callbacks.
        animationView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        animationView.stopAnimation();
    }



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_animacion_mapa;
    }

    /**
     * Returns null because this fragment uses no presenter.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }
}
