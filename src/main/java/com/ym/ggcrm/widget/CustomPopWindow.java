package com.ym.ggcrm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup showing a given view, built with {@link PopupWindowBuilder}. It takes focus, so fields
 * in it can be typed into, and a touch outside it or the back key closes it.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.context);
        popupWindow.setContentView(builder.contentView);
        // Width and height stay 0 unless size() was called.
        popupWindow.setWidth(builder.width);
        popupWindow.setHeight(builder.height);
        // Focus lets the popup take key events, so the back key closes it and its fields accept
        // typing.
        popupWindow.setFocusable(true);
        // Before API 23 a PopupWindow without a background ignores outside touches and the back
        // key. A transparent one keeps the view's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup below the anchor, left edges aligned.
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    /**
     * Closes the popup if it is showing.
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * Collects the view and size of a popup; {@link #create()} makes it.
     */
    public static class PopupWindowBuilder {

        private final Context context;
        private View contentView;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Width and height in pixels or as ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
