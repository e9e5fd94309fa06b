/*
 * Asks the launcher to pin a shortcut that opens a given activity, built with the context C holds.
 */
package com.prirera.clean.cleanmore.phonemanager.fragmentcontroller;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.prirera.clean.cleanmore.utils.C;

/**
 * Pins launcher shortcuts to the app's screens.
 */
public class ShortcutManager {
    /**
     * Created eagerly when the class loads; the class keeps no state of its own.
     */
    private static final ShortcutManager instance = new ShortcutManager();

    public static ShortcutManager getInstance() {
        return instance;
    }

    public void addShortcut(int labelRes, int iconRes, Class<?> activityClass) {
        Context context = C.get();
        Intent intent = new Intent(context, activityClass).setAction(Intent.ACTION_VIEW);
        // The shortcut id is the activity's class name, so each activity has exactly one shortcut
        // id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, activityClass.getName())
                .setShortLabel(context.getString(labelRes))
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // The null callback means the app is not told whether the user accepted the pin; the
        // boolean result, false when pinning is not supported, is not used here.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
