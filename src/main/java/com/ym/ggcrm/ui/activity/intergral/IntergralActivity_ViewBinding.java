/*
 * Connects an IntergralActivity to its views. The constructor finds each required view in the
 * source tree, stores it in the activity's field and hooks three of the views to
 * onViewClicked(View); unbind undoes all of this. The one-argument constructor searches the
 * window's decor view. The three clickable views are also kept here, so unbind can drop their
 * listeners after the activity's fields are nulled, and unbind may run only once.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

/**
 * Binds the toolbar, the balance, name, avatar and badge grid, and forwards the back, exchange and
 * detail clicks to onViewClicked.
 */
public class IntergralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is caught.
   */
  private IntergralActivity target;

  /**
   * The back button. This field and the next two hold the clickable views so that unbind can
   * remove their listeners.
   */
  private View view2131296664;

  private View view2131297037;

  private View view2131296720;

  @UiThread
  public IntergralActivity_ViewBinding(IntergralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralActivity_ViewBinding(final IntergralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description if the layout lacks
    // the id, and castView throws the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack' and method 'onViewClicked'");
    target.ivToolbarBlueBack = Utils.castView(view, R.id.iv_toolbar_blue_back, "field 'ivToolbarBlueBack'", ImageView.class);
    view2131296664 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly. The clicked view
    // is passed on, so onViewClicked must tell the back, edit and exchange views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarBlueName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_blue_name, "field 'tvToolbarBlueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_blue_edit, "field 'TvToolbarBlueEdit' and method 'onViewClicked'");
    target.TvToolbarBlueEdit = Utils.castView(view, R.id.tv_toolbar_blue_edit, "field 'TvToolbarBlueEdit'", TextView.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvIntergral = Utils.findRequiredViewAsType(source, R.id.tv_intergral, "field 'tvIntergral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_exchange, "field 'llExchange' and method 'onViewClicked'");
    target.llExchange = Utils.castView(view, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBlueBack = null;
    target.tvToolbarBlueName = null;
    target.TvToolbarBlueEdit = null;
    target.recyclerView = null;
    target.tvIntergral = null;
    target.llExchange = null;
    target.tvName = null;
    target.ivIcon = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
