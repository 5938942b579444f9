/*
 * Binds IntergralExchangeActivity's view fields under a source view and forwards clicks on the
 * back icon to onViewClicked. The edit icon is looked up and cast but gets no listener, so only
 * one clickable view is kept for unbind to detach.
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

public class IntergralExchangeActivity_ViewBinding implements Unbinder {
  private IntergralExchangeActivity target;

  private View view2131296664;

  @UiThread
  public IntergralExchangeActivity_ViewBinding(IntergralExchangeActivity target) {
    // The lookup root defaults to the window's decor view, which needs the content layout to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralExchangeActivity_ViewBinding(final IntergralExchangeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, naming both the field and the method in its message.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack' and method 'onViewClicked'");
    target.ivToolbarBlueBack = Utils.castView(view, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack'", ImageView.class);
    view2131296664 = view;
    // Debounced taps are forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarBlueName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_blue_name, "field 'tvToolbarBlueName'", TextView.class);
    target.ivToolbarEdit = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_edit, "field 'ivToolbarEdit'", ImageView.class);
    target.tabRankList = Utils.findRequiredViewAsType(source, R.id.tab_rank_list, "field 'tabRankList'", SlidingTabLayout.class);
    target.vpRankList = Utils.findRequiredViewAsType(source, R.id.vp_rank_list, "field 'vpRankList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralExchangeActivity target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBlueBack = null;
    target.tvToolbarBlueName = null;
    target.ivToolbarEdit = null;
    target.tabRankList = null;
    target.vpRankList = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
