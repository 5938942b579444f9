/*
 * Butter Knife view binding for InsideMessageFragment. The constructor finds the pull-to-refresh
 * layout and the swipe list in the inflated root view and writes them into the fragment's fields.
 * unbind() nulls those fields again, so the fragment holds no views once its own view is gone.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;

/**
 * Binds the list and its refresh layout; there are no click bindings.
 */
public class InsideMessageFragment_ViewBinding implements Unbinder {
  private InsideMessageFragment target;

  @UiThread
  public InsideMessageFragment_ViewBinding(InsideMessageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsideMessageFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
