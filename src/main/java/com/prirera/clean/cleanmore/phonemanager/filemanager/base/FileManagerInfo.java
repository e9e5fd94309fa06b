/*
 * Defines the home list as five public parallel arrays read by a shared index: entry i uses
 * icons[i], titles[i], descriptions[i] and manageTexts[i], and opens activities[i].
 */
package com.prirera.clean.cleanmore.phonemanager.filemanager.base;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.phonemanager.activity.ZipManagerActivity;
import com.prirera.clean.cleanmore.uninstall.activity.UninstallActivity;

/**
 * The home list's managers, as parallel arrays: icon, title, description, "manage" word and the
 * screen each opens.
 */
public class FileManagerInfo {
    /**
     * All five arrays must keep the same length and order; entry 0 is the zip manager and entry 1
     * opens UninstallActivity.
     */
    public static final int[] icons = {R.drawable.zip_manager, R.drawable.download};
    public static final int[] titles = {R.string.zip_clean, R.string.soft_manager};
    public static final int[] descriptions = {R.string.zip_desc, R.string.soft_desc};
    public static final int[] manageTexts = {R.string.manage, R.string.manage};
    public static final Class<?>[] activities = {ZipManagerActivity.class, UninstallActivity.class};
}
