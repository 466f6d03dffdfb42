/*
 * Has no presenter, so getPresenter returns null. setupView makes the close icon finish the
 * activity and has Glide fill imgFull.
 */
package pe.selriza.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;

/**
 * Shows the photo whose URL comes under the "foto" extra over the whole screen.
 */
public class ImageFullActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_image_full;
    }

    @Override
    protected void setupView() {
        ImageView imgFull = findViewById(R.id.imgFull);
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
        Glide.with(this).load(getIntent().getStringExtra("foto")).into(imgFull);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * After a restore the view is set up again from the intent extra, so the photo is reloaded and
     * the close listener is attached anew.
     */
    @Override
    protected void onRestoreView(Bundle state) {
        setupView();
    }
}
