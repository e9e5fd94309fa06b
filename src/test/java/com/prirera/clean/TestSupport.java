/*
 * Provides helpers shared by the tests. They start one local news server and write its address
 * into master.news_server, keep config changes as master.* system properties that resetConfig
 * undoes, offer a bounded wait that keeps idling the main looper, and read the visible texts of a
 * view tree.
 */
package com.prirera.clean;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** Shared by the tests: the news server stand-in, waiting on the main looper, reading a screen. */
public class TestSupport {
    private static NewsServer server;
    private static final List<String> configKeys = new ArrayList<>();

    /** Starts the news server stand-in once and points the app's news requests at it. */
    public static NewsServer newsServer() throws IOException {
        if (server == null) {
            server = NewsServer.start(0);
        }
        // The property is set on every call, not only the first, so a test that pointed it
        // elsewhere restores it by calling this method again.
        System.setProperty("master.news_server", server.url());
        return server;
    }

    /** Changes the app's config key for this test, as a run's system property would. */
    public static void config(String key, String value) {
        // The key is recorded so resetConfig can clear it. Properties set directly with
        // System.setProperty are not recorded and survive resetConfig, unless the same key was
        // also set through this method.
        configKeys.add("master." + key);
        System.setProperty("master." + key, value);
    }

    public static void resetConfig() {
        for (String key : configKeys) {
            System.clearProperty(key);
        }
        configKeys.clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the first check lets already-posted work run. The 20 ms sleep below
            // gives background threads time to post their results to the looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline uses the real clock, not Robolectric's, and is checked after the
            // condition, so a condition that becomes true on the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any of its ancestors is hidden, so a hidden container
        // drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, with parents before children. For example, a layout holding a
        // TextView "A" and a gone TextView "B" yields [A].
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
