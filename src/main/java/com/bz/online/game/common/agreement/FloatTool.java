/*
 * Holds at most one FloatIcon. `show` creates it on the first call with a non-null Activity, which
 * also adds its window, and `dismiss` removes the icon's windows through `destory()`.
 */
package com.bz.online.game.common.agreement;

import android.app.Activity;
import android.view.View;

public class FloatTool implements View.OnClickListener {

    private FloatIcon floatIcon;

    public void show(Activity activity) {
        if (activity == null) return;

        if (floatIcon == null) {
            floatIcon = new FloatIcon(activity);
            floatIcon.setOnSpeedListener(new FloatIcon.OnSpeedListener() {
                @Override
                public void onSpeedChanged(int speed, boolean isAdd) {
                }
            });
        }
    }

    public void dismiss() {
        if (floatIcon != null) {
            floatIcon.destory();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
