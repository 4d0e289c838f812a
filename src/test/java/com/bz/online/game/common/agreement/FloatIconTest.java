/*
 * Tests the floating ball that FloatManager adds over each resumed activity. The setup agrees on
 * the consent screen and starts the next activity. The ball's parts are reached by index, and
 * touch events are sent straight to them. The tests cover opening and closing the document pages,
 * landscape sizing, dragging, clamping and snapping to an edge.
 */
package com.bz.online.game.common.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bz.online.game.common.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {

    /**
     * Kept so that tests can pause, resume or destroy the screen and watch the float follow.
     */
    private ActivityController<? extends Activity> screen;
    private Activity activity;

    /** Consent, then the next screen resumes with its float. */
    @Before
    public void setUp() throws Exception {
        // Each test's app must init its own FloatManager, or a float from an earlier test's app
        // could be the one found.
        Screens.freshFloatManager();
        Screens.tap(Screens.launch().get(), "同意");
        screen = Screens.start(Screens.next());
        activity = screen.get();
    }

    private FloatIcon floatIcon() {
        return Screens.floats(activity).get(0);
    }

    /**
     * Child 0 of the float is a group whose parts these tests use by index: 0 the bar, 1 the ball,
     * 2 the user-agreement icon, and 3 the privacy-policy icon.
     */
    private View part(int index) {
        return ((ViewGroup) floatIcon().getChildAt(0)).getChildAt(index);
    }

    private static void touch(View view, int action, float x, float y) {
        // obtain takes downTime, eventTime, action, x, y and metaState; both times are 0 because
        // only the coordinates are read.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
    }

    private static int colour(View icon) {
        // One pixel of the icon's background bitmap stands for its colour, so it shows whether the
        // icon is drawn highlighted.
        return ((BitmapDrawable) icon.getBackground()).getBitmap().getPixel(48, 10);
    }

    /** Windows other than the activities' and the floats': the documents' windows. */
    private List<View> windows() {
        List<View> views = Screens.windows(activity);
        // The exact class check keeps only plain RelativeLayout windows, the document pages; the
        // activities' windows and the FloatIcon windows fail it.
        views.removeIf(view -> view.getClass() != RelativeLayout.class);
        return views;
    }

    @Test
    public void eachResumedActivityGetsOneFloatUntilDestroyed() {
        assertEquals(1, Screens.floats(activity).size());
        screen.pause().resume();
        assertEquals(1, Screens.floats(activity).size());
        // Destroying the screen goes through ActivityLifecycle.onActivityDestroyed, so the float
        // must be gone.
        screen.destroy();
        assertEquals(0, Screens.floats(activity).size());
    }

    @Test
    public void tappingTheBallShowsAndHidesTheBar() {
        View bar = part(0);
        // The bar starts hidden until the ball is tapped.
        assertEquals(View.GONE, bar.getVisibility());
        tap(part(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, part(2).getVisibility());
        assertEquals(View.VISIBLE, part(3).getVisibility());
        tap(part(1));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, part(3).getVisibility());
    }

    @Test
    public void documentIconsOpenTheirPageAndCloseItOnASecondTap() {
        tap(part(1));
        View[] icons = {part(2), part(3)};
        String[] urls = {AgreementConfig.userAgreementUrl, AgreementConfig.privacyPolicyUrl};
        for (int i = 0; i < icons.length; i++) {
            // The icon's own colour is read before the tap, so that it can be checked again after
            // the page closes.
            int own = colour(icons[i]);
            tap(icons[i]);
            assertEquals(1, windows().size());
            WebView page = (WebView) ((ViewGroup) windows().get(0)).getChildAt(0);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
            // While its page is open, the icon is expected to show the highlight colour
            // 0xffd62828.
            assertEquals(0xffd62828, colour(icons[i]));
            tap(icons[i]);
            assertEquals(0, windows().size());
            assertEquals(own, colour(icons[i]));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void privacyPageSpansTheLongerSideInLandscape() {
        tap(part(1));
        tap(part(3));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(width > activity.getResources().getDisplayMetrics().heightPixels);
        // In landscape the page is as wide as the display's width, the longer side, not its
        // height.
        assertEquals(width, windows().get(0).getLayoutParams().width);
    }

    @Test
    public void dragMovesTheWindowClampedAtZeroAndSnapsToTheNearerSide() {
        View ball = part(1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatIcon().getLayoutParams();
        // The slop read here comes from the same ViewConfiguration as FloatIcon's own check, so
        // the moves below sit just under and just at the threshold.
        int slop = ScreenUtil.getScaledTouchSlop(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
        // A move of slop - 1 pixels stays under the threshold.
        touch(ball, MotionEvent.ACTION_MOVE, 100 + slop - 1, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 300, 300);
        // The first move past the slop is expected to leave params.x at 0.
        assertEquals(0, params.x);
        // The window's origin is the touch point minus half its size; at (1, 1) that is negative,
        // so both x and y clamp at 0.
        touch(ball, MotionEvent.ACTION_MOVE, 1, 1);
        assertEquals(0, params.x);
        assertEquals(0, params.y);
        touch(ball, MotionEvent.ACTION_MOVE, width - 20, 200);
        // For example, with a 1080-pixel width and 31 dp = 62 px, x is 1080 - 20 - 31 = 1029; y is
        // 200 minus half of 72 dp.
        assertEquals(width - 20 - ScreenUtil.dip2px(31) / 2, params.x);
        assertEquals(200 - ScreenUtil.dip2px(72) / 2, params.y);
        touch(ball, MotionEvent.ACTION_UP, width - 20, 200);
        // The snap runs on the main looper after the release, so 400 ms of idling lets it finish
        // before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The window's centre is right of the middle, so it snaps to the right edge, where x is
        // the width less the ball's 31 dp.
        assertEquals(width - ScreenUtil.dip2px(31), params.x);
        assertEquals(View.GONE, part(0).getVisibility());

        touch(ball, MotionEvent.ACTION_DOWN, width - 20, 200);
        touch(ball, MotionEvent.ACTION_MOVE, width - 20 - slop, 200);
        // The window's centre now lands left of the middle, so the release below snaps the window
        // to x = 0.
        touch(ball, MotionEvent.ACTION_MOVE, width / 2 - 20, 200);
        touch(ball, MotionEvent.ACTION_UP, width / 2 - 20, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, params.x);
    }
}
