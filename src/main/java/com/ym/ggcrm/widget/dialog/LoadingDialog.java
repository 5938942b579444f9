/*
 * Shows the dialog_loading layout in a dialog of the given theme; cancelling and touching outside
 * are both turned off, so only code that holds the dialog can close it.
 */
package com.ym.ggcrm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ym.ggcrm.R;

/**
 * Non-cancelable busy indicator shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
