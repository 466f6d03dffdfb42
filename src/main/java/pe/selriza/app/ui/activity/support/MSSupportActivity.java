/*
 * Supplies the support screen to the base activity: getLayout gives its layout, no presenter is
 * attached, and the chat button tap reaches onChat through the annotation binding.
 */
package pe.selriza.app.ui.activity.support;

import android.os.Bundle;

import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;

public class MSSupportActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_support;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupView() {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    /**
     * The btnChat view must exist in activity_support, because the binding class looks it up as a
     * required view.
     */
    @OnClick(R.id.btnChat)
    public void onChat() {
    }



}
