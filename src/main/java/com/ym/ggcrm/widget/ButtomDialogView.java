package com.ym.ggcrm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ym.ggcrm.R;

/**
 * A dialog docked at the bottom of the screen, full width, sliding up, showing the given view;
 * callers look up and wire the view's children themselves and close it with dismiss().
 */
public class ButtomDialogView extends Dialog {

    private final View contentView;
    private final boolean canceledOnTouchOutside;

    /**
     * @param cancelable             whether the back key closes it
     * @param canceledOnTouchOutside whether a touch above it closes it
     */
    public ButtomDialogView(Context context, View view, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.customDialog);
        this.contentView = view;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Passing true also makes the dialog cancelable, overriding a false cancelable given to
        // the constructor.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            // With zero decor padding, MATCH_PARENT content reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the platform's input-method animation, so the dialog slides up from the bottom.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }
}
