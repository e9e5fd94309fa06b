/*
 * Checks the offer to pin a news shortcut when back is pressed on the home screen.
 * StatisticUseTimeTotal adds up the time between resume and pause, measured on Robolectric's
 * clock. Back shows a dialog only after at least sixty seconds of use, with no gap over thirty
 * seconds and no shortcut_news flag set. OK pins a PureNewsActivity shortcut, sets the flag and
 * logs an event; both buttons dismiss the dialog and finish home.
 */
package com.prirera.clean.cleanmore.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.prirera.clean.R;
import com.prirera.clean.TestSupport;
import com.prirera.clean.cleanmore.phonemanager.activity.PureNewsActivity;
import com.prirera.clean.cleanmore.utils.SharedPreferencesUtil;
import com.prirera.clean.cleanmore.utils.StatisticUseTimeTotal;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The tracker's package is instrumented so that its System.currentTimeMillis() is Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.prirera.clean.cleanmore.utils")
public class UsageShortcutTest {
    /**
     * The controller drives pause and resume, and each call to startHome replaces it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        TestSupport.newsServer();
        startHome();
    }

    /** A fresh tracker, as in a new process, and the home screen resumed. */
    private void startHome() throws Exception {
        Field instance = StatisticUseTimeTotal.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance drops the time counted by earlier home screens in the same
        // test.
        instance.set(null, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** count times: uses home for the given seconds, leaves it, and comes back after awaySeconds. */
    private void sessions(int count, double seconds, int awaySeconds) {
        for (int i = 0; i < count; i++) {
            // Time runs while home is resumed; pause ends the session, then the away time runs
            // before resume. For example, sessions(3, 25, 1) counts 75 s of use with three 1 s
            // gaps.
            ShadowSystemClock.advanceBy(Duration.ofMillis((long) (seconds * 1000)));
            home.pause();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(awaySeconds));
            home.resume();
        }
    }

    private Dialog back() {
        home.get().onBackPressed();
        // Returns the latest dialog shown in this test, so null means back has shown none.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void afterAMinuteOfUseBackOffersTheShortcutAndOkPinsIt() {
        sessions(3, 25, 1);
        Dialog dialog = back();
        assertTrue(dialog.isShowing());
        // Back is held while the dialog shows, so home keeps running.
        assertFalse(home.get().isFinishing());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(PureNewsActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals("今日热点", pinned.get(0).getShortLabel().toString());
        assertTrue(SharedPreferencesUtil.getBoolean("shortcut_news", false));
        // The click is also logged under MobclickAgent.TAG as a home event with its label.
        assertTrue(ShadowLog.getLogsForTag(MobclickAgent.TAG).stream().anyMatch(log -> log.msg.equals("home {365手机卫士=创建今日热点快捷方式}")));
        assertFalse(dialog.isShowing());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void cancelDismissesAndFinishesWithoutAShortcut() {
        sessions(3, 25, 1);
        Dialog dialog = back();
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.get().isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean("shortcut_news", false));
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    @Test
    public void backJustLeavesBelowSixtySecondsAfterAGapOverThirtySecondsOrOnceTheShortcutExists() throws Exception {
        // Three sessions of 19.9 s make 59.7 s, just under sixty, so back finishes home with no
        // dialog.
        sessions(3, 19.9, 1);
        assertNull(back());
        assertTrue(home.get().isFinishing());

        startHome();
        sessions(2, 25, 1);
        // This resume comes 31 s after the pause, which clears the 75 s used so far.
        sessions(1, 25, 31);
        assertNull(back());

        startHome();
        // The flag alone stops the offer, even with 75 s of use.
        SharedPreferencesUtil.putBoolean("shortcut_news", true);
        sessions(3, 25, 1);
        assertNull(back());
        assertTrue(home.get().isFinishing());
    }
}
