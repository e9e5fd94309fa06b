/*
 * Holds an app's display name and package name as a final pair, as UninstallAppInfo builds them
 * from the package manager's list.
 */
package com.prirera.clean.cleanmore.uninstall.model;

/**
 * An installed app: its name and package name.
 */
public class AppInfo {
    private final String appName;
    private final String packageName;

    public AppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
