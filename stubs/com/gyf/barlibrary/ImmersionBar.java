/*
 * Stand-in for the ImmersionBar status-bar library, which no registry here serves: it keeps only
 * the chained calls the app makes (dark status-bar font, navigation-bar colour, keyboard mode)
 * and applies them straight to the activity's window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-activity system bar settings. {@link #with(Activity)} returns the same instance for an
 * activity until {@link #destroy()}, so settings from an earlier chain stay in force when a later
 * chain only changes some of them. {@link #init()} writes them to the window.
 */
public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private boolean darkFont;
    private float darkAlpha;
    @ColorRes
    private int navigationBarColorRes;
    private boolean keyboardEnable;
    private int keyboardMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the settings kept for the activity, creating them on first use.
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /**
     * Dark status-bar icons and text. Below Android 6, where icons cannot turn dark, the status
     * bar is instead shaded black at the given alpha (0..1) so the light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkAlpha = statusAlpha;
        return this;
    }

    /**
     * Navigation bar colour, given as a colour resource id.
     */
    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        this.navigationBarColorRes = navigationBarColor;
        return this;
    }

    /**
     * When enabled, the window's soft-input mode is set to the given
     * WindowManager.LayoutParams.SOFT_INPUT_* mode; when disabled the window's mode is left as is.
     */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        this.keyboardEnable = enable;
        this.keyboardMode = keyboardMode;
        return this;
    }

    /**
     * Applies the settings to the activity's window. The status bar is made transparent without
     * laying content under it, so it shows the window background behind the chosen icon colour.
     */
    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusColor = Color.TRANSPARENT;
            if (darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusColor = Color.argb(Math.round(darkAlpha * 255), 0, 0, 0);
            }
            window.setStatusBarColor(statusColor);
            if (navigationBarColorRes != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    /**
     * Forgets the settings kept for the activity; call from onDestroy.
     */
    public void destroy() {
        BARS.remove(activity);
    }
}
