/*
 * Runs the real start-up chain under Robolectric and prints each screen it reaches. After the
 * optional taps on the first screen, it repeatedly idles the main looper for the notice delay,
 * takes the next started activity from Screens.next, and starts it. The loop ends once no activity
 * has been asked for.
 */
package com.bz.online.game.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bz.online.game.common.notice.NoticeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start under Robolectric: mvn -q test -Dtest=Launch [-Dtaps=隐私政策,同意]. Launches the
 * launcher activity, taps the named buttons, then follows each activity the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> controller = Screens.launch();
        Activity activity = controller.get();
        System.out.println("reached " + activity.getClass().getName());
        // With no taps property the split gives one empty string, which the isEmpty check skips,
        // so no tap is made.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty()) {
                System.out.println("tap " + text);
                Screens.tap(activity, text);
            }
        }
        while (true) {
            // Idling for NoticeConfig.delayMillis lets the notice screen's delayed hand-off to the
            // next activity fire before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NoticeConfig.delayMillis));
            Intent next = Screens.next();
            if (next == null) {
                break;
            }
            // Android destroys a finished activity once the next one shows.
            if (activity.isFinishing()) {
                controller.destroy();
            }
            // The controller is replaced, so only the activity reached last can be destroyed by
            // the next pass of the loop.
            controller = Screens.start(next);
            activity = controller.get();
            System.out.println("reached " + activity.getClass().getName() + ", floats: " + Screens.floats(activity).size());
        }
        System.out.println("stays on " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
    }
}
