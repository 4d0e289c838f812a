/*
 * Static helpers that read the system's display metrics and the touch slop. FloatIcon uses them to
 * size itself and to tell a drag from a tap.
 */
package com.bz.online.game.common.agreement;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.ViewConfiguration;

/**
 * Sizes from the device's display, for FloatIcon.
 */
public class ScreenUtil {

    public static int dip2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 31 dp at
        // density 2.0 is 62.0 + 0.5, cast to 62, and at density 1.5 it is 46.5 + 0.5, cast to 47.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScaledTouchSlop(Activity activity) {
        return ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static int screenWidth() {
        // These read Resources.getSystem(), so they give the whole display's size, not the size of
        // any one activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
