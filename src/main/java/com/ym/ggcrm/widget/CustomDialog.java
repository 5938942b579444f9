package com.ym.ggcrm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

/**
 * A plain dialog showing the given layout with the given theme; callers look up its views after
 * show().
 */
public class CustomDialog extends Dialog {

    private final int layoutRes;

    public CustomDialog(Context context, @StyleRes int themeResId, @LayoutRes int layoutRes) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show(). The layout's views exist only from then on.
        setContentView(layoutRes);
    }
}
