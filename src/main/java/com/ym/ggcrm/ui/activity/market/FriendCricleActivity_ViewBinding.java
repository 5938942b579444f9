/*
 * Binds a FriendCricleActivity's toolbar, its two tab rows with their label and marker views, and
 * the content frame into its fields. Clicks on the back button and on both tab rows go to
 * onViewClicked(View). unbind nulls those fields and detaches the three listeners, and may be
 * called only once. The one-argument constructor searches the window's decor view.
 */
package com.ym.ggcrm.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

/**
 * Binds the toolbar, the two tabs and the frame, and forwards the back and tab clicks to
 * onViewClicked.
 */
public class FriendCricleActivity_ViewBinding implements Unbinder {
  private FriendCricleActivity target;

  /**
   * The back button, followed by the first and second tab rows: the three views whose listeners
   * unbind removes.
   */
  private View view2131296664;

  private View view2131296715;

  private View view2131296725;

  @UiThread
  public FriendCricleActivity_ViewBinding(FriendCricleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCricleActivity_ViewBinding(final FriendCricleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack' and method 'onViewClicked'");
    target.ivToolbarBlueBack = Utils.castView(view, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack'", ImageView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarBlueName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_blue_name, "field 'tvToolbarBlueName'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    // Bound as a plain View, so no type check is made for it.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    // Each tab row is both stored and clickable, so it is looked up once and then cast, rather
    // than found through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    view2131296715 = view;
    // onViewClicked receives the row itself and must branch on its id. Clicks repeated too quickly
    // are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
    target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Any id missing from the layout makes this constructor throw IllegalStateException, with the
    // fields before it already set.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCricleActivity target = this.target;
    // Throws on a second call, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBlueBack = null;
    target.tvToolbarBlueName = null;
    target.tvOne = null;
    target.viewOne = null;
    target.llOne = null;
    target.tvTwo = null;
    target.viewTwo = null;
    target.llTwo = null;
    target.frame = null;

    // Detaching the listeners stops the views from reaching the activity through them.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
  }
}
