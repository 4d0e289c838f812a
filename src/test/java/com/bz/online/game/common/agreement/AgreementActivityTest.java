/*
 * Drives the consent screen that the app launches first. Each test resets the FloatManager
 * singleton and then finds the screen's buttons by their Chinese text. The tests check the button
 * row, the document switching, and agreeing or refusing. Consent is read from the
 * "AgreementResult" preferences under "IsAgree".
 */
package com.bz.online.game.common.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bz.online.game.common.Screens;
import com.bz.online.game.common.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Listed left to right; the first test checks that each one sits right after the one before
     * it.
     */
    private final String[] buttons = {"用户协议", "隐私政策", "拒绝", "同意"};

    @Before
    public void setUp() throws Exception {
        // Without this, a FloatManager kept from an earlier test would make the assertNotNull
        // checks pass even if this test's app never started one.
        Screens.freshFloatManager();
    }

    private SharedPreferences result() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AgreementResult", Context.MODE_PRIVATE);
    }

    private View button(Activity activity, String text) {
        return Screens.find(activity, text).get(0);
    }

    private String shownUrl(Activity activity) {
        // Two parents up from the agree button is the view that holds the document: its child 1 is
        // expected to be a group whose first child is the WebView.
        ViewGroup all = (ViewGroup) button(activity, "同意").getParent().getParent();
        WebView webView = (WebView) ((ViewGroup) all.getChildAt(1)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The document shown, with its button dimmed and the other one restored. */
    private void assertShown(Activity activity, String url, String dimmed, String restored) {
        assertEquals(url, shownUrl(activity));
        // A dimmed button has alpha 0.5, and the delta of 0 demands exact values.
        assertEquals(0.5f, button(activity, dimmed).getAlpha(), 0f);
        assertEquals(1f, button(activity, restored).getAlpha(), 0f);
    }

    @Test
    public void firstLaunchShowsTheButtonsInARowAndTheUserAgreement() {
        Activity activity = Screens.launch().get();
        assertTrue(activity instanceof AgreementActivity);
        View previous = null;
        for (String text : buttons) {
            View button = button(activity, text);
            if (previous != null) {
                // Same top and touching edges mean the buttons form one row with no gaps.
                assertEquals(previous.getTop(), button.getTop());
                assertEquals(previous.getRight(), button.getLeft());
            }
            previous = button;
        }
        assertShown(activity, AgreementConfig.userAgreementUrl, "用户协议", "隐私政策");
    }

    @Test
    public void tabsSwitchTheDocumentAndTheDimmedButton() {
        Activity activity = Screens.launch().get();
        Screens.tap(activity, "隐私政策");
        assertShown(activity, AgreementConfig.privacyPolicyUrl, "隐私政策", "用户协议");
        Screens.tap(activity, "用户协议");
        assertShown(activity, AgreementConfig.userAgreementUrl, "用户协议", "隐私政策");
    }

    @Test
    public void agreeStoresConsentForwardsAndStartsTheFloat() {
        Activity activity = Screens.launch().get();
        Screens.tap(activity, "同意");
        assertTrue(result().getBoolean("IsAgree", false));
        assertEquals(PermissionActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(FloatManager.getInstance());
    }

    @Test
    public void refuseFinishesKillsAndStoresNothing() {
        Activity activity = Screens.launch().get();
        Screens.tap(activity, "拒绝");
        assertTrue(activity.isFinishing());
        // Refusing kills the app's own process, which ShadowProcess records instead of doing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(result().contains("IsAgree"));
        assertNull(Screens.next());
        // A relaunch still shows the buttons, because refusing stored no consent.
        assertFalse(Screens.find(Screens.launch().get(), "同意").isEmpty());
    }

    @Test
    public void laterLaunchForwardsAtOnceWithoutButtons() {
        // commit writes synchronously, so the launch just after it already reads the stored
        // consent.
        result().edit().putBoolean("IsAgree", true).commit();
        Activity activity = Screens.launch().get();
        assertTrue(Screens.find(activity, "同意").isEmpty());
        Intent next = Screens.next();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(FloatManager.getInstance());
    }
}
