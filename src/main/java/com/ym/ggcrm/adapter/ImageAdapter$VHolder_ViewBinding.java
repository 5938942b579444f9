/*
 * Fills ImageAdapter.VHolder.fiv by id with an optional, type-checked lookup and sets it back to
 * null on unbind. A second unbind throws, because the first one clears target.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

public class ImageAdapter$VHolder_ViewBinding implements Unbinder {
  private ImageAdapter.VHolder target;

  @UiThread
  public ImageAdapter$VHolder_ViewBinding(ImageAdapter.VHolder target, View source) {
    this.target = target;

    target.fiv = Utils.findOptionalViewAsType(source, R.id.fiv, "field 'fiv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fiv = null;
  }
}
