package com.teltelin.merrychristmas.coreclasses;

import android.content.Context;

import app.ui.LayoutUtils;

/**
 * Screen sizes and the key of the wheel's last spin time.
 */
public class DisplayUtils {

    public static final String LAST_SPIN_TIME = "last_spin_time";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return LayoutUtils.dpToPx(dp);
    }

    /**
     * The bitmap edge for the frame area: size, but no larger than the screen width.
     */
    public static int getScaledSize(Context context, int size) {
        return Math.min(size, getScreenWidth(context));
    }
}
