package com.bz.online.game.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bz.online.game.common.agreement.FloatIcon;
import com.bz.online.game.common.agreement.FloatManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as Android does it: launches the manifest's launcher activity, starts the
 * activities the app hands on to, and taps views by their text.
 */
public final class Screens {

    /** Forgets the FloatManager of an earlier test's app, so that this test's app inits its own. */
    public static void freshFloatManager() throws ReflectiveOperationException {
        Field instance = FloatManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static ActivityController<? extends Activity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(activity, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every window the app has added, activities' and its own. */
    public static List<View> windows(Activity activity) {
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
    }

    /** The float windows open over this activity. */
    public static List<FloatIcon> floats(Activity activity) {
        List<FloatIcon> floats = new ArrayList<>();
        for (View view : windows(activity)) {
            if (view instanceof FloatIcon && view.getContext() == activity) {
                floats.add((FloatIcon) view);
            }
        }
        return floats;
    }

    public static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    public static void tap(Activity activity, String text) {
        find(activity, text).get(0).performClick();
    }
}
