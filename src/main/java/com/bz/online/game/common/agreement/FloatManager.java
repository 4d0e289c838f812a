/*
 * Process-wide registry that keeps one FloatTool per Activity in a WeakHashMap, whose keys do not
 * themselves keep an Activity strongly reachable. init must be called once with the Application
 * before getInstance; it also registers an ActivityLifecycle callback. showFloating creates an
 * Activity's FloatTool on first use and reuses it afterwards, while dismissFloating dismisses it
 * and removes its entry.
 */
package com.bz.online.game.common.agreement;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import java.util.WeakHashMap;

public class FloatManager {

    private static FloatManager sInstance = null;
    private Application mGameApplication = null;
    private WeakHashMap<Activity, FloatTool> mWeakHashMap = null;

    /**
     * Synchronized so that only one instance is created. Later calls return that instance and
     * ignore their argument.
     */
    public static synchronized FloatManager init(Application gameApplication) {
        if (sInstance == null) {
            sInstance = new FloatManager();
            sInstance.mGameApplication = gameApplication;
            sInstance.mWeakHashMap = new WeakHashMap<>();
            sInstance.registerActivityLifecycle();
        }
        return sInstance;
    }

    public void dismissFloating(Activity activity) {
        FloatTool floatTool = mWeakHashMap.get(activity);
        if (floatTool != null) {
            floatTool.dismiss();
            mWeakHashMap.remove(activity);
        }
    }

    public void showFloating(Activity activity) {
        if (mWeakHashMap.get(activity) == null) {
            FloatTool floatTool = new FloatTool();
            mWeakHashMap.put(activity, floatTool);
            floatTool.show(activity);
        } else {
            // An Activity that already has a FloatTool gets show called again on that same tool
            // instead of a new one.
            mWeakHashMap.get(activity).show(activity);
        }
    }

    private void registerActivityLifecycle() {
        // Lifecycle callbacks need API 14 or higher; on older versions init throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mGameApplication.registerActivityLifecycleCallbacks(new ActivityLifecycle());
        } else {
            throw new IllegalStateException("registerActivityLifecycleCallbacks Exception");
        }
    }

    public static FloatManager getInstance() {
        if (FloatManager.sInstance == null) {
            throw new IllegalStateException("is not initialized, call init(...) method first");
        }
        return sInstance;
    }
}
