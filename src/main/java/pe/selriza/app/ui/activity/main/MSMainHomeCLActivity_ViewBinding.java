/*
 * Connects MSMainHomeCLActivity to its layout. After the base binding runs, the constructor fills
 * thirteen activity fields with views found by id and attaches click handlers to nine views, each
 * calling a no-argument method on the activity. The Lottie animation view is both stored in the
 * activity and given a click handler. It is found once, cast for the field, and kept here for
 * unbinding. The other click views are stored only here. unbind nulls the fields, detaches each
 * listener, lets the base binding clean up, and throws if called again.
 */
package pe.selriza.app.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.viewpagerindicator.CirclePageIndicator;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSMainHomeCLActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  /**
   * The bound activity, nulled by unbind. A null here means the binding was already released.
   */
  private MSMainHomeCLActivity target;

  /**
   * An untyped reference to the animation view, kept so that unbind can remove its listener even
   * after the activity's typed field is cleared.
   */
  private View animationView;

  private View llReservation;

  private View llDelivery;

  private View llNews;

  private View llReviews;

  private View llExperience;

  private View llPhotos;

  private View btnLeft;

  private View btnRight;

  public MSMainHomeCLActivity_ViewBinding(MSMainHomeCLActivity target) {
    // The lookup root is the window's decor view, so ids anywhere in the window's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MSMainHomeCLActivity_ViewBinding(final MSMainHomeCLActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has a different class. The
    // quoted text names the member in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txtMessageUser = Utils.findRequiredViewAsType(source, R.id.txtMessageUser, "field 'txtMessageUser'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llPrimaryView = Utils.findRequiredViewAsType(source, R.id.llPrimaryView, "field 'llPrimaryView'", LinearLayout.class);
    // Looked up once as a plain View, with text naming both uses, so the same instance serves both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.animationView, "field 'animationView' and method 'onAnimationView'");
    // castView throws if the view is not a LottieAnimationView. The click handler is attached only
    // after this cast succeeds.
    target.animationView = Utils.castView(view, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    animationView = view;
    // The debouncing listener ignores a click that arrives too soon after one just handled.
    // Otherwise it calls doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnimationView();
      }
    });
    // The four option text views are bound after the animation view. If several ids are missing,
    // this order decides which one is reported first.
    target.txtMessageOption1 = Utils.findRequiredViewAsType(source, R.id.txtMessageOption1, "field 'txtMessageOption1'", TextView.class);
    target.txtMessageOption2 = Utils.findRequiredViewAsType(source, R.id.txtMessageOption2, "field 'txtMessageOption2'", TextView.class);
    target.txtMessageOption3 = Utils.findRequiredViewAsType(source, R.id.txtMessageOption3, "field 'txtMessageOption3'", TextView.class);
    target.txtMessageOption4 = Utils.findRequiredViewAsType(source, R.id.txtMessageOption4, "field 'txtMessageOption4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llReservation, "method 'onReservation'");
    llReservation = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReservation();
      }
    });
    // Each handler takes no argument, so the clicked view p0 is dropped. Handler names must match
    // the activity's methods exactly.
    view = Utils.findRequiredView(source, R.id.llDelivery, "method 'onDelivery'");
    llDelivery = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelivery();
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
    view = Utils.findRequiredView(source, R.id.llExperience, "method 'onExperience'");
    llExperience = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhotos, "method 'onPhotos'");
    llPhotos = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotos();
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
    MSMainHomeCLActivity target = this.target;
    // A second call finds target null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.mIndicator = null;
    target.viewPager = null;
    target.txtMessageUser = null;
    target.scrollView = null;
    target.llPrimaryView = null;
    // Clearing the typed field does not detach the click handler. That is done below through the
    // stored View.
    target.animationView = null;
    target.txtMessageOption1 = null;
    target.txtMessageOption2 = null;
    target.txtMessageOption3 = null;
    target.txtMessageOption4 = null;

    // Removing the listeners breaks the views' references to the activity through the anonymous
    // handlers.
    animationView.setOnClickListener(null);
    animationView = null;
    llReservation.setOnClickListener(null);
    llReservation = null;
    llDelivery.setOnClickListener(null);
    llDelivery = null;
    llNews.setOnClickListener(null);
    llNews = null;
    llReviews.setOnClickListener(null);
    llReviews = null;
    llExperience.setOnClickListener(null);
    llExperience = null;
    llPhotos.setOnClickListener(null);
    llPhotos = null;
    btnLeft.setOnClickListener(null);
    btnLeft = null;
    btnRight.setOnClickListener(null);
    btnRight = null;

    // Base bindings are released last.
    super.unbind();
  }
}
