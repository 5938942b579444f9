package com.prinevo.xqlib.widget.bir;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the bottom pickers: a dialog that slides up from the bottom of the screen, with a top
 * bar of cancel button, title and confirm button above the subclass's content. Cancel closes it
 * and tells the {@link cancelListener}; confirm closes it and runs {@link #onSubmit()}. The
 * content is made by {@link #makeCenterView()} on the first show(), so settings made before
 * show() are in it.
 */
public abstract class ConfirmPopup {

    /**
     * Told when the user presses the cancel button; closing the popup otherwise does not call it.
     */
    public interface cancelListener {
        void cancelBut();
    }

    /**
     * Opaque ARGB colours for the top bar texts and the line under it.
     */
    private static final int COLOR_CANCEL = 0xFF666666;
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_SUBMIT = 0xFF1E88E5;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    protected final Activity activity;
    private final Dialog dialog;
    private final LinearLayout rootLayout;
    private final FrameLayout centerLayout;
    private final TextView cancelButton;
    private final TextView titleView;
    private final TextView submitButton;
    private final View topLine;
    private cancelListener cancelListener;
    private boolean centerMade;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;

        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = makeBarButton("取消", COLOR_CANCEL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        submitButton = makeBarButton("确定", COLOR_SUBMIT);
        topBar.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 gives the title all the space between the two buttons, so a
        // long title ends in an ellipsis instead of pushing the buttons aside.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        topLine = new View(activity);
        topLine.setBackgroundColor(COLOR_LINE);
        // One pixel high, not one dip, so the line stays a hairline on every screen density.
        rootLayout.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        centerLayout = new FrameLayout(activity);
        centerLayout.setPadding(0, 0, 0, dp(8));
        rootLayout.addView(centerLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(v -> {
            // The popup closes before the listener runs, so the listener sees it closed and may
            // show it again.
            dismiss();
            if (cancelListener != null) {
                cancelListener.cancelBut();
            }
        });
        submitButton.setOnClickListener(v -> {
            // onSubmit runs after closing; the subclass's views and selection still exist and can
            // be read.
            dismiss();
            onSubmit();
        });

        dialog = new Dialog(activity);
        // A window feature has to be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside cancels without telling the cancel listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background and zero decor padding drop the default dialog frame, so
            // the white content reaches the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            // The popup is full width, as high as its content, and sits at the bottom. The
            // input-method animation slides it up and down.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    private TextView makeBarButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Dips to pixels on this popup's screen.
     */
    protected int dp(float dp) {
        // Rounded to whole pixels: dp(44) at density 2.75 gives 121.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics()));
    }

    /**
     * The content under the top bar; called once, on the first show().
     */
    protected abstract View makeCenterView();

    /**
     * Runs when the confirm button is pressed, after the popup has closed.
     */
    protected abstract void onSubmit();

    /**
     * The text in the middle of the top bar; may be changed while the popup shows.
     */
    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Space in pixels between the top bar and the content.
     */
    public void setTopPadding(int topPadding) {
        // Only the top changes; the 8dp bottom padding set in the constructor stays.
        centerLayout.setPadding(0, topPadding, 0, centerLayout.getPaddingBottom());
    }

    /**
     * Whether a touch outside the popup closes it (as a cancel without the cancel listener).
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Shows or hides the line under the top bar.
     */
    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The top bar's cancel button, e.g. to change its text.
     */
    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setCancelListener(cancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Makes the content on the first call, then shows the popup; does nothing once the activity is
     * finishing.
     */
    public void show() {
        // Showing a dialog from a finishing activity can fail, so nothing is shown then.
        if (activity.isFinishing()) {
            return;
        }
        if (!centerMade) {
            // The flag is set first, so makeCenterView runs at most once, even if it throws.
            centerMade = true;
            centerLayout.addView(makeCenterView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    public void dismiss() {
        // Closing a popup that is already hidden does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
