/*
 * Binds the views of a FriendSourceAdapter.VHolder by id and clears them on unbind. The
 * constructor fills each field with findOptionalViewAsType, so an id missing from the layout
 * leaves that field null instead of failing, which matches the @Nullable fields. unbind may run
 * only once: a second call finds target null and throws.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

public class FriendSourceAdapter$VHolder_ViewBinding implements Unbinder {
  private FriendSourceAdapter.VHolder target;

  @UiThread
  public FriendSourceAdapter$VHolder_ViewBinding(FriendSourceAdapter.VHolder target, View source) {
    this.target = target;

    // Each lookup checks that the view has the stated type. The quoted text only names the field
    // in the error raised on a type mismatch.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivImg = Utils.findOptionalViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llCopy = Utils.findOptionalViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    target.llForward = Utils.findOptionalViewAsType(source, R.id.ll_Forward, "field 'llForward'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSourceAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llCopy = null;
    target.llForward = null;
  }
}
