/*
 * Reuses one static Toast: the first call creates it with the given context, and later calls only
 * change its text and show it again.
 */
package com.prinevo.xqlib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String errorMsg) {
        if (toast != null) {
            toast.setText(errorMsg);
        } else {
            toast = Toast.makeText(context, errorMsg,
                    Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
