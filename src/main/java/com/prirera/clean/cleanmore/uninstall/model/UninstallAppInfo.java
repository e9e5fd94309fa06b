/*
 * Turns the package manager's installed packages into AppInfo entries of label and package name.
 */
package com.prirera.clean.cleanmore.uninstall.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prirera.clean.cleanmore.utils.C;

import java.util.ArrayList;
import java.util.List;

public class UninstallAppInfo {

    /** The apps installed on the device, from the PackageManager. */
    public static List<AppInfo> getAppInfoList() {
        PackageManager packageManager = C.get().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Flags 0 asks for basic package info only; nothing filters the list, so system packages
        // are included.
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            // loadLabel returns a CharSequence, which String.valueOf turns into text; the list
            // keeps PackageManager's order.
            apps.add(new AppInfo(String.valueOf(info.applicationInfo.loadLabel(packageManager)), info.packageName));
        }
        return apps;
    }
}
