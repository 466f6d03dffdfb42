/*
 * Wires the support activity's chat button: the constructor finds btnChat in the given root view
 * and attaches a debounced listener that calls onChat. unbind detaches that listener, and it may
 * run only once.
 */
package pe.selriza.app.ui.activity.support;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSSupportActivity target;

  private View btnChat;

  public MSSupportActivity_ViewBinding(MSSupportActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MSSupportActivity_ViewBinding(final MSSupportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnChat, "method 'onChat'");
    btnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as spent, so a second unbind call throws instead of
    // touching views that are already nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnChat.setOnClickListener(null);
    btnChat = null;
    super.unbind();
  }
}
