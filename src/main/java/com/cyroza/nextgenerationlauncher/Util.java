package com.cyroza.nextgenerationlauncher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.appslistview.AppInfo;
import com.cyroza.nextgenerationlauncher.customviews.IconTwelve;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.dialogs.AppNotFoundDialog;
import com.cyroza.nextgenerationlauncher.dialogs.AppRaterDialog;
import com.cyroza.nextgenerationlauncher.musicplayer.RoundImage;
import com.cyroza.nextgenerationlauncher.musicplayer.SideBar;
import com.cyroza.nextgenerationlauncher.musicplayer.SongListAdapter;
import com.cyroza.nextgenerationlauncher.musicplayer.SongsInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by every screen: screen and text style, language, the app list and launching,
 * tiles, device status, dates, weather arithmetic, the music player, ads and the rate prompt.
 * An app key is a bare package, "activity##package", or several "activity##package" joined by "|";
 * the first installed candidate of a key is the one used.
 */
public class Util {

    /**
     * Every helper here reads and writes this one file. Renaming it starts the app with empty
     * settings, tiles' state and counters.
     */
    private static final String PREFERENCES_NAME = "com.cyroza.nextgenerationlauncher";
    /**
     * isAppInstalled compares the mode to this exact text; any other mode, null included, checks
     * the activity.
     */
    private static final String OPEN_FOR_PACKAGE = "OPEN_FOR_PACKAGE";
    // The ad stand-in loads nothing, so the unit id is only a placeholder.
    private static final String INTERSTITIAL_AD_UNIT_ID = "interstitial-ad-unit-id";
    // Every fifth resume (counted in ADS_COUNT_VALUE_KEY) shows the interstitial if it has loaded.
    private static final int ADS_COUNT_TARGET = 5;
    // The seek bar is refreshed ten times a second while a song plays.
    private static final int SEEK_BAR_UPDATE_DELAY = 100;

    private static final Random random = new Random();
    /**
     * Set by runSeekBarUpdater before the first post. seekBarUpdater reads it on every run, so the
     * updater must not be posted any other way.
     */
    private static MediaPlayer seekBarPlayer;

    /**
     * Moves the seek bar and the two time labels to the player's position, then posts itself again
     * on Launcher.songHandler; removing it from that handler stops the updates.
     */
    public static Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            long totalDuration = seekBarPlayer.getDuration();
            long currentDuration = seekBarPlayer.getCurrentPosition();
            Launcher.startTimeTv.setText(milliSecondsToTimer(currentDuration));
            Launcher.songDurTv.setText(milliSecondsToTimer(totalDuration));
            Launcher.songProgressBar.setProgress(getProgressPercentage(currentDuration, totalDuration));
            Launcher.songHandler.postDelayed(this, SEEK_BAR_UPDATE_DELAY);
        }
    };

    /*------------------------------------------------------------------------------------------
        Screen and style
    ------------------------------------------------------------------------------------------*/

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The part of the real display the app cannot use: x is the width of a side navigation bar,
     * y the height of a bottom one (0 when there is none).
     */
    public static Point getNavigationBarSize(Context context) {
        // getSize leaves out the system bars that the app window cannot use; getRealSize includes
        // them. Example: real 1080x2340 and usable 1080x2214 give (0, 126).
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appUsableSize = new Point();
        Point realScreenSize = new Point();
        display.getSize(appUsableSize);
        display.getRealSize(realScreenSize);
        return new Point(realScreenSize.x - appUsableSize.x, realScreenSize.y - appUsableSize.y);
    }

    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the platform's resources. getIdentifier returns 0
        // when no such resource exists, and the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Sets the AppConstant text sizes again from the width of this activity's display.
     */
    public static void setScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Views already sized keep their old px values; the new sizes only reach views built after
        // this call.
        AppConstant.setFontSizes(displayMetrics.widthPixels);
    }

    /**
     * Typeface with the given style (Typeface.NORMAL or Typeface.BOLD) and the size in px.
     */
    public static void setFontSize(TextView textView, int size, Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
        // COMPLEX_UNIT_PX keeps the size as given, so neither density nor the user's font scale
        // enlarges it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The digital font unless IS_FONT_DIGITAL is false, then sans-serif.
     */
    public static Typeface getTypeface(Context context, SharedPreferences preferences) {
        if (preferences.getBoolean("IS_FONT_DIGITAL", true)) {
            // The font file is read from assets on every call. The default true means the digital
            // font when the key was never saved.
            return Typeface.createFromAsset(context.getAssets(), "fonts/digital-7.ttf");
        }
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Applies the language saved by LanguageActivity in the same way it does; with none saved the
     * locale is left alone.
     */
    public static void applyLanguage(SharedPreferences preferences, Activity activity) {
        String languageCode = preferences.getString("LANGUAGE_CODE", null);
        if (languageCode == null) {
            return;
        }
        Locale locale = new Locale(languageCode);
        // The codes are saved in resource-folder form for Chinese; new Locale("zh-rTW") would name
        // no real language, so both are mapped to the platform's Chinese locales.
        if (languageCode.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (languageCode.equals("zh-rCN")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // Only strings loaded after this update use the new language; text already set on views
        // keeps the old one.
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Colours are hex text without "#": six digits, or eight with the alpha in front.
     */
    public static void setGradientOval(View view, String fillColor, String strokeColor, int strokeWidth) {
        view.setBackground(getGradient(GradientDrawable.OVAL, fillColor, strokeColor, strokeWidth, 0));
    }

    public static void setGradientOvalView(View view, String fillColor, String strokeColor, int strokeWidth) {
        setGradientOval(view, fillColor, strokeColor, strokeWidth);
    }

    public static void setGradientRectView(View view, String fillColor, String strokeColor, int strokeWidth, int radius) {
        view.setBackground(getGradient(GradientDrawable.RECTANGLE, fillColor, strokeColor, strokeWidth, radius));
    }

    public static void setGradientRectangle(View view, String fillColor, String strokeColor, int strokeWidth, int radius) {
        setGradientRectView(view, fillColor, strokeColor, strokeWidth, radius);
    }

    private static GradientDrawable getGradient(int shape, String fillColor, String strokeColor, int strokeWidth, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(shape);
        // The "#" is added here, so callers pass bare hex. Six digits are opaque; eight put the
        // alpha first, e.g. "80FF0000" is half-transparent red. Any other text makes parseColor
        // throw IllegalArgumentException.
        gradientDrawable.setColor(Color.parseColor("#" + fillColor));
        gradientDrawable.setStroke(strokeWidth, Color.parseColor("#" + strokeColor));
        // Oval callers pass 0; the radius only rounds rectangles.
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * The theme colour fading from half opacity at the top to transparent at the bottom.
     */
    public static GradientDrawable getGradientTrans(String themeColor) {
        // The alpha digits are prepended here, so themeColor must be six digits; an eight-digit
        // colour gives ten digits, which parseColor rejects. 0x80 is 128 of 255, about half
        // opacity.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#80" + themeColor), Color.parseColor("#00" + themeColor)});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public static void showSnackBar(View parent, String message, int duration, String themeColor) {
        Snackbar snackbar = Snackbar.make(parent, message, duration);
        snackbar.getView().setBackgroundColor(Color.parseColor("#" + themeColor));
        snackbar.show();
    }

    /**
     * Counts the text up from "from%" to "to%" within one second.
     */
    public static void animateTextView(Context context, int from, int to, final TextView textView) {
        // from may be above to; the text then counts down. Equal values show one constant number
        // for the second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue() + "%");
            }
        });
        valueAnimator.start();
    }

    /**
     * A list row of the app lists: a horizontal LinearLayout holding the icon frame (child 0, a
     * RelativeLayout with the ImageView at 0) and the label (child 1).
     */
    public static View getListItemView(Context context, int screenWidth, int borderWidth, Typeface typeface) {
        String themeColor = getSharedPreferences(context).getString("THEME_COLOR", "00FF00");
        // Example: a 1080 px wide screen gives 154 px icons with 25 px padding on each side.
        int iconSize = screenWidth / 7;

        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(borderWidth, borderWidth / 2, borderWidth, borderWidth / 2);
        itemLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout iconLayout = new IconTwelve(context, themeColor);
        iconLayout.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        iconLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);
        iconView.setPadding(iconSize / 6, iconSize / 6, iconSize / 6, iconSize / 6);
        iconLayout.addView(iconView, 0);
        itemLayout.addView(iconLayout, 0);

        TextView labelView = new TextView(context);
        // Zero width with weight 1 lets the label take only the space left beside the icon, so
        // long names are cut with an ellipsis instead of widening the row.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        labelParams.setMargins(borderWidth, 0, 0, 0);
        labelView.setLayoutParams(labelParams);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextColor(Color.WHITE);
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        setFontSize(labelView, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        itemLayout.addView(labelView, 1);

        return itemLayout;
    }

    /*------------------------------------------------------------------------------------------
        Apps and tiles
    ------------------------------------------------------------------------------------------*/

    /**
     * Every launchable activity except the hidden ones, sorted by label ignoring case. Runs in a
     * background task, so it touches no view.
     */
    public static ArrayList<AppInfo> getAllApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // One entry per launcher activity, so a package with two launcher activities appears twice
        // in the list.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);

        DatabaseConn databaseConn = new DatabaseConn(context);
        databaseConn.open();
        ArrayList<String> hiddenApps = databaseConn.getAllHiddenApp();
        databaseConn.close();

        ArrayList<AppInfo> appInfos = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Hidden apps are matched in the exact "activity##package" form built here; a hidden
            // entry stored any other way is not matched.
            String key = resolveInfo.activityInfo.name + "##" + resolveInfo.activityInfo.packageName;
            if (hiddenApps.contains(key)) {
                continue;
            }
            AppInfo appInfo = new AppInfo(context, resolveInfo.activityInfo.applicationInfo, resolveInfo);
            // Labels are loaded before sorting because the comparator reads getLabel.
            appInfo.loadLabel();
            appInfo.loadAppActivityName();
            appInfos.add(appInfo);
        }
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo first, AppInfo second) {
                // Collections.sort is stable, so apps whose labels differ only in case keep the
                // package manager's order.
                return first.getLabel().compareToIgnoreCase(second.getLabel());
            }
        });
        return appInfos;
    }

    /**
     * The first candidate of the key that is installed ("activity##package" or a bare package), or
     * null when none is.
     */
    private static String getInstalledCandidate(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        // "|" alone is regex alternation and would split between every character; it must stay
        // escaped.
        for (String candidate : key.split("\\|")) {
            try {
                if (candidate.contains("##")) {
                    // The activity comes first and the package second, while ComponentName takes
                    // the package first.
                    String[] activityAndPackage = candidate.split("##");
                    packageManager.getActivityInfo(new ComponentName(activityAndPackage[1], activityAndPackage[0]), 0);
                } else {
                    packageManager.getPackageInfo(candidate, 0);
                }
                // Candidates are tried left to right, so their order in the key is their priority.
                return candidate;
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: try the next candidate.
            }
        }
        return null;
    }

    private static String getPackageOfCandidate(String candidate) {
        // Example: "com.x.Main##com.x" gives "com.x"; a bare package is returned as is.
        return candidate.contains("##") ? candidate.substring(candidate.indexOf("##") + 2) : candidate;
    }

    public static void setIcon(Context context, ImageView imageView, String key) {
        String candidate = getInstalledCandidate(context, key);
        if (candidate != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                if (candidate.contains("##")) {
                    String[] activityAndPackage = candidate.split("##");
                    imageView.setImageDrawable(packageManager.getActivityIcon(
                            new ComponentName(activityAndPackage[1], activityAndPackage[0])));
                } else {
                    imageView.setImageDrawable(packageManager.getApplicationIcon(candidate));
                }
                return;
            } catch (PackageManager.NameNotFoundException e) {
                // The app was found a moment earlier but can be removed before its icon is read;
                // the default icon is then used.
                e.printStackTrace();
            }
        }
        // Reached when no candidate is installed or the icon lookup failed.
        imageView.setImageResource(android.R.drawable.sym_def_app_icon);
    }

    public static void setTags(View view, String appName, String key, int tileNo) {
        view.setTag(R.string.ALL_APP_APP_NAME, appName);
        view.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, key);
        // Stored as an Integer; MyListener goes through String.valueOf, so a String tag would
        // parse as well.
        view.setTag(R.string.TILE_NUM, tileNo);
    }

    /**
     * Starts the first installed candidate of the key in a new task; with none installed the
     * "app not found" dialog is shown in the launcher's dialog overlay.
     */
    public static void openApp(Context context, String key) {
        String candidate = getInstalledCandidate(context, key);
        Intent intent = null;
        if (candidate != null) {
            if (candidate.contains("##")) {
                String[] activityAndPackage = candidate.split("##");
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(activityAndPackage[1], activityAndPackage[0]));
            } else {
                // A package with no launcher activity gives null here, which leads to the
                // not-found dialog below.
                intent = context.getPackageManager().getLaunchIntentForPackage(candidate);
            }
        }
        if (intent != null) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The dialog is built with Launcher's activity context whatever context was passed,
            // and launcherActivityDialogLayout must already be set.
            RelativeLayout rootDialogLayout = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
            rootDialogLayout.removeAllViews();
            rootDialogLayout.addView(AppNotFoundDialog.getAppNotFoundDialogView(Launcher.launcherActivityCtx, Launcher.screenWidth,
                    key, Launcher.themeColor, Launcher.typeface));
            AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With mode OPEN_FOR_PACKAGE: whether the package is installed; otherwise whether the activity
     * of that package is.
     */
    public static boolean isAppInstalled(Context context, PackageManager packageManager, String activityName,
                                         String packageName, String mode) {
        try {
            // Calling equals on the constant lets a null mode take the activity branch instead of
            // throwing.
            if (OPEN_FOR_PACKAGE.equals(mode)) {
                packageManager.getPackageInfo(packageName, 0);
            } else {
                packageManager.getActivityInfo(new ComponentName(packageName, activityName), 0);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApplicationInfo(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The details screen expects the "package:" scheme followed by the bare package name.
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    /**
     * The package of the first installed candidate of the key, else of its first candidate.
     */
    public static String getPackageNameFromStr(Context context, String key) {
        String candidate = getInstalledCandidate(context, key);
        if (candidate == null) {
            // Example: "com.x.Main##com.x|com.y" with neither installed gives "com.x".
            candidate = key.split("\\|")[0];
        }
        return getPackageOfCandidate(candidate);
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        // With no default home chosen, this resolves to the system chooser, whose package differs,
        // so the result is false.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launcherIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void openClockActivity(Context context) {
        openApp(context, Launcher.CLOCK);
    }

    public static void openBatteryActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Binds the chosen app to the tile being edited: tile 9 (the map face) when IS_MAP_CLICKED,
     * else the tile whose long press stored TILE_NUM. The pages are then rebuilt from the table.
     */
    public static void setBindAppInView(SharedPreferences preferences, Context context, String key, String label) {
        // TILE_NUM falls back to 1 when no tile was ever touched. IS_MAP_CLICKED is not cleared
        // here; MyListener sets it false on each tile touch.
        int tileNo = preferences.getBoolean("IS_MAP_CLICKED", false) ? 9 : preferences.getInt("TILE_NUM", 1);

        DatabaseConn databaseConn = new DatabaseConn(context);
        databaseConn.open();
        databaseConn.updateAppTileInfo(tileNo, label, key);
        // The whole table is read again so the pager's adapter sees the changed row.
        Launcher.appsList = databaseConn.getAllAppInfo();
        databaseConn.close();

        if (Launcher.mPager != null && Launcher.mPager.getAdapter() != null) {
            // Pages already built refresh only if the adapter's getItemPosition reports them as
            // changed.
            Launcher.mPager.getAdapter().notifyDataSetChanged();
        }
    }

    /*------------------------------------------------------------------------------------------
        Device status
    ------------------------------------------------------------------------------------------*/

    private static Intent getBatteryStatus(Context context) {
        // With a null receiver nothing is registered; the call only returns the last battery
        // broadcast, so nothing needs unregistering.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Battery level in percent; 0 when no battery broadcast has been sent.
     */
    public static float getBatteryLevel(Context context) {
        Intent batteryStatus = getBatteryStatus(context);
        if (batteryStatus == null) {
            return 0;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0;
        }
        // Scale is not always 100. Example: level 150 of scale 200 gives 75.0.
        return level * 100f / scale;
    }

    /**
     * Whether a charger is plugged in (the battery icon).
     */
    public static boolean isCharging(Context context) {
        Intent batteryStatus = getBatteryStatus(context);
        // Any plug type counts (AC, USB, wireless), and a full battery on the charger counts as
        // well.
        return batteryStatus != null && batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * Whether the battery is charging or full (the charging text).
     */
    public static boolean isBatteryCharging(Context context) {
        Intent batteryStatus = getBatteryStatus(context);
        if (batteryStatus == null) {
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean getAirplaneModeStatus(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean getWifiStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean getBluetoothStatus(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        // Devices without Bluetooth have no adapter and report false.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // There is no active network when offline, and the result is then false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Free bytes of the internal storage.
     */
    public static long getAvailableMemorySizeInLong() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so large disks do not overflow an int product.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Total bytes of the shared storage.
     */
    public static long getTotalLongExternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    /**
     * A byte count as text, e.g. 13207024435 gives "12.3 GB".
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the whole part of log base 1024. 13207024435 gives 3.37, so 3 and GB. It is
        // capped at TB, so 2^60 bytes shows as "1,048,576 TB".
        int digitGroups = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // DecimalFormat uses the default locale, so the decimal and grouping marks follow the
        // app's language.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /*------------------------------------------------------------------------------------------
        Dates
    ------------------------------------------------------------------------------------------*/

    /**
     * The abbreviated weekday name of the day offset days after today; getDay(0) is today.
     */
    public static String getDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next year, e.g. 31 December plus 1 is a Monday or
        // whatever 1 January falls on.
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        // The default locale is the one applyLanguage sets, so weekday names follow the chosen
        // language.
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Today's day of the month as digits.
     */
    public static String getDate() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    public static String getTodayDay() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getTodayDate() {
        // Locale.ENGLISH keeps Western digits under every language, so the same day always gives
        // the same text.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /*------------------------------------------------------------------------------------------
        Weather
    ------------------------------------------------------------------------------------------*/

    public static int convertCtoF(int celsius) {
        // Integer arithmetic truncates toward zero after multiplying: 21 gives 69 (not 69.8), -3
        // gives 27 (not 26.6), -40 gives -40.
        return celsius * 9 / 5 + 32;
    }

    /**
     * The day's low derived from the current temperature, e.g. 20 gives 17.
     */
    public static int getMinTemp(int temperature) {
        return temperature - 3;
    }

    /**
     * The day's high derived from the current temperature, e.g. 20 gives 23.
     */
    public static int getMaxTemp(int temperature) {
        return temperature + 3;
    }

    /*------------------------------------------------------------------------------------------
        Music
    ------------------------------------------------------------------------------------------*/

    /**
     * Loads the music of the media store sorted by title, shows it in the song list and wires the
     * song tap and the letter side bar. The saved song is prepared unless a song is playing.
     */
    public static class LoadAllTracks extends AsyncTask<String, Void, ArrayList<SongsInfo>> {

        public LoadAllTracks() {
        }

        @Override
        protected ArrayList<SongsInfo> doInBackground(String... strings) {
            ArrayList<SongsInfo> songs = new ArrayList<>();
            ContentResolver contentResolver = Launcher.launcherCtx.getContentResolver();
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DATA};
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                SongsInfo songsInfo = new SongsInfo();
                songsInfo.setSongId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                songsInfo.setAlbumID(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                // A null title becomes "", so getSortLetter and the comparator never see null.
                songsInfo.setSongName(title == null ? "" : title);
                songsInfo.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                songsInfo.setSongDur(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))));
                songsInfo.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                songsInfo.setSongClipArtPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                songsInfo.setSortLetters(getSortLetter(songsInfo.getSongName()));
                songs.add(songsInfo);
            }
            cursor.close();
            Collections.sort(songs, new Comparator<SongsInfo>() {
                @Override
                public int compare(SongsInfo first, SongsInfo second) {
                    return first.getSongName().compareToIgnoreCase(second.getSongName());
                }
            });
            return songs;
        }

        @Override
        protected void onPostExecute(ArrayList<SongsInfo> songs) {
            // The list is filled in place, so every holder of Launcher.songsInfoList sees the new
            // songs.
            Launcher.songsInfoList.clear();
            Launcher.songsInfoList.addAll(songs);
            // Without the song list views only the data is kept.
            if (Launcher.songListView == null) {
                return;
            }
            if (songs.isEmpty()) {
                Launcher.songListView.setVisibility(View.GONE);
                Launcher.sideBar.setVisibility(View.GONE);
                Launcher.noSongTv.setVisibility(View.VISIBLE);
                return;
            }
            Launcher.noSongTv.setVisibility(View.GONE);
            Launcher.songListView.setVisibility(View.VISIBLE);
            Launcher.sideBar.setVisibility(View.VISIBLE);

            Launcher.songListAdapter = new SongListAdapter(Launcher.songsInfoList, Launcher.launcherCtx);
            Launcher.songListView.setAdapter(Launcher.songListAdapter);

            // A tap on a song plays it from the start and closes the list.
            Launcher.songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Launcher.selectedSongIndex = position;
                    // The position is reset before playSongs because loadSong seeks to seekBarPos.
                    Launcher.seekBarPos = 0;
                    Launcher.sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, position).apply();
                    playSongs(position, Launcher.songsInfoList);
                    Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
                    Launcher.allListBackLay.setVisibility(View.GONE);
                }
            });

            // The touched letter shows in the bubble and the list jumps to its first song; the
            // bubble hides when the finger lifts.
            Launcher.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    Launcher.alphabetTextView.setText(s);
                    Launcher.alphabetTextView.setVisibility(View.VISIBLE);
                    // -1 means no song starts with this letter; the list then stays where it is.
                    int position = Launcher.songListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        Launcher.songListView.setSelection(position);
                    }
                }
            });
            Launcher.sideBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        Launcher.alphabetTextView.setVisibility(View.GONE);
                    }
                    // Returning false lets the side bar's own touch handling still run.
                    return false;
                }
            });

            // Songs can disappear between runs, so a saved index past the end falls back to the
            // first song; the list is not empty here.
            if (Launcher.selectedSongIndex >= songs.size()) {
                Launcher.selectedSongIndex = 0;
            }
            // loadSong resets the player, which would stop the song that is playing.
            if (Launcher.mMediaPlayer.isPlaying()) {
                // The views were built anew while a song plays: only the labels follow it again.
                setSongLabels(Launcher.songsInfoList.get(Launcher.selectedSongIndex), Launcher.mMediaPlayer);
                Launcher.playPauseIV.setImageResource(R.drawable.pause_white);
            } else {
                preparePlaybackAt(Launcher.selectedSongIndex, Launcher.songsInfoList);
            }
        }
    }

    /**
     * "#" for a title that does not start with a letter A..Z, else its upper-case first letter.
     */
    private static String getSortLetter(String title) {
        // Locale.ENGLISH keeps "i" becoming "I" under every language. Example: "Ölmez" gives "Ö",
        // which is not A..Z, so "#".
        String letter = title.isEmpty() ? "#" : title.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private static Uri getSongUri(SongsInfo songsInfo) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songsInfo.getSongId());
    }

    /**
     * Resets the player onto the song and prepares it at Launcher.seekBarPos; false when the song
     * cannot be read.
     */
    private static boolean loadSong(SongsInfo songsInfo) {
        MediaPlayer mediaPlayer = Launcher.mMediaPlayer;
        // The updater is stopped before the reset because it reads the player's position.
        Launcher.songHandler.removeCallbacks(seekBarUpdater);
        try {
            // reset returns a used player to idle, the only state in which setDataSource is
            // accepted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(Launcher.launcherCtx, getSongUri(songsInfo));
            // prepare is synchronous and blocks the calling thread until the song is ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // The player is left reset without a source, and callers change no labels.
            return false;
        }
        // The saved position is applied after prepare; seeking needs a prepared player.
        mediaPlayer.seekTo((int) Launcher.seekBarPos);
        return true;
    }

    private static void setSongLabels(SongsInfo songsInfo, MediaPlayer mediaPlayer) {
        Launcher.songNameTv.setText(": " + songsInfo.getSongName());
        Launcher.singerNameTv.setText(": " + songsInfo.getArtistName());
        Launcher.songDurTv.setText(milliSecondsToTimer(mediaPlayer.getDuration()));
    }

    /**
     * Plays the song at index from Launcher.seekBarPos, saves the index, marks the song as playing
     * for Launcher.onCompletion, turns the visualizer on and shows the album art.
     */
    public static void playSongs(int index, ArrayList<SongsInfo> songs) {
        SongsInfo songsInfo = songs.get(index);
        if (!loadSong(songsInfo)) {
            return;
        }
        // Started before the labels are set; setSongLabels reads the duration of the prepared
        // song.
        Launcher.mMediaPlayer.start();
        setSongLabels(songsInfo, Launcher.mMediaPlayer);
        Launcher.sharedPreferences.edit().putInt(AppConstant.SONG_INDEX, index)
                .putBoolean(AppConstant.IS_PLAY_SONG_COMPLETED, true).apply();
        if (Launcher.visualizer != null) {
            Launcher.visualizer.setEnabled(true);
        }
        if (Launcher.albumImage != null) {
            Bitmap albumArt = getAlbumArt(songsInfo.getAlbumID());
            if (albumArt != null) {
                Launcher.roundedImage = new RoundImage(albumArt);
                Launcher.albumImage.setImageDrawable(Launcher.roundedImage);
            } else {
                Launcher.albumImage.setImageResource(R.drawable.music_node);
            }
        }
        // Restarted last, because loadSong removed the updater.
        runSeekBarUpdater(Launcher.mMediaPlayer);
    }

    /**
     * The album's art from the media store, or null when it has none.
     */
    private static Bitmap getAlbumArt(long albumId) {
        // A missing picture makes openInputStream throw, which is caught below and gives null.
        Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        try (InputStream inputStream = Launcher.launcherCtx.getContentResolver().openInputStream(albumArtUri)) {
            // decodeStream gives null for data it cannot decode.
            return inputStream != null ? BitmapFactory.decodeStream(inputStream) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Readies the song at index at Launcher.seekBarPos without starting it.
     */
    public static void preparePlaybackAt(int index, ArrayList<SongsInfo> songs) {
        SongsInfo songsInfo = songs.get(index);
        if (!loadSong(songsInfo)) {
            return;
        }
        setSongLabels(songsInfo, Launcher.mMediaPlayer);
        Launcher.startTimeTv.setText(milliSecondsToTimer(Launcher.seekBarPos));
        // Example: a saved 60000 ms of a 240000 ms song gives 25.
        Launcher.songProgressBar.setProgress(getProgressPercentage(Launcher.seekBarPos, Launcher.mMediaPlayer.getDuration()));
        // The play icon shows because the song is ready but not started.
        Launcher.playPauseIV.setImageResource(R.drawable.play);
    }

    /**
     * Pauses and keeps the position in Launcher.seekBarPos and in SEEK_TIMER.
     */
    public static void pauseSongs(Context context) {
        Launcher.mMediaPlayer.pause();
        // Removed after pausing, so the bar stays at the paused position.
        Launcher.songHandler.removeCallbacks(seekBarUpdater);
        Launcher.seekBarPos = Launcher.mMediaPlayer.getCurrentPosition();
        // Saved so the same position can be restored on a later start.
        getSharedPreferences(context).edit().putInt(AppConstant.SEEK_TIMER, (int) Launcher.seekBarPos).apply();
    }

    public static void runSeekBarUpdater(MediaPlayer mediaPlayer) {
        seekBarPlayer = mediaPlayer;
        // Removing first keeps one loop at most; calling this twice does not double the update
        // rate.
        Launcher.songHandler.removeCallbacks(seekBarUpdater);
        Launcher.songHandler.postDelayed(seekBarUpdater, SEEK_BAR_UPDATE_DELAY);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Examples: 185000 gives "03:05"; 3725000 gives "1:02:05".
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    private static int getProgressPercentage(long currentDuration, long totalDuration) {
        // The product is a long, so long songs do not overflow. A total of 0 or below, as for an
        // unknown duration, gives 0.
        return totalDuration > 0 ? (int) (currentDuration * 100 / totalDuration) : 0;
    }

    /**
     * The position in ms for a seek bar percentage, e.g. 50 of 240000 gives 120000.
     */
    public static int getSeekPositionFromPercent(int percent, int totalDuration) {
        // Widened before multiplying: in int, 100 times any duration above 21474836 ms (about six
        // hours) would overflow.
        return (int) ((long) percent * totalDuration / 100);
    }

    /**
     * A random number from 0 to n - 1.
     */
    public static int getRandomNumber(int n) {
        // n must be positive; nextInt throws IllegalArgumentException for 0 or below.
        return random.nextInt(n);
    }

    /*------------------------------------------------------------------------------------------
        Ads and rating
    ------------------------------------------------------------------------------------------*/

    public static void initInterstitial(Context context) {
        Launcher.interstitial = new InterstitialAd(context);
        Launcher.interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        Launcher.interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When ads are on, steps ADS_COUNT_VALUE_KEY; at the target the interstitial shows if it has
     * loaded, a new one is asked for and the count starts again.
     */
    public static void showAdsIfNeeded(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Ads are off unless SHOW_ADDS was set true.
        if (!preferences.getBoolean("SHOW_ADDS", false)) {
            return;
        }
        int adsCount = preferences.getInt("ADS_COUNT_VALUE_KEY", 0) + 1;
        // Calls one to four store 1..4; the fifth reaches 5 and stores 0. The count starts again
        // even when no ad had loaded, so that turn shows nothing.
        if (adsCount >= ADS_COUNT_TARGET) {
            if (Launcher.interstitial.isLoaded()) {
                Launcher.interstitial.show();
                // A shown interstitial cannot be shown again, so the next one is requested at
                // once.
                Launcher.interstitial.loadAd(new AdRequest.Builder().build());
            }
            adsCount = 0;
        }
        preferences.edit().putInt("ADS_COUNT_VALUE_KEY", adsCount).apply();
    }

    /**
     * Unless the app was rated, steps APP_RATER_RUNNING_INDEX and shows the rate dialog once it
     * reaches APP_RATER_TARGET_INDEX.
     */
    public static void showRateDialogIfNeeded(Context context, String themeColor) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences.getBoolean("IS_RATING_DONE", false)) {
            return;
        }
        // The count starts at 1, so the first call stores 2. With the default target 9 the dialog
        // first appears on the eighth call.
        int runningIndex = preferences.getInt("APP_RATER_RUNNING_INDEX", 1) + 1;
        // Saved before the check, so while the prompt is ignored the count keeps rising and the
        // dialog shows on every later call.
        preferences.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex).apply();
        if (runningIndex >= preferences.getInt("APP_RATER_TARGET_INDEX", 9)) {
            RelativeLayout rootDialogLayout = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
            rootDialogLayout.removeAllViews();
            rootDialogLayout.addView(AppRaterDialog.getRateDialog(context, preferences, Launcher.screenWidth,
                    themeColor, Launcher.typeface));
            AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the rate prompt's count to runningIndex. Status 1 (remind later) only starts the count
     * again; status 3 (rated) also records IS_RATING_DONE, so the prompt never shows again.
     */
    public static void updateAppRaterCount(int runningIndex, int status, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("APP_RATER_RUNNING_INDEX", runningIndex);
        if (status == 3) {
            editor.putBoolean("IS_RATING_DONE", true);
        }
        editor.apply();
    }
}
