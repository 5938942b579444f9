/*
 * Binds IntergralDetailActivity's annotated view fields to views found under a source view and
 * routes clicks on the back and edit icons to its onViewClicked. Both clickable views are kept in
 * fields so that unbind can detach their listeners, and unbind also nulls every bound field on the
 * activity.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;

public class IntergralDetailActivity_ViewBinding implements Unbinder {
  private IntergralDetailActivity target;

  private View view2131296664;

  private View view2131296665;

  @UiThread
  public IntergralDetailActivity_ViewBinding(IntergralDetailActivity target) {
    // With no source given, lookups start from the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralDetailActivity_ViewBinding(final IntergralDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed id fails here at
    // bind time instead of showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack' and method 'onViewClicked'");
    target.ivToolbarBlueBack = Utils.castView(view, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack'", ImageView.class);
    view2131296664 = view;
    // Repeated taps are debounced before they are forwarded to onViewClicked, which then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarBlueName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_blue_name, "field 'tvToolbarBlueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_edit, "field 'ivToolbarEdit' and method 'onViewClicked'");
    target.ivToolbarEdit = Utils.castView(view, R.id.iv_toolbar_edit, "field 'ivToolbarEdit'", ImageView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabRankList = Utils.findRequiredViewAsType(source, R.id.tab_rank_list, "field 'tabRankList'", SlidingTabLayout.class);
    target.vpRankList = Utils.findRequiredViewAsType(source, R.id.vp_rank_list, "field 'vpRankList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBlueBack = null;
    target.tvToolbarBlueName = null;
    target.ivToolbarEdit = null;
    target.tabRankList = null;
    target.vpRankList = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
