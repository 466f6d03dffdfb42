/*
 * Runs an experience area: setup records the last chosen option in the session, then either asks
 * the presenter for experiences (home tab) or shows the record fragment (list tab), placing one
 * fragment at a time in fragment_content. The presenter answers through IExperienceView, with
 * onSuccessExperience placing the list fragment or showErrorDialog placing an error fragment in
 * that same container. Each tab change slides viewIndicator from its previous slot, kept in
 * lastIndex, to the new one. The bottom menu clicks start other activities.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceResponse;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperiencePresenter;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.menuitem.MSMenuItemsActivity;
import pe.selriza.app.ui.fragment.main.error.MSErrorFragment;
import pe.selriza.app.ui.fragment.main.experience.MSMainExperienceListFragment;
import pe.selriza.app.ui.fragment.main.experience.MSMainExperienceRecordFragment;
import pe.selriza.app.ui.fragment.main.pickup.MSMainPickupProfileFragment;
import pe.selriza.app.ui.fragment.main.reservation.local.MSExperienceList;
import pe.selriza.app.ui.viewmodel.IExperienceView;
import pe.selriza.app.util.MSAnimationUtil;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.os.util.SessionStore;

public class MSMainExperienceActivity extends MSBaseActivity implements IExperienceView {

    /**
     * Request code checked in onActivityResult; only a RESULT_OK result whose extras hold
     * extraClose true makes the message banner visible.
     */
    static final int ACTIVITY_PICKUP = 100;
    /**
     * Fragment last placed by the three show methods; clearFragments removes it before the next
     * one goes in, while the error fragment is never stored here.
     */
    MSBaseFragment baseFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    @BindView(R.id.imgList)
    ImageView imgList;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.fragment_content)
    FrameLayout frmContent;
    @BindView(R.id.frMessage)
    FrameLayout frMessage;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;
    @BindView(R.id.viewIndicator)
    View viewIndicator;
    @BindView(R.id.frBackAndBadge)
    public FrameLayout frBackAndBadge;
    /**
     * Slot of the selected tab (0 home, 1 list, 2 profile), used as the start point of the
     * indicator animation.
     */
    int lastIndex = 0;
    /**
     * Read from the intent in initView and passed to the presenter and the list fragment;
     * onSuccessExperience replaces the intent extra, so a later setupView (retry or restore) reads
     * that new value.
     */
    String categoryId;
    private ExperiencePresenter experiencePresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_pick_up_exp;
    }

    @Override
    protected ExperiencePresenter getPresenter() {
        // Created lazily on first use, then reused for every later request.
        if (experiencePresenter == null) {
            experiencePresenter = new ExperiencePresenter(this, new PickupIteractor());
        }

        return experiencePresenter;
    }

    @Override
    protected void setupView() {
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_EXPERIENCE.getStringType());
        frMessage.setVisibility(View.GONE);
        initView();
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
    }

    /**
     * Chooses the opening tab: a true "push" extra opens the list tab, while no extras or a false
     * flag request experiences for the home tab.
     */
    public void initView() {
        startLoading();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        categoryId = getIntent().getStringExtra("categoryId");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean push = getIntent().getBooleanExtra("push", false);
            if (push) {
                onList();
            } else {
                onHome();
            }
        } else {
            onHome();
        }

        clAddress.setVisibility(View.GONE);
        stopLoading();
        // The back badge simply closes this screen.
        frBackAndBadge.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, and the item still goes on to the base
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring rebuilds the whole screen from the intent, like a first start.
        setupView();
    }

    public void showMainPickupFragment(MSExperienceResponse experiences) {
        // The indicator's visible width is one tab slot; the offset is width times slot index,
        // e.g. width 120 and lastIndex 2 animates from 240 to 0.
        Rect rect = new Rect();
        viewIndicator.getLocalVisibleRect(rect);
        MSAnimationUtil.traslasteAnimationX(viewIndicator, (rect.width() * lastIndex), (rect.width() * 0));
        lastIndex = 0;
        imgHome.setImageResource(R.drawable.ic_home_on);
        imgList.setImageResource(R.drawable.ico_pickup_list_off);
        // The old fragment is removed first; commitAllowingStateLoss lets the swap run even after
        // the state was saved.
        clearFragments();
        baseFragment = MSMainExperienceListFragment.newInstance(experiences, categoryId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_content, baseFragment).commitAllowingStateLoss();
    }

    public void showListPickupFragment() {
        Rect rect = new Rect();
        viewIndicator.getLocalVisibleRect(rect);
        // Moves one slot right from the last one, e.g. width 120 and lastIndex 0 animates from 0
        // to 120.
        MSAnimationUtil.traslasteAnimationX(viewIndicator, (rect.width() * lastIndex), (rect.width() * 1));
        lastIndex = 1;
        imgHome.setImageResource(R.drawable.ico_pickup_home_off);
        imgList.setImageResource(R.drawable.ic_list_on);
        clearFragments();
        baseFragment = MSMainExperienceRecordFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_content, baseFragment).commitAllowingStateLoss();
    }

    public void showProfilePickupFragment() {
        // Only this tab sets its own title; the home title comes from onSuccessExperience and the
        // list title from onList.
        txtTitle.setText(getString(R.string.action_menu_cuenta));
        Rect rect = new Rect();
        viewIndicator.getLocalVisibleRect(rect);
        MSAnimationUtil.traslasteAnimationX(viewIndicator, (rect.width() * lastIndex), (rect.width() * 2));
        lastIndex = 2;
        imgHome.setImageResource(R.drawable.ico_pickup_home_off);
        imgList.setImageResource(R.drawable.ico_pickup_list_off);
        clearFragments();
        baseFragment = MSMainPickupProfileFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_content, baseFragment).commitAllowingStateLoss();
    }

    @Override
    public void showErrorDialog(String message) {
        // Skips the transaction once the activity is finishing or destroyed, when a fragment
        // commit can no longer be shown.
        if (!isFinishing() && !isDestroyed()) {
            MSErrorFragment fragment = MSErrorFragment.newInstance(new MSErrorFragment.ErrorListener() {
                @Override
                public void onAgain() {
                    // Retry runs the full setup again, re-reading the intent and repeating the
                    // request.
                    setupView();
                }

                @Override
                public int describeContents() {
                    // The listener type is Parcelable, so these two methods are required; nothing
                    // is written to the parcel.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }, message);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result", "onActivityResult");
        // Other request codes are ignored; a missing bundle or false flag leaves the banner as it
        // is.
        switch (requestCode) {
            case ACTIVITY_PICKUP:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        boolean close = bundle.getBoolean("extraClose", false);
                        if (close) {
                            frMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    @OnClick(R.id.frList)
    public void onList() {
        // Also reached from the banner click and from a push start in initView.
        txtTitle.setText(getString(R.string.experience_my_experience));
        showListPickupFragment();
    }

    @OnClick(R.id.frHome)
    public void onHome() {
        // Hides the banner and sends the request; the answer comes back through
        // onSuccessExperience or showErrorDialog.
        startLoading();
        frMessage.setVisibility(View.GONE);
        getPresenter().pickupLocals(categoryId);
        stopLoading();
    }

    public void showMessage() {
        frMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.frMessage)
    public void onMessage() {
        onList();
    }

    public void clearFragments() {
        if (baseFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(baseFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSuccessExperience(MSExperienceResponse experiences) {
        txtTitle.setText(getString(R.string.experience_list_title));
        // Stores the response in the intent and replaces the categoryId extra, so later reads of
        // the intent see both.
        getIntent().putExtra("MSExperienceResponse", experiences);
        getIntent().putExtra("categoryId", "");
        showMainPickupFragment(experiences);
        stopLoading();
    }

    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail) {

    }

    @OnClick(R.id.frHomeMain)
    public void onMenuMain() {
        Intent intent = new Intent(this, MSMainHomeAlfaActivity.class);
        // With CLEAR_TOP, an existing home activity in the task is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.frExp)
    public void onMenuExp() {
    }

    @OnClick(R.id.frReserva)
    public void onMenuReserva() {
        Intent intent = new Intent(this, MSMainReservationBDActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.frListPoints)
    public void onMenuPoints() {
        Intent intent = new Intent(this, MisPuntosActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.frListProfile)
    public void onMenuProfile() {
        Intent intent = new Intent(this, MSMenuItemsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.flExpList)
    public void onExperienceList() {
        // Shows the experience list as a dialog fragment under a fixed tag.
        new MSExperienceList().show(getSupportFragmentManager(), "ExperienceListDialog");
    }
}
