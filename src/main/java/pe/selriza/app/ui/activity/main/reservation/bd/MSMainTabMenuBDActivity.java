package pe.selriza.app.ui.activity.main.reservation.bd;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.ui.fragment.main.reservation.bd.MSHomeOnlineBDFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.group.Data;

/**
 * Abstract base for the reservation screen backed by the local database. Like
 * MSMainTabMenuActivity it shows the badges and swaps the home fragment into
 * fragment_main_container; the home reads its locals from the database, not from getMyData().
 */
public abstract class MSMainTabMenuBDActivity extends BaseActivity {

    @BindView(R.id.llReviewBadge)
    View llReviewBadge;

    @BindView(R.id.llNovedadesBadge)
    View llNovedadesBadge;

    @BindView(R.id.txtReviewBadge)
    TextView txtReviewBadge;

    @BindView(R.id.txtNovedadesBadge)
    TextView txtNovedadesBadge;

    /**
     * The presenter and the app-wide location presenter run only while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MesaApp.getInstance().getLocationInAppPresenter() != null)
            MesaApp.getInstance().getLocationInAppPresenter().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MesaApp.getInstance().getLocationInAppPresenter() != null)
            MesaApp.getInstance().getLocationInAppPresenter().onStop();
    }

    @Override
    protected void setupView() {
    }

    /**
     * A badge is hidden when its stored value is empty or "0".
     */
    public void loadBadge() {
        String badgeNews = SessionStore.getInstance(MesaApp.getContext()).getBadgeNews();
        String badgeReviews = SessionStore.getInstance(MesaApp.getContext()).getBadgeReviews();

        if (badgeNews.length() == 0 || badgeNews.compareTo("0") == 0) {
            llNovedadesBadge.setVisibility(View.GONE);
        } else {
            llNovedadesBadge.setVisibility(View.VISIBLE);
            txtNovedadesBadge.setText(badgeNews);
        }

        if (badgeReviews.length() == 0 || badgeReviews.compareTo("0") == 0) {
            llReviewBadge.setVisibility(View.GONE);
        } else {
            llReviewBadge.setVisibility(View.VISIBLE);
            txtReviewBadge.setText(badgeReviews);
        }
    }

    protected abstract Data getMyData();

    public void openHome() {
        MesaApp.firebaseTracking("main", "menu inferior", "inicio");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_main_container, MSHomeOnlineBDFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
