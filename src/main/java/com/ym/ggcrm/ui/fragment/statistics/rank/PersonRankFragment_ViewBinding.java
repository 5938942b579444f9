/*
 * Binds the views of a person rank screen to fields of PersonRankFragment and later releases them.
 * The constructor finds each required view in the source view by resource id, casts it to the
 * field's type and stores it on the fragment. unbind forgets the fragment and sets every bound
 * field back to null. Each binding can be unbound exactly once, after construction; a second
 * unbind throws.
 */
package com.ym.ggcrm.ui.fragment.statistics.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.xqlib.widget.HBLevelView;
import com.ym.ggcrm.R;

public class PersonRankFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private PersonRankFragment target;

  /**
   * Runs on the UI thread. The quoted description given with each lookup names the field in the
   * error the library raises when the id is not found or the view has another type, so a layout
   * missing any of these ids fails at bind time.
   */
  @UiThread
  public PersonRankFragment_ViewBinding(PersonRankFragment target, View source) {
    this.target = target;

    // Only medal and icon are bound as ImageView; every other field except pb is a TextView.
    target.medal = Utils.findRequiredViewAsType(source, R.id.iv_rank_medal, "field 'medal'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_rank_item_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_name, "field 'name'", TextView.class);
    target.callRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_callrank, "field 'callRank'", TextView.class);
    target.callScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_callscore, "field 'callScore'", TextView.class);
    target.callTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_calltime, "field 'callTime'", TextView.class);
    target.saleRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_rank, "field 'saleRank'", TextView.class);
    target.saleScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_score, "field 'saleScore'", TextView.class);
    target.saleFan = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_total, "field 'saleFan'", TextView.class);
    target.callRankTag = Utils.findRequiredViewAsType(source, R.id.tv_rank_call_rank, "field 'callRankTag'", TextView.class);
    target.callCount = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'callCount'", TextView.class);
    target.callInspire = Utils.findRequiredViewAsType(source, R.id.tv_call_inspire, "field 'callInspire'", TextView.class);
    target.saleRankTag = Utils.findRequiredViewAsType(source, R.id.tv_rank_sale_rank, "field 'saleRankTag'", TextView.class);
    target.saleRankCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'saleRankCount'", TextView.class);
    target.saleInspire = Utils.findRequiredViewAsType(source, R.id.tv_sale_inspire, "field 'saleInspire'", TextView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_person_finish, "field 'mFinish'", TextView.class);
    target.saleTarget = Utils.findRequiredViewAsType(source, R.id.tv_sale_target, "field 'saleTarget'", TextView.class);
    // pb is the one field bound to a library widget type rather than a platform view.
    target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pb'", HBLevelView.class);
    target.callTag = Utils.findRequiredViewAsType(source, R.id.tv_rank_call_temp, "field 'callTag'", TextView.class);
    target.saleTag = Utils.findRequiredViewAsType(source, R.id.tv_rank_sale_temp, "field 'saleTag'", TextView.class);
  }

  /**
   * CallSuper means an overriding subclass must still call this method so these fields are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonRankFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the fragment afterwards.
    this.target = null;

    // Each field bound in the constructor is set back to null here, so the fragment stops holding
    // the views it was given.
    target.medal = null;
    target.icon = null;
    target.name = null;
    target.callRank = null;
    target.callScore = null;
    target.callTime = null;
    target.saleRank = null;
    target.saleScore = null;
    target.saleFan = null;
    target.callRankTag = null;
    target.callCount = null;
    target.callInspire = null;
    target.saleRankTag = null;
    target.saleRankCount = null;
    target.saleInspire = null;
    target.mFinish = null;
    target.saleTarget = null;
    target.pb = null;
    target.callTag = null;
    target.saleTag = null;
  }
}
