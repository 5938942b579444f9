/*
 * Binds a CardActivity's list, refresh layout and toolbar views into its fields and routes the
 * back button's click to the no-argument onViewClicked. unbind nulls those fields and detaches
 * that listener, and may be called only once. The one-argument constructor searches the window's
 * decor view.
 */
package com.ym.ggcrm.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;

/**
 * Binds the card list, its refresh layout and the toolbar, and forwards the back click to
 * onViewClicked.
 */
public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  /**
   * Only the back button is clickable, so this is the one view whose listener unbind must remove.
   */
  private View view2131296664;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // The cast checks for SwipeRecyclerView, so the layout must use that class under this id or
    // binding fails with IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack' and method 'onViewClicked'");
    target.ivToolbarBlueBack = Utils.castView(view, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack'", ImageView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because the back button is the only source.
        target.onViewClicked();
      }
    });
    target.tvToolbarBlueName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_blue_name, "field 'tvToolbarBlueName'", TextView.class);
    target.ivToolbarImg = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_img, "field 'ivToolbarImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws here instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivToolbarBlueBack = null;
    target.tvToolbarBlueName = null;
    target.ivToolbarImg = null;

    // Detaching the listener stops the button from reaching the activity through it.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
