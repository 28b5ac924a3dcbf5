package com.quavizo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 100dp at density 3.0 gives 300px.
     */
    public static int dp2px(Context context, float dp) {
        // Truncation runs toward zero, so a negative dp rounds up; -1dp at density 1.5 gives -1px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }
}
