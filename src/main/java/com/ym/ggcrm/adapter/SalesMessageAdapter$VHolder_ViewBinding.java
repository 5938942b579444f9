/*
 * Fills the view fields of a SalesMessageAdapter.VHolder from its item view, then clears them on
 * unbind. Each child is looked up by id as an optional view, so a missing id leaves its field null
 * rather than failing. unbind can run only once, because a second call finds the target already
 * cleared and throws.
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

public class SalesMessageAdapter$VHolder_ViewBinding implements Unbinder {
  private SalesMessageAdapter.VHolder target;

  @UiThread
  public SalesMessageAdapter$VHolder_ViewBinding(SalesMessageAdapter.VHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findOptionalViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llItem = Utils.findOptionalViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesMessageAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled. This is what makes a repeated
    // unbind reach the check above.
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llItem = null;
  }
}
