/*
 * Shows short toasts through one shared Toast, so new text replaces whatever is showing. Null text
 * is ignored, and later calls keep using the context from the first call.
 */
package com.quavizo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (text != null) {
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }
}
