/*
 * Only the resume and destroy callbacks do any work, and both go through the FloatManager
 * singleton. The other five callbacks are empty, so pausing, stopping or saving state leaves an
 * activity's float as it is.
 */
package com.bz.online.game.common.agreement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Joins FloatManager to the app's screens: each resumed activity shows its float, and a destroyed
 * one loses it.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume, including a resume after a pause; FloatIconTest expects one
        // float over the activity after a pause and resume, not two.
        FloatManager.getInstance().showFloating(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The float was added for this activity, so it is taken away here, before the activity's
        // window goes.
        FloatManager.getInstance().dismissFloating(activity);
    }
}
