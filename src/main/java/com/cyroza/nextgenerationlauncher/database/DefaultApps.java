/*
 * Mutable holder for one tile row (tile number, app name and package string), which
 * DatabaseConn.getAllAppInfo fills through its setters.
 */
package com.cyroza.nextgenerationlauncher.database;

public class DefaultApps {
    String appName, packageName;
    int tileNo;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getTileNo() {
        return tileNo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTileNo(int tileNo) {
        this.tileNo = tileNo;
    }
}
