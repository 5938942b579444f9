/*
 * Butter Knife view binding for ShareMessageFragment. The constructor fills the fragment's list
 * and refresh-layout fields from the root view, and unbind() sets them back to null.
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
public class ShareMessageFragment_ViewBinding implements Unbinder {
  private ShareMessageFragment target;

  @UiThread
  public ShareMessageFragment_ViewBinding(ShareMessageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind() hits the null check above and
    // throws.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
