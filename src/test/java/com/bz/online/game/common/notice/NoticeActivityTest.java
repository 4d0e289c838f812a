/*
 * Walks through consent and the permission step to the notice screen. Each test then checks the
 * background image chosen for the orientation and the timed hand-off to UnityPlayerActivity. It
 * also checks an image that cannot be opened and a rotation during the delay.
 */
package com.bz.online.game.common.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.bz.online.game.common.Screens;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** Consent, then the permission step hands on to the notice. */
    private ActivityController<? extends Activity> notice() {
        // Agreeing starts PermissionActivity, and starting that one queues NoticeActivity, which
        // is started next.
        Screens.tap(Screens.launch().get(), "同意");
        Screens.start(Screens.next());
        ActivityController<? extends Activity> controller = Screens.start(Screens.next());
        assertTrue(controller.get() instanceof NoticeActivity);
        return controller;
    }

    private Bitmap background(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The background is the first child of the content view, and it is expected to be a
        // BitmapDrawable.
        return ((BitmapDrawable) content.getChildAt(0).getBackground()).getBitmap();
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void portraitShowsThePortraitImageAndMovesOnAfterTheDelay() {
        Activity activity = notice().get();
        // The top-left pixel tells the portrait image apart from the landscape one, which the
        // landscape test expects to be 0xff8e2c48.
        assertEquals(0xff1f3a93, background(activity).getPixel(0, 0));
        assertTrue(background(activity).getHeight() > background(activity).getWidth());
        // Half the delay has passed: nothing has been started yet, and the screen stays open.
        idle(NoticeConfig.delayMillis / 2);
        assertNull(Screens.next());
        assertFalse(activity.isFinishing());
        // The second half completes the delay, so the game activity is started and the notice
        // finishes.
        idle(NoticeConfig.delayMillis / 2);
        assertEquals(UnityPlayerActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeImage() {
        Bitmap image = background(notice().get());
        assertEquals(0xff8e2c48, image.getPixel(0, 0));
        assertTrue(image.getWidth() > image.getHeight());
    }

    @Test
    public void anImageThatCannotBeOpenedStillMovesOnAfterTheDelay() {
        String portrait = NoticeConfig.portraitNotice;
        // A path with no asset behind it makes the image fail to open; the hand-off must still
        // happen.
        NoticeConfig.portraitNotice = "none.png";
        try {
            Activity activity = notice().get();
            idle(NoticeConfig.delayMillis);
            assertEquals(UnityPlayerActivity.class.getName(), Screens.next().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            NoticeConfig.portraitNotice = portrait;
        }
    }

    @Test
    public void rotatingDuringTheDelayStartsTheGameOnce() {
        ActivityController<? extends Activity> controller = notice();
        idle(NoticeConfig.delayMillis / 2);
        // Recreating halfway through replaces the activity while the first instance's timer is
        // still pending.
        controller.recreate();
        // Idling for twice the delay gives both the old and the new instance time to act.
        idle(NoticeConfig.delayMillis * 2);
        assertEquals(UnityPlayerActivity.class.getName(), Screens.next().getComponent().getClassName());
        // A second queued start would show up here, so null proves the game is started only once.
        assertNull(Screens.next());
    }
}
