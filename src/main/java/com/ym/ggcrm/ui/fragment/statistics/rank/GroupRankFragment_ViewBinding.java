/*
 * Connects GroupRankFragment's annotated fields and click method to views inside a given root
 * view, and undoes that on unbind. The constructor looks up every field view by id, then attaches
 * debounced click listeners to the know and share views, and both call groupClickListener. unbind
 * clears the same fields and listeners. After a first unbind, a second unbind throws.
 */
package com.ym.ggcrm.ui.fragment.statistics.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.xqlib.widget.HBLevelView;
import com.ym.ggcrm.R;

public class GroupRankFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled. It is set to null in unbind, which is how a
     * repeated unbind is detected.
     */
    private GroupRankFragment target;

    /**
     * The clickable views are kept so unbind can remove the listeners it added.
     */
    private View view7ca2;
    private View view7ca3;

    @UiThread
    public GroupRankFragment_ViewBinding(final GroupRankFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has the
        // wrong type, and the quoted field name goes into that error message. A layout change that
        // drops one of these ids therefore fails here.
        target.medal = Utils.findRequiredViewAsType(source, R.id.iv_rank_medal, "field 'medal'", ImageView.class);
        target.groupTag = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_count, "field 'groupTag'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_rank_item_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_name, "field 'name'", TextView.class);
        target.callRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_callrank, "field 'callRank'", TextView.class);
        target.callScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_callscore, "field 'callScore'", TextView.class);
        target.callTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_calltime, "field 'callTime'", TextView.class);
        target.saleRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_rank, "field 'saleRank'", TextView.class);
        target.saleScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_score, "field 'saleScore'", TextView.class);
        target.saleFan = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_total, "field 'saleFan'", TextView.class);
        target.teamGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_team_name, "field 'teamGroup'", TextView.class);
        target.callRankTag = Utils.findRequiredViewAsType(source, R.id.tv_group_call_rank, "field 'callRankTag'", TextView.class);
        target.saleRankTag = Utils.findRequiredViewAsType(source, R.id.tv_group_sale_rank, "field 'saleRankTag'", TextView.class);
        target.inspire = Utils.findRequiredViewAsType(source, R.id.tv_inspire_group, "field 'inspire'", TextView.class);
        target.ownCallRank = Utils.findRequiredViewAsType(source, R.id.tv_own_call_rank, "field 'ownCallRank'", TextView.class);
        target.ownSaleRank = Utils.findRequiredViewAsType(source, R.id.tv_own_sale_rank, "field 'ownSaleRank'", TextView.class);
        target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mFinish'", TextView.class);
        target.saleTarget = Utils.findRequiredViewAsType(source, R.id.tv_sale_group_target, "field 'saleTarget'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pb'", HBLevelView.class);
        target.callTag = Utils.findRequiredViewAsType(source, R.id.tv_group_call_tag, "field 'callTag'", TextView.class);
        target.saleTag = Utils.findRequiredViewAsType(source, R.id.tv_group_sale_tag, "field 'saleTag'", TextView.class);
        target.ownCallTag = Utils.findRequiredViewAsType(source, R.id.tv_group_call_owntag, "field 'ownCallTag'", TextView.class);
        target.ownSaleTag = Utils.findRequiredViewAsType(source, R.id.tv_group_sale_owntag, "field 'ownSaleTag'", TextView.class);
        // The click views are looked up without a type cast because only setOnClickListener is
        // needed on them.
        view = Utils.findRequiredView(source, R.id.tv_group_know, "method 'groupClickListener'");
        view7ca2 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches groupClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.groupClickListener(p0);
            }
        });
        // The share view forwards to the same method, and groupClickListener tells the two apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.tv_group_share, "method 'groupClickListener'");
        view7ca3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.groupClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupRankFragment target = this.target;
        // The target is read and nulled before clearing, so this check turns a second unbind into
        // an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from holding views of a layout it no longer shows.
        target.medal = null;
        target.groupTag = null;
        target.icon = null;
        target.name = null;
        target.callRank = null;
        target.callScore = null;
        target.callTime = null;
        target.saleRank = null;
        target.saleScore = null;
        target.saleFan = null;
        target.teamGroup = null;
        target.callRankTag = null;
        target.saleRankTag = null;
        target.inspire = null;
        target.ownCallRank = null;
        target.ownSaleRank = null;
        target.mFinish = null;
        target.saleTarget = null;
        target.pb = null;
        target.callTag = null;
        target.saleTag = null;
        target.ownCallTag = null;
        target.ownSaleTag = null;

        // Removing the listeners drops their references to the fragment held by the views.
        view7ca2.setOnClickListener(null);
        view7ca2 = null;
        view7ca3.setOnClickListener(null);
        view7ca3 = null;
    }
}
