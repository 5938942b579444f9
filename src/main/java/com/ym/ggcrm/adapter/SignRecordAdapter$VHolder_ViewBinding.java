/*
 * Fills the view fields of a SignRecordAdapter.VHolder from its item view, then clears them on
 * unbind. Each lookup is optional, so a layout without a given id leaves that field null instead
 * of throwing. unbind may run only once, because a second call sees the target already cleared and
 * throws IllegalStateException.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

public class SignRecordAdapter$VHolder_ViewBinding implements Unbinder {
  private SignRecordAdapter.VHolder target;

  @UiThread
  public SignRecordAdapter$VHolder_ViewBinding(SignRecordAdapter.VHolder target, View source) {
    this.target = target;

    target.llImg = Utils.findOptionalViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTimeAddress = Utils.findOptionalViewAsType(source, R.id.tv_time_address, "field 'tvTimeAddress'", TextView.class);
    target.tvAddress = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemake = Utils.findOptionalViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
    target.ivImg = Utils.findOptionalViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRecordAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes any repeated unbind call fail the null check above.
    this.target = null;

    target.llImg = null;
    target.tvDate = null;
    target.tvTimeAddress = null;
    target.tvAddress = null;
    target.tvRemake = null;
    target.ivImg = null;
  }
}
