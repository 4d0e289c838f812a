/*
 * Checks the permission step: once consent is given, PermissionActivity hands on to NoticeActivity
 * and finishes.
 */
package com.bz.online.game.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bz.online.game.common.Screens;
import com.bz.online.game.common.notice.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void forwardsToTheNoticeAndFinishes() {
        // Agreeing queues PermissionActivity, and starting it from the queued intent puts it on
        // screen.
        Screens.tap(Screens.launch().get(), "同意");
        Activity activity = Screens.start(Screens.next()).get();
        assertTrue(activity instanceof PermissionActivity);
        // Under Robolectric the hand-off happens during setup, with no wait needed, so the notice
        // is already queued.
        assertEquals(NoticeActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
