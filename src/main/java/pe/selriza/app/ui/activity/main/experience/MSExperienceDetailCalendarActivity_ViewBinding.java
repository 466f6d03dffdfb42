/*
 * Binds the calendar step of the experience detail: toolbar, a main list, the title, a second list
 * for hours, the schedule container and the date text. It has no click handlers. Each view is
 * looked up once when the binding is created and nulled again in unbind(), which then calls the
 * MSBaseActivity_ViewBinding parent.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperienceDetailCalendarActivity's views; unbind() clears them again.
 */
public class MSExperienceDetailCalendarActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailCalendarActivity target;

  @UiThread
  public MSExperienceDetailCalendarActivity_ViewBinding(MSExperienceDetailCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperienceDetailCalendarActivity_ViewBinding(MSExperienceDetailCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    // All six lookups are required, so this activity's layout must carry every id below. A missing
    // one throws while the binding is built.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.recyclerViewHours = Utils.findRequiredViewAsType(source, R.id.recyclerViewHours, "field 'recyclerViewHours'", RecyclerView.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.llSchedule, "field 'llSchedule'", LinearLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MSExperienceDetailCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind() hits the exception above.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.recyclerViewHours = null;
    target.llSchedule = null;
    target.txtDate = null;

    super.unbind();
  }
}
