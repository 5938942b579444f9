/*
 * Binds and releases the three optional views of an IntergralAdapter.VHolder. The constructor
 * finds each view by id in the row and stores it on the holder, and unbind later clears those same
 * fields. unbind must run once per binding, because a second call finds no target and throws.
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

public class IntergralAdapter$VHolder_ViewBinding implements Unbinder {
    private IntergralAdapter.VHolder target;

    @UiThread
    public IntergralAdapter$VHolder_ViewBinding(IntergralAdapter.VHolder target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the row layout has no view with that id,
        // instead of failing.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvBadgeName = Utils.findOptionalViewAsType(source, R.id.tv_badge_name, "field 'tvBadgeName'", TextView.class);
        target.tvIsget = Utils.findOptionalViewAsType(source, R.id.tv_isget, "field 'tvIsget'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergralAdapter.VHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvBadgeName = null;
        target.tvIsget = null;
    }
}
