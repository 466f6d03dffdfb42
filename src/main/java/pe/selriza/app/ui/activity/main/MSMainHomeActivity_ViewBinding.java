/*
 * Connects MSMainHomeActivity to its layout. The constructor finds the toolbar, drawer, list,
 * pager, page indicator and user message view by id and stores them in the activity's fields. It
 * then attaches click handlers to six views, and each handler calls one of the activity's own
 * no-argument methods. Those six views are kept in this object's fields so that unbind can detach
 * their listeners later. unbind clears both kinds of binding and can run only once.
 */
package pe.selriza.app.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSMainHomeActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private MSMainHomeActivity target;

  /**
   * The click-bound views are held only so that unbind can remove their listeners. The activity
   * never receives them in its fields.
   */
  private View llReservation;

  private View llECommerce;

  private View llNews;

  private View llReviews;

  private View btnLeft;

  private View btnRight;

  public MSMainHomeActivity_ViewBinding(MSMainHomeActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public MSMainHomeActivity_ViewBinding(final MSMainHomeActivity target, View source) {
    // The base binding binds its own members before any lookup below runs.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the member in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txtMessageUser = Utils.findRequiredViewAsType(source, R.id.txtMessageUser, "field 'txtMessageUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llReservation, "method 'onReservation'");
    llReservation = view;
    // ButterKnife's debouncing listener ignores a click that follows too soon after one it has
    // just handled. Otherwise it calls doClick, which forwards to the activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.llECommerce, "method 'onECommerce'");
    llECommerce = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onECommerce();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNews, "method 'onNews'");
    llNews = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviews, "method 'onReviews'");
    llReviews = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviews();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onLeft'");
    btnLeft = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onRight'");
    btnRight = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRight();
      }
    });
  }

  @Override
  public void unbind() {
    MSMainHomeActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.mIndicator = null;
    target.viewPager = null;
    target.txtMessageUser = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps the activity reachable.
    llReservation.setOnClickListener(null);
    llReservation = null;
    llECommerce.setOnClickListener(null);
    llECommerce = null;
    llNews.setOnClickListener(null);
    llNews = null;
    llReviews.setOnClickListener(null);
    llReviews = null;
    btnLeft.setOnClickListener(null);
    btnLeft = null;
    btnRight.setOnClickListener(null);
    btnRight = null;

    // Base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
