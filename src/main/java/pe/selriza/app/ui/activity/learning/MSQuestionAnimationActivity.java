/*
 * Shows a three-page pager of intro fragments with a circle indicator. It has no presenter and
 * restores nothing. The skip button forwards the "comidas" and "locales" lists from its own intent
 * to MSQuestionLikeActivity and waits for a result. An OK result is passed back unchanged to this
 * screen's caller, and then this screen closes.
 */
package pe.selriza.app.ui.activity.learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.fragment.shazm.AnimacionComidaFragment;
import pe.selriza.app.ui.fragment.shazm.AnimacionLocalFragment;
import pe.selriza.app.ui.fragment.shazm.AnimacionMapaFragment;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class MSQuestionAnimationActivity extends BaseActivity {


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    public CirclePageIndicator mIndicator;

    PagerAnimationAdapter mAdapter;

    @Override
    protected void setupView() {
        // The adapter is set before the indicator is attached, because the indicator reads its
        // page count from the pager's adapter.
        mAdapter = new PagerAnimationAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(viewPager);
    }

    @OnClick(R.id.btnSaltar)
    public void onSaltar(){
        Intent intent = new Intent(this, MSQuestionLikeActivity.class);
        ArrayList<TipoComida> tipoComidas = getTipoComidas();
        if(tipoComidas!=null) {
            intent.putParcelableArrayListExtra("comidas", tipoComidas);

            intent.putParcelableArrayListExtra("locales",getLocals());
            startActivityForResult(intent,CODE_ACTIVITY);
        }
    }

    /**
     * The following screens reuse this request code for their own child screens, so one value
     * identifies every step of the chain.
     */
    public static int CODE_ACTIVITY = 101;

    ArrayList<TipoComida> tipoComidas;
    /**
     * Reads the list from the intent extras only once; it stays null if the intent has no extras
     * or no such key.
     */
    private ArrayList<TipoComida> getTipoComidas() {
        if(tipoComidas==null) {
            Bundle bundle = getIntent().getExtras();
          if(bundle!=null){
              tipoComidas = bundle.getParcelableArrayList("comidas");
          }
        }
        return tipoComidas;
    }

    ArrayList<Local> locals;
    private ArrayList<Local> getLocals() {
        if(locals==null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                locals = bundle.getParcelableArrayList("locales");
            }
        }
        return locals;
    }

    @OnClick(R.id.btnClose)
    public void onClose(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ACTIVITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_question_animation;
    }

    /**
     * Maps the three pages in order: position 0 to the map animation, 1 to the local animation, 2
     * to the food animation.
     */
    public class PagerAnimationAdapter extends FragmentPagerAdapter {

        FragmentManager mFm;
        Activity mActivity;

        public PagerAnimationAdapter(FragmentManager fm, Activity activity) {
            super(fm);
            mFm = fm;
            mActivity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AnimacionMapaFragment.newInstance();
                case 1:
                    return AnimacionLocalFragment.newInstance();
                case 2:
                    return AnimacionComidaFragment.newInstance();
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    return (AnimacionMapaFragment) object;
                case 1:
                    return (AnimacionLocalFragment) object;
                case 2:
                    return (AnimacionComidaFragment) object;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
