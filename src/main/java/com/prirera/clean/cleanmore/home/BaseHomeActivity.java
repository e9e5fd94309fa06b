/*
 * Tells the usage-time tracker when the home screen comes to the foreground and leaves it, and
 * uses that tracking to decide what the back key does.
 */
package com.prirera.clean.cleanmore.home;

import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.clean.cleanmore.utils.SharedPreferencesUtil;
import com.prirera.clean.cleanmore.utils.StatisticUseTimeTotal;

/**
 * Feeds the usage-time tracker and, on back, offers the news shortcut once it has been used long
 * enough.
 */
public class BaseHomeActivity extends ImmersiveActivity {

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUseTimeTotal.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUseTimeTotal.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        // Once shortcut_news is stored, the offer is never made and back behaves normally.
        if (SharedPreferencesUtil.getBoolean("shortcut_news", false)) {
            super.onBackPressed();
            return;
        }
        // The tracker stores "shortcutDialog" each time it offers the dialog.
        long lastOffer = SharedPreferencesUtil.getLong("shortcutDialog", 0);
        StatisticUseTimeTotal.getInstance().showShortcutIfUsedLongEnough(this, this::finish);
        // An unchanged shortcutDialog value means no dialog was shown, so back goes ahead.
        // Otherwise the dialog stays up, and the finish callback it was given closes the screen.
        if (SharedPreferencesUtil.getLong("shortcutDialog", 0) == lastOffer) {
            super.onBackPressed();
        }
    }
}
