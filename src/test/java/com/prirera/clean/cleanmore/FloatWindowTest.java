/*
 * Opens the float window and checks its four shortcut labels in order. It then taps each shortcut
 * and checks three things: the screen that starts, the first analytics log that screen writes with
 * its "365手机卫士" extra, and, for every screen but home, that the extra's text is the first text
 * shown.
 */
package com.prirera.clean.cleanmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirera.clean.TestSupport;
import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.junk.SilverActivity;
import com.prirera.clean.cleanmore.phonemanager.activity.FloatWindowActivity;
import com.prirera.clean.cleanmore.wechat.WeChatActivity;
import com.prirera.killbackground.view.RocketCleanActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @After
    public void tearDown() {
        TestSupport.resetConfig();
    }

    @Test
    public void eachShortcutOpensItsScreenWhichReportsTheExtras() throws Exception {
        TestSupport.newsServer();
        FloatWindowActivity window = Robolectric.buildActivity(FloatWindowActivity.class).setup().get();
        // The shortcut list is the first child of the content frame, that is, the root view the
        // float window sets.
        RecyclerView shortcuts = (RecyclerView) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("[主页面, 手机加速, 垃圾清理, 微信清理]", TestSupport.visibleTexts(shortcuts).toString());
        Class<?>[] screens = {HomeActivity.class, RocketCleanActivity.class, SilverActivity.class, WeChatActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Rows are taken by child index, which relies on all four rows being laid out in
            // adapter order.
            shortcuts.getChildAt(i).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The log is cleared so that entry 0 below comes from this screen's start and not from
            // the screen opened before it.
            ShadowLog.clear();
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            String label = intent.getStringExtra("365手机卫士");
            assertEquals("floatwindow {365手机卫士=" + label + "}", ShadowLog.getLogsForTag(MobclickAgent.TAG).get(0).msg);
            // The home screen, at index 0, is exempt from the first-text check.
            if (i > 0) {
                assertEquals(label, TestSupport.visibleTexts(screen.getWindow().getDecorView()).get(0));
            }
        }
    }
}
