package com.cyroza.nextgenerationlauncher;

import android.content.res.Resources;
import android.widget.RelativeLayout;

/**
 * Values shared by every screen: the dialog overlays, a few flags, the text sizes, the preference
 * keys and the weather defaults. All preferences live in the file "com.cyroza.nextgenerationlauncher".
 */
public class AppConstant {

    // The dimmed overlays of the launcher, the settings and the weather screen. Child 0 of each is
    // the RelativeLayout that dialogs are put into.
    public static RelativeLayout launcherActivityDialogLayout, settingsDialogLayout, weatherActivityDialogLayout;

    public static boolean isPackageReceiverRegistered = false;
    public static boolean isWallpaperChanged = false;
    public static boolean IS_APP_HIDDEN = false;

    // Text sizes in px: screen width / N, so a larger number gives smaller text. Example: a 1080 px
    // wide screen gives FONT_SIZE20 = 54 and FONT_SIZE30 = 36.
    public static int FONT_SIZE10, FONT_SIZE12, FONT_SIZE14, FONT_SIZE16, FONT_SIZE18, FONT_SIZE20,
            FONT_SIZE22, FONT_SIZE25, FONT_SIZE26, FONT_SIZE28, FONT_SIZE30, FONT_SIZE37;

    // The sizes must hold their values before the first dialog is built, so they are set from the
    // system display when the class loads; Util.setScreenSize sets them again from the activity.
    static {
        setFontSizes(Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    /**
     * Integer division drops the remainder, so a 720 px wide screen gives FONT_SIZE37 = 19 and
     * FONT_SIZE10 = 72. A width of 0 makes every size 0.
     */
    public static void setFontSizes(int screenWidth) {
        FONT_SIZE10 = screenWidth / 10;
        FONT_SIZE12 = screenWidth / 12;
        FONT_SIZE14 = screenWidth / 14;
        FONT_SIZE16 = screenWidth / 16;
        FONT_SIZE18 = screenWidth / 18;
        FONT_SIZE20 = screenWidth / 20;
        FONT_SIZE22 = screenWidth / 22;
        FONT_SIZE25 = screenWidth / 25;
        FONT_SIZE26 = screenWidth / 26;
        FONT_SIZE28 = screenWidth / 28;
        FONT_SIZE30 = screenWidth / 30;
        FONT_SIZE37 = screenWidth / 37;
    }

    // Music player preference keys.
    public static final String IS_PLAY_SONG_COMPLETED = "IS_PLAY_SONG_COMPLETED";
    /**
     * These strings are the stored preference keys, spelling included. Changing one makes every
     * value saved under the old key unreadable.
     */
    public static final String REPEATE_ON = "REPEATE_ON";
    public static final String SHUFFLE_ON = "SHUFFLE_ON";
    public static final String SONG_INDEX = "SONG_INDEX";
    public static final String SEEK_TIMER = "SEEK_TIMER";
    public static final String IS_SEEK_BAR_TOUCHED = "IS_SEEK_BAR_TOUCHED";

    // Wallpaper number 1..15.
    public static final String SELECTED_WALLPAPER = "SELECTED_WALLPAPER";

    // Date string of the last day the home page was refreshed.
    public static final String SAVED_DATE = "SAVED_DATE";

    // Weather preference keys.
    public static final String TEMP_CITY = "TEMP_CITY";
    public static final String TEMP_CONDITION = "TEMP_CONDITION";
    public static final String TEMP_CURRENT = "TEMP_CURRENT";
    public static final String TEMP_MIN = "TEMP_MIN";
    public static final String TEMP_MAX = "TEMP_MAX";
    public static final String TEMP_UNIT = "TEMP_UNIT";
    public static final String TEMP_STR = "TEMP_STR";
    public static final String TEMP_LAST_NETW_CALL_TIME = "TEMP_LAST_NETW_CALL_TIME";
    public static final String TEMP_LAST_REFRESH_TIME = "TEMP_LAST_REFRESH_TIME";
    public static final String IS_WEATHER_CHANGED = "IS_WEATHER_CHANGED";
    public static final String DAY_ONE = "DAY_ONE";
    public static final String DAY_TWO = "DAY_TWO";
    public static final String DAY_THREE = "DAY_THREE";
    public static final String DAY_FOUR = "DAY_FOUR";
    public static final String DAY_FIVE = "DAY_FIVE";
    public static final String DAY_SIX = "DAY_SIX";

    // Weather shown before the first successful call. Temperatures are in °C.
    public static final String DEF_TEMP_CITY = "London";
    public static final String DEF_TEMP_CONDITION = "Clouds";
    public static final int DEF_TEMP_CURRENT = 15;
    public static final int DEF_TEMP_MIN = 11;
    public static final int DEF_TEMP_MAX = 18;
    /**
     * The defaults above are Celsius to match this unit. convertCtoF(DEF_TEMP_CURRENT) gives 59
     * when Fahrenheit is shown.
     */
    public static final String DEF_TEMP_UNIT = "C";
    // Same form as the stored refresh times: dd-MM-yyyy hh:mm:ss aa.
    public static final String DEF_TEMP_LAST_REFRESH_TIME = "01-01-2020 12:00:00 AM";

    // The weather service's API key, sent after "&APPID=". Put a real key here (see README).
    public static final String WEATHER_API_KEY = "PUT_YOUR_API_KEY_HERE";

    public static final String APP_NOT_FOUND = "App not found";
}
