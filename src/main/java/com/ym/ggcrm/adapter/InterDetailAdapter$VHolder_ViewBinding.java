/*
 * Finds the three text views of an InterDetailAdapter.VHolder by id and nulls them on unbind. Each
 * lookup is optional and type-checked, so a field stays null when its id is absent. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

public class InterDetailAdapter$VHolder_ViewBinding implements Unbinder {
  private InterDetailAdapter.VHolder target;

  @UiThread
  public InterDetailAdapter$VHolder_ViewBinding(InterDetailAdapter.VHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntergral = Utils.findOptionalViewAsType(source, R.id.tv_intergral, "field 'tvIntergral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterDetailAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared before the fields, a repeated unbind fails at once.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvIntergral = null;
  }
}
