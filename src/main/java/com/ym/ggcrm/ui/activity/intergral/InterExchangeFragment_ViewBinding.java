/*
 * Binds the fragment's swipeRecyclerView field to the view with id rv inside the given root,
 * failing if that view is missing, and clears the field again on unbind.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;

public class InterExchangeFragment_ViewBinding implements Unbinder {
  private InterExchangeFragment target;

  @UiThread
  public InterExchangeFragment_ViewBinding(InterExchangeFragment target, View source) {
    this.target = target;

    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterExchangeFragment target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
  }
}
