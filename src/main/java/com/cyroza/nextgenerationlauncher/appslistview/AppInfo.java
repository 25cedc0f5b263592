/*
 * Holds one launchable app entry built from its ApplicationInfo and the ResolveInfo of its
 * launcher activity, and fills in its label, icon and activity name lazily. Callers run loadLabel,
 * loadIcon and loadAppActivityName before the matching getters, which return null until then. Both
 * load methods check whether the APK at sourceDir exists and record the result in mMounted, so a
 * later call can refresh the data once the file is back.
 */
package com.cyroza.nextgenerationlauncher.appslistview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfo {

	private String mAppLabel;
	private String mExtraInfo;
	private Drawable mIcon;
    private String defaultAppName;
    private boolean flag;
    private String appActivityName;
    /**
     * False until a load method finds the APK file, so the first loadLabel call always resolves a
     * label.
     */
    private boolean mMounted;
    private boolean isSelected;

    /**
     * Path taken from info.sourceDir; whether this file exists is what the load methods treat as
     * mounted.
     */
    private final File mApkFile;
    private final Context mContext;
    private final ApplicationInfo mInfo;
    private final ResolveInfo rInfo;

    public AppInfo(Context context, ApplicationInfo info, ResolveInfo infoForActivity) {
        mContext = context;
        mInfo = info;
        rInfo = infoForActivity;
        mApkFile = new File(info.sourceDir);
    }
    
    /**
     * The activity class name, joined with the package name as "activity##package", is the key
     * both adapters pass to icon loading and app launching.
     */
    public void loadAppActivityName() {
        this.appActivityName = rInfo.activityInfo.name;
    }

    public String getAppActivityName(){
        return this.appActivityName;
    }

    public void loadLabel() {
        // Runs when nothing is cached yet or the APK was last seen missing; once mounted with a
        // label set, later calls do nothing.
        if ((mAppLabel == null && mExtraInfo == null) || !mMounted) {
            if (!mApkFile.exists()) {
                mMounted = false;
                // With the APK gone, the package name stands in as the label, and mMounted stays
                // false so the next call tries again.
                mAppLabel = mInfo.packageName;
            } else {
                mMounted = true;
                CharSequence label = rInfo.activityInfo.loadLabel(mContext.getPackageManager());
                mAppLabel = label != null ? label.toString() : mInfo.packageName;
                
            }
        }
    }
    public void loadIcon() {
        // A missing APK gives the platform's default app icon; the else-if branch below swaps in
        // the real icon once the file exists again.
        if (mIcon == null) {
            if (mApkFile.exists()) {            	
            	mIcon = rInfo.activityInfo.loadIcon(mContext.getPackageManager());
            } else {
                mMounted = false;
                mIcon = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }
        } else if (!mMounted) {
            // If the app wasn't mounted but is now mounted, reload
            // its icon.
            if (mApkFile.exists()) {
                mMounted = true;
                mIcon = rInfo.activityInfo.loadIcon(mContext.getPackageManager());
          }
        }
    }
    
    public String getLabel() {
        return mAppLabel;
    }

    public Drawable getIcon() {
        return mIcon;
    }
    
    public String getDefaultAppName() {
        return defaultAppName;
    }
    
    public void setDefaultAppName(String appName) {
        defaultAppName=appName;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
    public boolean getIsSelected() {
        return isSelected;
    }
    
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    public String getApplicationPackageName() {
        return getAppInfo().packageName;
    }
    
    public ApplicationInfo getAppInfo(){
        return this.mInfo;
    }

}
