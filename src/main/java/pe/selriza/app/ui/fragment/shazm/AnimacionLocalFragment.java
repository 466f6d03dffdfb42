/*
 * Shows a looping venue animation on a LocalAnimationView bound from the fragment's layout. The
 * animation runs from onStart until onStop, so it plays only while the fragment is visible. There
 * is no presenter and no options menu, and the setup hooks do nothing.
 */
package pe.selriza.app.ui.fragment.shazm;

import android.os.Bundle;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.view.LocalAnimationView;

public class AnimacionLocalFragment extends BaseFragment {

    /**
     * Assigned by AnimacionLocalFragment_ViewBinding; it has to be bound before onStart uses it.
     */
    @BindView(R.id.animationView) LocalAnimationView animationView;

    public static AnimacionLocalFragment newInstance(

            ) {

        AnimacionLocalFragment fragment = new AnimacionLocalFragment();
        return fragment;
    }





    @Override
    public void onStart() {
        super.onStart();
        // Started on every onStart and stopped in the matching onStop, so it does not keep running
        // while the fragment is hidden.
        animationView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        animationView.stopAnimation();
    }



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_animacion_local;
    }

    /**
     * Gives null because this fragment has no presenter.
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
