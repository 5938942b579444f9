/*
 * Assigns the view fields of a PriseAdapter.VHolder from its row view and later clears them again.
 * ButterKnife.bind in VHolder's constructor locates this class by name for that holder. The
 * constructor performs all the lookups and unbind reverses them.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ggcrm.R;

public class PriseAdapter$VHolder_ViewBinding implements Unbinder {
  private PriseAdapter.VHolder target;

  @UiThread
  public PriseAdapter$VHolder_ViewBinding(PriseAdapter.VHolder target, View source) {
    this.target = target;

    // viewLine is required, so a missing view makes the lookup throw with the quoted field
    // description; the remaining fields are optional and stay null when the view is absent.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", TextView.class);
    target.ivShixiao = Utils.findOptionalViewAsType(source, R.id.iv_shixiao, "field 'ivShixiao'", ImageView.class);
    target.ivIntergral = Utils.findOptionalViewAsType(source, R.id.iv_intergral, "field 'ivIntergral'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntergral = Utils.findOptionalViewAsType(source, R.id.tv_intergral, "field 'tvIntergral'", TextView.class);
    target.tvExchangeCount = Utils.findOptionalViewAsType(source, R.id.tv_exchange_count, "field 'tvExchangeCount'", TextView.class);
    target.tvExchange = Utils.findOptionalViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvInvlaid = Utils.findOptionalViewAsType(source, R.id.tv_invlaid, "field 'tvInvlaid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriseAdapter.VHolder target = this.target;
    // A second unbind call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.viewLine = null;
    target.ivShixiao = null;
    target.ivIntergral = null;
    target.tvTitle = null;
    target.tvIntergral = null;
    target.tvExchangeCount = null;
    target.tvExchange = null;
    target.tvInvlaid = null;
  }
}
