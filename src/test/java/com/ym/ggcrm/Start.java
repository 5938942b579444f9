/*
 * Walks the app from its launcher activity through up to five screens and prints the visible text
 * of each. Every requested permission is granted first. Then each round settles the looper and
 * background threads, prints the activity window and any showing dialog fragment, and either
 * clicks agree in the agreement dialog or builds the activity just started.
 */
package com.ym.ggcrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the launcher activity against the CRM stand-in and
 * prints what each screen shows, taking the agreement and the permissions as a new user does.
 * Its name keeps it out of the normal test run.
 */
public class Start extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // GET_PERMISSIONS fills requestedPermissions with every permission the manifest asks for,
        // so permission checks find them all granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo("com.ym.ggcrm", android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // An agree click returns the same activity, so it uses one of the five rounds and that
        // screen is printed again after it settles.
        for (int screen = 0; screen < 5 && activity != null; screen++) {
            settle();
            print(activity);
            activity = next(activity);
        }
    }

    /**
     * Each round advances the main looper clock by 50 ms and sleeps 20 ms of real time. Over 100
     * rounds that is 5 s of looper time and about 2 s of wall time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Agrees to a shown agreement dialog, else opens the activity that this one started. */
    private static Activity next(Activity activity) throws Exception {
        if (activity instanceof FragmentActivity) {
            Fragment pro = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PRO");
            if (pro != null && pro.getView() != null) {
                System.out.println("> 同意");
                pro.getView().findViewById(R.id.tv_agree).performClick();
                return activity;
            }
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so a screen is not
        // opened twice, and null ends the walk.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Dialogs draw in their own window, outside the activity's decor view, so each
                // showing DialogFragment's window is printed separately with a deeper indent.
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  [" + f.getClass().getSimpleName() + "]");
                    printTexts(dialog.getWindow().getDecorView(), "    ");
                }
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE or has no part on screen is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint: an empty field with hint Phone prints (Phone), and one with
            // neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
