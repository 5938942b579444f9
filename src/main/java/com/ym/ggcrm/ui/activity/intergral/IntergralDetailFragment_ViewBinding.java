/*
 * Looks up the fragment's list view by id under the given source view and clears that field on
 * unbind; a second unbind throws.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;

public class IntergralDetailFragment_ViewBinding implements Unbinder {
  private IntergralDetailFragment target;

  @UiThread
  public IntergralDetailFragment_ViewBinding(IntergralDetailFragment target, View source) {
    this.target = target;

    // Binding fails right away if R.id.rv is absent or is not a SwipeRecyclerView.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
  }
}
