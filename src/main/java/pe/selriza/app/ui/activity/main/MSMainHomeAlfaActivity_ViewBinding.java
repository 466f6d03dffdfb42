/*
 * Connects MSMainHomeAlfaActivity to its layout. After the base binding runs, the constructor
 * fills fifteen activity fields with views found by id: a drawer, six lists, a pager with its
 * indicator, five linear layouts and a banner image. It then wires nine views so that their clicks
 * call matching no-argument methods on the activity. Those nine views are kept here only so that
 * unbind can detach them. unbind reverses both steps, clears the base bindings last, and may run
 * only once per binding.
 */
package pe.selriza.app.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSMainHomeAlfaActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null and treats a null here as a repeated call.
   */
  private MSMainHomeAlfaActivity target;

  /**
   * The four fr views and the five ll views below are click targets only. They are held here so
   * that unbind can clear their listeners.
   */
  private View frExp;

  private View frReserva;

  private View frListPoints;

  private View frListProfile;

  private View llReservation;

  private View llDelivery;

  private View llTakeOut;

  private View llExperience;

  private View llDiscount;

  public MSMainHomeAlfaActivity_ViewBinding(MSMainHomeAlfaActivity target) {
    // Searches from the window's decor view, which covers the entire content of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MSMainHomeAlfaActivity_ViewBinding(final MSMainHomeAlfaActivity target, View source) {
    // The base binding binds its own members before any of the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // A lookup throws if the id is missing or belongs to a view of another class, and the message
    // names the quoted member. A layout lacking any of these ids therefore fails here, during
    // binding, rather than later.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llPrimaryView = Utils.findRequiredViewAsType(source, R.id.llPrimaryView, "field 'llPrimaryView'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    // The field imgBanner is filled from the view with id imgBannerCustom, not from an id matching
    // the field name. Renaming either side must keep this pairing.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBannerCustom, "field 'imgBanner'", ImageView.class);
    target.llReserva = Utils.findRequiredViewAsType(source, R.id.llReserva, "field 'llReserva'", LinearLayout.class);
    target.rvGroupReserva = Utils.findRequiredViewAsType(source, R.id.rvGroupReserva, "field 'rvGroupReserva'", RecyclerView.class);
    target.rvGroupPills = Utils.findRequiredViewAsType(source, R.id.rvGroupPills, "field 'rvGroupPills'", RecyclerView.class);
    target.rvGroupPillsTop = Utils.findRequiredViewAsType(source, R.id.rvGroupPillsTop, "field 'rvGroupPillsTop'", RecyclerView.class);
    target.llTakeOutMain = Utils.findRequiredViewAsType(source, R.id.llTakeOutMain, "field 'llTakeOutMain'", LinearLayout.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rvGroup, "field 'rvGroup'", RecyclerView.class);
    target.llDeliveryMain = Utils.findRequiredViewAsType(source, R.id.llDeliveryMain, "field 'llDeliveryMain'", LinearLayout.class);
    target.rvGroupDelivery = Utils.findRequiredViewAsType(source, R.id.rvGroupDelivery, "field 'rvGroupDelivery'", RecyclerView.class);
    // findRequiredView only checks that the view is present. No cast is needed because these views
    // are used as plain View click targets.
    view = Utils.findRequiredView(source, R.id.frExp, "method 'onMenuExp'");
    frExp = view;
    // Each debouncing listener skips a click that comes too soon after one just handled. Otherwise
    // it forwards to the activity method named in its lookup text.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuExp();
      }
    });
    view = Utils.findRequiredView(source, R.id.frReserva, "method 'onMenuReserva'");
    frReserva = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuReserva();
      }
    });
    view = Utils.findRequiredView(source, R.id.frListPoints, "method 'onMenuPoints'");
    frListPoints = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuPoints();
      }
    });
    view = Utils.findRequiredView(source, R.id.frListProfile, "method 'onMenuProfile'");
    frListProfile = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReservation, "method 'onReservation'");
    llReservation = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReservation();
      }
    });
    // The called methods must exist on the activity with exactly these names and no parameters.
    // The clicked view p0 is never passed on.
    view = Utils.findRequiredView(source, R.id.llDelivery, "method 'onLlDelivery'");
    llDelivery = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTakeOut, "method 'onLlTakeout'");
    llTakeOut = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTakeout();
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
    view = Utils.findRequiredView(source, R.id.llDiscount, "method 'onDiscount'");
    llDiscount = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscount();
      }
    });
  }

  @Override
  public void unbind() {
    MSMainHomeAlfaActivity target = this.target;
    // Guards against a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.drawerLayout = null;
    target.recyclerView = null;
    target.mIndicator = null;
    target.viewPager = null;
    target.llPrimaryView = null;
    target.linearLayout2 = null;
    target.imgBanner = null;
    target.llReserva = null;
    target.rvGroupReserva = null;
    target.rvGroupPills = null;
    target.rvGroupPillsTop = null;
    target.llTakeOutMain = null;
    target.rvGroup = null;
    target.llDeliveryMain = null;
    target.rvGroupDelivery = null;

    // Clearing the listener drops the reference to the activity that the view holds through the
    // anonymous handler.
    frExp.setOnClickListener(null);
    frExp = null;
    frReserva.setOnClickListener(null);
    frReserva = null;
    frListPoints.setOnClickListener(null);
    frListPoints = null;
    frListProfile.setOnClickListener(null);
    frListProfile = null;
    llReservation.setOnClickListener(null);
    llReservation = null;
    llDelivery.setOnClickListener(null);
    llDelivery = null;
    llTakeOut.setOnClickListener(null);
    llTakeOut = null;
    llExperience.setOnClickListener(null);
    llExperience = null;
    llDiscount.setOnClickListener(null);
    llDiscount = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
