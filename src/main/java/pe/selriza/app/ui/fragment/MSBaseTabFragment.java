/*
 * Base for fragments that show the bottom tab bar. It holds the bound tab views so subclasses can
 * wire clicks and highlight their own tab. loadBadge fills the news and reviews badges from counts
 * kept in SessionStore.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public abstract class MSBaseTabFragment extends BaseFragment {

    @BindView(R.id.frLastMinute)
    public FrameLayout frLastMinute;

    @BindView(R.id.frHome)
    public FrameLayout frHome;

    @BindView(R.id.frSocial)
    public FrameLayout frSocial;

    @BindView(R.id.frCamera)
    public FrameLayout frCamera;

    @BindView(R.id.frReviews)
    public FrameLayout frReviews;


    @BindView(R.id.imgReview)
    public ImageView imgReview;


    @BindView(R.id.txtReview)
    public TextView txtReview;

    public
    @BindView(R.id.imgLast)
    ImageView imgLast;
    @BindView(R.id.txtLast)
    public TextView txtLast;

    @BindView(R.id.llReviewBadge)
    View llReviewBadge;
    @BindView(R.id.llNovedadesBadge)
    View llNovedadesBadge;
    @BindView(R.id.txtReviewBadge)
    TextView txtReviewBadge;
    @BindView(R.id.txtNovedadesBadge)
    TextView txtNovedadesBadge;

    @BindView(R.id.imgHome)
    public ImageView imgHome;
    @BindView(R.id.txtHome)
    public TextView txtHome;
    @BindView(R.id.imgSocial)
    public ImageView imgSocial;
    @BindView(R.id.txtSocial)
    public TextView txtSocial;

    /**
     * Must run after the views are bound, since it writes to the badge views directly.
     */
    public void loadBadge() {
        // Both counts are stored as text, not as numbers.
        String badges = SessionStore.getInstance(MesaApp.getContext()).getBadgeNews();
        String badgesResenias = SessionStore.getInstance(MesaApp.getContext()).getBadgeReviews();

        // A badge is hidden when its stored count is empty or exactly "0"; "3" shows the badge
        // with the text 3, while "00" is not equal to "0" and is shown.
        if (badges.length() == 0 || badges.compareTo("0") == 0) {
            llNovedadesBadge.setVisibility(View.GONE);
        } else {
            llNovedadesBadge.setVisibility(View.VISIBLE);
            txtNovedadesBadge.setText(badges);
        }

        if (badgesResenias.length() == 0 || badgesResenias.compareTo("0") == 0) {
            llReviewBadge.setVisibility(View.GONE);
        } else {
            llReviewBadge.setVisibility(View.VISIBLE);
            txtReviewBadge.setText(badgesResenias);
        }
    }

}
