/*
 * Checks the splash screen's hand-off: it starts HomeActivity, finishes itself, and leaves a
 * sticky MessageEventB with floatToolbar on. The home screen it starts must then show the "压缩包清理"
 * row.
 */
package com.prirera.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirera.clean.cleanmore.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashPostsTheFloatToolbarSwitchAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // getStickyEvent only returns an event that was posted as sticky. If none was posted, it
        // returns null, and this line fails with a NullPointerException instead of an assertion
        // message.
        assertTrue(EventBus.getDefault().getStickyEvent(SplashActivity.MessageEventB.class).floatToolbar);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(TestSupport.visibleTexts(home.getWindow().getDecorView()).contains("压缩包清理"));
    }
}
