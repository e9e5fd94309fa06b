/*
 * Runs the whole start path once under Robolectric and prints the texts the home screen shows. It
 * points the app at the local news server, takes the intent the splash screen starts, builds
 * HomeActivity from that intent, and waits until a news row exists.
 */
package com.prirera.clean;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prirera.clean.cleanmore.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the news server stand-in, launches SplashActivity,
 * follows it to HomeActivity and prints the texts the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // This must run before the splash screen is built, so the property already names the local
        // server when the news requests go out.
        TestSupport.newsServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        // Waits on the main looper, for up to ten seconds, until some view with id tv_news_title
        // is attached, which means a news row has been laid out.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.tv_news_title) != null);
        System.out.println("== " + next.getComponent().getShortClassName() + " shows:");
        for (String text : TestSupport.visibleTexts(screen)) {
            System.out.println(text);
        }
    }
}
