/*
 * Builds the launcher's home page in code: status panels, a clock, date texts and app shortcuts
 * placed by pixel arithmetic from the screen size, a dock strip, and a sliding panel that lists
 * every installed app as a grid or an alphabetical list with a letter side index and a search box.
 * onCreateView adds the home widgets to fragmentHomeBase1 in a fixed child order, and the
 * once-a-second runnable depends on that order when it rebuilds child 0 and probes children 1 and
 * 2. onActivityCreated wires the sliding panel, search box and list controls, then starts an
 * AsyncTask that fills appInfos off the main thread. Back on the main thread that task builds
 * alphabet, sections and the adapter, and finally calls updateList to draw the side index that
 * displayListItem and displaySearchListItem scroll by. Nearly all views and the app index are
 * static fields, so static loaders, the runnable and click handlers reach whichever views were
 * built last without holding a fragment reference.
 */
package com.cyroza.nextgenerationlauncher.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.CustomViewPager;
import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.MyListener;
import com.cyroza.nextgenerationlauncher.OnSwipeTouchListener;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.appslistview.AppInfo;
import com.cyroza.nextgenerationlauncher.appslistview.GridViewAdapter;
import com.cyroza.nextgenerationlauncher.appslistview.ListViewAdapter;
import com.cyroza.nextgenerationlauncher.clockandcalender.AnalogClockView;
import com.cyroza.nextgenerationlauncher.clockandcalender.CalenderDates;
import com.cyroza.nextgenerationlauncher.clockandcalender.CustomDigitalAMPM;
import com.cyroza.nextgenerationlauncher.clockandcalender.CustomDigitalHour;
import com.cyroza.nextgenerationlauncher.customviews.BatteryView;
import com.cyroza.nextgenerationlauncher.customviews.CalenderView;
import com.cyroza.nextgenerationlauncher.customviews.ClockDesignView;
import com.cyroza.nextgenerationlauncher.customviews.DockAppsView;
import com.cyroza.nextgenerationlauncher.customviews.HomeAppsView;
import com.cyroza.nextgenerationlauncher.customviews.HomeClicksView;
import com.cyroza.nextgenerationlauncher.customviews.HomeMiddleView;
import com.cyroza.nextgenerationlauncher.customviews.HomeSideView;
import com.cyroza.nextgenerationlauncher.customviews.HomeSideView1;
import com.cyroza.nextgenerationlauncher.customviews.IconTwelve;
import com.cyroza.nextgenerationlauncher.customviews.MapDesignView;
import com.cyroza.nextgenerationlauncher.customviews.MapLines;
import com.cyroza.nextgenerationlauncher.customviews.MapView;
import com.cyroza.nextgenerationlauncher.customviews.TopSideView;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.database.DefaultApps;
import com.cyroza.nextgenerationlauncher.dialogs.AppListDialog;
import com.cyroza.nextgenerationlauncher.dialogs.BindAppDialog;
import com.cyroza.nextgenerationlauncher.dialogs.SettingsDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances come from init, which stores the page value in the arguments. Because the widget
 * references, the app index and the refresh loop are static, a second instance overwrites the
 * first one's references.
 */
public class HomeFragment extends Fragment {
    /**
     * Read by the runnable, both loaders and many click handlers; it is assigned in onCreateView,
     * so those paths need onCreateView to have run first, and only the runnable checks it for
     * null.
     */
    public static SharedPreferences preferences;
    public static SlidingUpPanelLayout slidingUpPanelLayout;
    public static RelativeLayout calenderView, lineLayout, fragmentHomeBase1;
    public static ImageView gridIconIV, listIconIV, searchIV, closeIv, batteryIcon;
    public static TextView yearTv, dayTv, dateTv, tmpTV, chargingTV, batteryPercentageTv, wifiName, wifiStatus, airplaneModeName,
            airplaneModeStatus, bluetoothStatus, bluetoothName;
    public static HomeClicksView middleLeftClick, middleRightClick;
    public static HomeMiddleView middleView;
    public static EditText searchEt;
    public static BatteryView batteryView;
    public static CalenderView calenderViewBase;
    public static ClockDesignView clockView;
    public static ListView appListView;
    /**
     * Context of the container passed to onCreateView, or null when there was no container; the
     * runnable skips its work while this is null.
     */
    public static Context launcherCtx;
    /**
     * Installed apps written by whichever load task last finished its background step. Both
     * onPostExecute methods group consecutive apps with the same first character, so the sections
     * depend on the order Util.getAllApp returns; filterList searches this same list.
     */
    public static ArrayList<AppInfo> appInfos;
    public static MapDesignView mapViewBase;
    public static LinearLayout sideIndex, alphabetSlidingIndex, progressBarLayout, searchViewLayout;
    static TextView alphabetIndexTextView;
    static GridViewAdapter gridAdapter;
    /**
     * indexListSize holds the number of alphabet entries when updateList last ran, and
     * displayListItem divides the side index height by it; sideIndexHeight is that height in
     * pixels.
     */
    private static int indexListSize, sideIndexHeight;
    /**
     * Y coordinate of the latest touch on the side index, in the side index's own coordinates,
     * stored by its touch listener just before displayListItem reads it.
     */
    private static float sideIndexY;
    /**
     * The one list-mode adapter, reused across loads and searches; its rows are swapped with
     * setRows instead of building a new adapter.
     */
    private static ListViewAdapter adapter = new ListViewAdapter();
    // The rows of the last list-mode load, headers included, shown again when a search is cleared.
    private static List<ListViewAdapter.Row> listRows = new ArrayList<>();
    /**
     * One Object[3] per section in load order: the section key in upper case, then the first and
     * last positions of that section in the row list counted with headers included. Both
     * onPreExecute methods clear it before a load.
     */
    private static List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps an upper-case section key to the position appListView scrolls to. In list mode it is
     * the index of the section's header row; in grid mode it is a row number summed from
     * sectionRowsCount.
     */
    private static HashMap<String, Integer> sections = new HashMap<>();
    /**
     * Letters already drawn in the side index; updateList clears it before redrawing so a letter
     * appears only once, and reloads replace it with a new HashSet.
     */
    private static Set<String> alphabetCheckerSet = new LinkedHashSet<>();
    /**
     * Screen size in pixels, read in onCreateView; nearly every size and offset on the page is a
     * fraction of these two values.
     */
    private static int width, height;
    public static GradientDrawable gradientDrawableTrans;
    /**
     * Six hex digits with no '#', defaulting to "00FF00". Callers prefix "#" and sometimes two
     * alpha digits before Color.parseColor, as in "#4D" + "00FF00".
     */
    private static String themeColor;
    /**
     * Grid-mode data: section key to that section's apps. Being a LinkedHashMap it keeps sections
     * in the order the load met them, which is also the order sections are numbered in. It stays
     * null until onActivityCreated or changeListType creates it.
     */
    static HashMap<String, ArrayList<AppInfo>> sectionAppInfos = null;
    /**
     * Section key to the number of grid rows the section takes, header included, filled by
     * createSectionMaps and summed into sections.
     */
    private static LinkedHashMap<String, Integer> sectionRowsCount;
    /**
     * width / 60, set in onCreateView; on a 1080 px wide screen it is 18 px and serves as the unit
     * for paddings and small offsets.
     */
    private static int border;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that first
     * initializes this class; the runnable reposts itself through it.
     */
    private static Handler handler = new Handler();
    /**
     * Refreshes the status texts, battery and calendar once a second. It reposts itself at the end
     * on every run, even when the null guards skip all work, so the loop lasts until
     * setUserVisibleHint or onPause removes it.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both fields are set in onCreateView; until it has run, a pass does nothing but
            // reschedule itself.
            if (preferences != null && launcherCtx != null) {
                if (airplaneModeName != null) {
                    if (Util.getAirplaneModeStatus(launcherCtx)) {
                        airplaneModeName.setText(launcherCtx.getResources().getString(R.string.Airplanemode));
                    } else {
                        airplaneModeName.setText(launcherCtx.getResources().getString(R.string.Airplanemode));
                    }
                }
                // Status texts read ": " followed by the ON or OFF string, matching the text set
                // when the top-left panel was built.
                if (airplaneModeStatus != null) {
                    if (Util.getAirplaneModeStatus(launcherCtx)) {
                        airplaneModeStatus.setText(": " + launcherCtx.getResources().getString(R.string.ON));
                    } else {
                        airplaneModeStatus.setText(": " + launcherCtx.getResources().getString(R.string.OFF));
                    }
                }
                if (wifiName != null) {
                    if (Util.getWifiStatus(launcherCtx)) {
                        wifiName.setText(launcherCtx.getResources().getString(R.string.Wifi));
                    } else {
                        wifiName.setText(launcherCtx.getResources().getString(R.string.Wifi));
                    }
                }
                if (wifiStatus != null) {
                    if (Util.getWifiStatus(launcherCtx)) {
                        wifiStatus.setText(": " + launcherCtx.getResources().getString(R.string.ON));
                    } else {
                        wifiStatus.setText(": " + launcherCtx.getResources().getString(R.string.OFF));
                    }
                }
                if (bluetoothStatus != null) {
                    if (Util.getBluetoothStatus(launcherCtx)) {
                        bluetoothStatus.setText(": " + launcherCtx.getResources().getString(R.string.ON));
                    } else {
                        bluetoothStatus.setText(": " + launcherCtx.getResources().getString(R.string.OFF));
                    }
                }
                if (bluetoothName != null) {
                    if (Util.getBluetoothStatus(launcherCtx)) {
                        bluetoothName.setText(launcherCtx.getResources().getString(R.string.Bluetooth));
                    } else {
                        bluetoothName.setText(launcherCtx.getResources().getString(R.string.Bluetooth));
                    }
                }
                // Child 1 exists only once onCreateView has filled the base layout. batteryIcon
                // belongs to the battery view at child 0, and addBatteryView replaces it whenever
                // that view is rebuilt further down.
                if (fragmentHomeBase1 != null && fragmentHomeBase1.getChildAt(1) != null) {
                    if (Util.isCharging(launcherCtx)) {
                        batteryIcon.setImageResource(R.drawable.battery_white2);
                    } else {
                        batteryIcon.setImageResource(R.drawable.battery_white);
                    }
                }
                // chargingTV also lives in the battery view at child 0, so checking that child 2
                // exists only confirms the layout was built.
                if (fragmentHomeBase1 != null && fragmentHomeBase1.getChildAt(2) != null) {
                    if (Util.isBatteryCharging(launcherCtx)) {
                        chargingTV.setText(launcherCtx.getResources().getString(R.string.charging));
                    } else {
                        chargingTV.setText(launcherCtx.getResources().getString(R.string.disCharging));
                    }
                }

                // The calendar and date texts are rebuilt only when the stored date differs from
                // today's; storing today's date first means this branch runs once per date change,
                // not every second.
                if (!preferences.getString(AppConstant.SAVED_DATE, "33").equals(Util.getTodayDate())) {
                    preferences.edit().putString(AppConstant.SAVED_DATE, Util.getTodayDate()).apply();

                    // Same arithmetic as the calendar grid built in addMiddleCalenderView. For
                    // width 1080 and border 18: rowWidth = 540 - 54 = 486, tmpSize = 243,
                    // calenderSize = 243 + 81 = 324, which equals 486 / 2 + 486 / 6.
                    int rowWidth = (width / 2) - (border * 3);
                    int tmpSize = rowWidth / 2;
                    int calenderSize = (rowWidth / 2) + (tmpSize / 3);

                    // calenderView stays null until the calendar middle view has been shown once.
                    // Its child 0 is the date grid, swapped here for one built for the new date.
                    if (calenderView != null && calenderView.getChildAt(0) != null) {
                        calenderView.removeViewAt(0);
                        calenderView.addView(CalenderDates.getCalenderView(launcherCtx, calenderSize, calenderSize, "#FFFFFF", "#FFFFFF"), 0);
                    }
                    if (dateTv != null) {
                        dateTv.setText(Util.getDate());
                    }
                    if (dayTv != null) {
                        dayTv.setText(Util.getTodayDay());
                    }
                    if (yearTv != null) {
                        yearTv.setText(Util.getYear());
                    }
                }

                // Rebuilds the battery view each second at index 0 with the current level. With a
                // 1080 px screen it is 360 px square at x = 540 - 180 = 360, which centres it
                // horizontally; addBatteryView also reassigns batteryView, chargingTV and
                // batteryIcon.
                if (fragmentHomeBase1 != null && fragmentHomeBase1.getChildAt(0) != null) {
                    fragmentHomeBase1.removeViewAt(0);
                    int rowWidth = (Launcher.screenWidth / 3);
                    int tmpSize = (Launcher.screenWidth / 6);
                    int position = (Launcher.screenWidth / 2) - tmpSize;
                    fragmentHomeBase1.addView(addBatteryView(launcherCtx, rowWidth, position, (int) Util.getBatteryLevel(launcherCtx)), 0);
                }

                if (fragmentHomeBase1 != null && fragmentHomeBase1.getChildAt(0) != null) {
                    // The int cast drops any fraction of the reported level before the percent
                    // sign is added.
                    batteryPercentageTv.setText(String.valueOf((int) Util.getBatteryLevel(launcherCtx)) + "%");
                }
            }
            handler.postDelayed(this, 1000);
        }
    };
    RelativeLayout homeBaseLayout, allAppsLayout, dockSeatLayout;
    int argValue;
    View rootView;
    Bundle savedInstanceState;
    /**
     * Last offset the panel reported, 0 when collapsed up to 1 when expanded. The list's click and
     * long-click handlers act only at exactly 1.0f, so taps while the panel moves are ignored.
     */
    public float slideOffsetGlobal = 0;
    static Typeface typeface;

    /**
     * The value is stored under "val" in the fragment arguments, which the framework keeps when it
     * recreates the fragment; onCreate reads it back into argValue.
     */
    public static HomeFragment init(int val) {
        HomeFragment fragment = new HomeFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reloads the app panel in the mode saved under LIST_SELECTED_TYPE. The checker set and both
     * section maps are replaced first, so the new sections do not mix with the old. A missing
     * value selects grid, and any stored value other than the two known ones starts no task. Needs
     * preferences to be set already.
     */
    public static void changeListType(Context context) {
        alphabetCheckerSet = new HashSet<String>();
        sectionAppInfos = new LinkedHashMap<>();
        sectionRowsCount = new LinkedHashMap<String, Integer>();

        if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new LoadAllApplicationsInGridTask(context).execute();
        } else if (preferences.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
            new LoadAllApplicationsInListTask(context).execute();
        }
    }

    /**
     * Builds the home page and adds seventeen children to fragmentHomeBase1 at fixed indexes 0 to
     * 16. The order matters: the runnable replaces index 0 and probes 1 and 2, and the click zones
     * at 10 and 11 must exist before addMiddleDesignView at 12 sets their listeners. Every size
     * comes from width, height and border, so the layout scales with the screen.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);

        // Later Util calls and the runnable take this context; the runnable does no work while it
        // is null.
        launcherCtx = container != null ? container.getContext() : null;
        width = Util.getScreenWidth(launcherCtx);
        height = Util.getScreenHeight(launcherCtx);

        preferences = Util.getSharedPreferences(launcherCtx);
        typeface = Util.getTypeface(launcherCtx, preferences);
        themeColor = preferences.getString("THEME_COLOR", "00FF00");
        gradientDrawableTrans = Util.getGradientTrans(themeColor);
        border = width / 60;

        fragmentHomeBase1 = rootView.findViewById(R.id.fragmentHomeBase);
        RelativeLayout dockSeat = rootView.findViewById(R.id.dockSeat);
        int rowWidth = (width / 3);
        int position = (width / 2) - (width / 6);

        // Child 0 must be the battery view, because the runnable removes index 0 and inserts a
        // fresh battery view there every second. On a 1080 px screen: rowWidth 360, position 540 -
        // 180 = 360.
        fragmentHomeBase1.addView(HomeFragment.addBatteryView(launcherCtx, rowWidth, position, (int) Util.getBatteryLevel(launcherCtx)), 0);

        // Corner panels are width/2 - width/10 wide, 432 px on a 1080 px screen. The top pair is
        // height/2 - height/11 tall and the bottom pair height/2 - height/9, which on a 1920 px
        // screen gives 960 - 174 = 786 and 960 - 213 = 747.
        fragmentHomeBase1.addView(addTopLeftView(launcherCtx, width / 2 - width / 10, height / 2 - height / 11), 1);
        fragmentHomeBase1.addView(addTopRightView(launcherCtx, width / 2 - width / 10, height / 2 - height / 11), 2);
        fragmentHomeBase1.addView(addBottomLeftView(launcherCtx, width / 2 - width / 10, height / 2 - height / 9), 3);
        fragmentHomeBase1.addView(addBottomRightView(launcherCtx, width / 2 - width / 10, height / 2 - height / 9), 4);
        // Date, day and year texts are width/6 wide at x = width/2 - width/12, so they sit
        // centred; only their y offsets differ.
        fragmentHomeBase1.addView(addDateView(launcherCtx, width / 6, height / 20, width / 2 - width / 12, height / 2 + height / 7 - height / 60), 5);
        fragmentHomeBase1.addView(addDayView(launcherCtx, width / 6, height / 20, width / 2 - width / 12, height / 2 + height / 5 - height / 30), 6);
        fragmentHomeBase1.addView(addYearView(launcherCtx, width / 6, height / 20, width / 2 - width / 12, height / 2 + height / 5 + height / 65), 7);
        fragmentHomeBase1.addView(addClockTimeView(launcherCtx, width / 6, height / 20, width / 2 - width / 12, height / 4 - height / 50), 8);
        fragmentHomeBase1.addView(addclockAMPMView(launcherCtx, width / 6, height / 20, width / 2 - width / 12, height / 4 + height / 40), 9);
        // Both click zones are width/8 by height/8 and are shifted width/4 + 3 * border from the
        // centre, 270 + 54 = 324 px on a 1080 px screen. They have to be created before index 12,
        // because addMiddleDesignView writes their listeners through the static fields.
        fragmentHomeBase1.addView(addLeftClickableView(launcherCtx, width / 8, height / 8, (width / 4) + border * 3), 10);
        fragmentHomeBase1.addView(addRightClickableView(launcherCtx, width / 8, height / 8, (width / 4) + border * 3), 11);
        // Centre widget side is width/2 - 3 * border, 486 px on a 1080 px screen. The clock,
        // calendar and map views that replace it get the same rowWidth.
        fragmentHomeBase1.addView(HomeFragment.addMiddleDesignView(launcherCtx, (width / 2) - border * 3, themeColor), 12);
        // The menu button is width/7 square at x = width/2 - width/14, which centres it, and sits
        // height/6 above the bottom edge.
        fragmentHomeBase1.addView(getMenuIconView(launcherCtx, width / 7, width / 2 - width / 14, height - height / 6, border), 13);
        fragmentHomeBase1.addView(addMusicNodeView(launcherCtx, width / 7, border * 2, border * 3, (border * 3) / 2), 14);
        fragmentHomeBase1.addView(addCloudView(launcherCtx, width / 7, width - width / 6, border * 3, (border * 3) / 2), 15);
        fragmentHomeBase1.addView(addBatteryPercentageView(launcherCtx, width / 5, width / 2 - width / 11, height / 15), 16);
        // Adds the all-apps handle to the dock strip that the sliding panel shows while collapsed.
        addSlideView(dockSeat);

        return rootView;
    }

    /**
     * Square frame with the menu image; a tap expands the sliding panel to show all apps. The
     * padding is scaled by 3/2, so a border of 18 gives 27 px on each side.
     */
    private RelativeLayout getMenuIconView(Context context, int rowWidth, int positionX, int positionY, int padding) {
        RelativeLayout rl = new HomeAppsView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        rl.setLayoutParams(lp);
        rl.setX(positionX);
        rl.setY(positionY);
        rl.setBackgroundColor(Color.TRANSPARENT);

        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp2);
        iv.setBackgroundColor(Color.TRANSPARENT);
        padding = padding * 3 / 2;
        iv.setPadding(padding, padding, padding, padding);
        rl.addView(iv);
        iv.setImageResource(R.drawable.menu_white);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        return rl;
    }

    /**
     * Shortcut tile for one stored default app. The 180 degree rotation cancels the -180 of the
     * bottom panels it is added to, so the icon ends up upright. The tags set through Util.setTags
     * carry the name, package and tile number for MyListener, which handles both tap and long
     * press.
     */
    private RelativeLayout getIconView(Context context, int rowWidth, int positionX, int positionY,
                                       DefaultApps defaultApps, int padding) {
        final RelativeLayout rl = new IconTwelve(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        rl.setLayoutParams(lp);
        rl.setX(positionX);
        rl.setY(positionY);
        rl.setRotation(180);
        rl.setBackgroundColor(Color.TRANSPARENT);
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth,
                rowWidth);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp2);
        iv.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        iv.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(iv);

        Util.setIcon(context, iv, defaultApps.getPackageName());
        Util.setTags(rl, defaultApps.getAppName(), defaultApps.getPackageName(), defaultApps.getTileNo());
        rl.setOnClickListener(new MyListener());
        rl.setOnLongClickListener(new MyListener());
        return rl;
    }

    /**
     * The album image view is kept in the static Launcher.albumImage and starts with the music
     * node drawable; tapping the frame moves Launcher.mPager to page 0.
     */
    private IconTwelve addMusicNodeView(Context context, int iconWidth, int positionX, int positionY, int padding) {
        IconTwelve rl = new IconTwelve(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        rl.setLayoutParams(lp);
        rl.setX(positionX);
        rl.setY(positionY);
        rl.setBackgroundColor(Color.TRANSPARENT);
        Launcher.albumImage = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.albumImage.setLayoutParams(lp2);
        Launcher.albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Launcher.albumImage.setAdjustViewBounds(true);
        Launcher.albumImage.setPadding(padding, padding, padding, padding);
        Launcher.albumImage.setImageResource(R.drawable.music_node);
        rl.addView(Launcher.albumImage);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.mPager.setCurrentItem(0);
            }
        });
        return rl;
    }

    /**
     * Weather icon frame in the top right; tapping it moves Launcher.mPager to page 2.
     */
    private IconTwelve addCloudView(Context context, int iconWidth, int positionX, int positionY, int padding) {
        IconTwelve rl = new IconTwelve(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        rl.setLayoutParams(lp);
        rl.setX(positionX);
        rl.setY(positionY);
        rl.setBackgroundColor(Color.TRANSPARENT);
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        iv.setLayoutParams(lp2);
        iv.setImageResource(R.drawable.weather_icon_white);
        iv.setPadding(padding, padding, padding, padding);
        rl.addView(iv);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.mPager.setCurrentItem(2);
            }
        });
        return rl;
    }

    /**
     * First of four centre views that form a ring. Each view, when built, rewires the two side
     * click zones: right goes design, clock, map, calendar and back to design, left goes the
     * opposite way. Because of that rewiring, whichever of the four was built last decides what
     * the next tap shows.
     */
    private static HomeMiddleView addMiddleDesignView(final Context context, int rowWidth, final String themeColor) {
        middleView = new HomeMiddleView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        middleView.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        middleView.setBackgroundColor(Color.TRANSPARENT);
        // Icon side is (2 * rowWidth + 6 * border) / 7. With rowWidth 486 and border 18 that is
        // (972 + 108) / 7 = 154, the same as width / 7.
        middleView.addView(getSettingIconView(context, (rowWidth + rowWidth) + (border * 6),
                themeColor, border));

        // A tap hides the current centre view and appends the next one at the end of
        // fragmentHomeBase1. The hidden view stays in the layout as a GONE child, so the child
        // count grows with every switch.
        middleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                middleView.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleClockView(context, rowWidth, themeColor));
            }
        });

        middleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                middleView.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleCalenderView(context, rowWidth, themeColor));
            }
        });

        return middleView;
    }

    private static RelativeLayout addMiddleClockView(Context context, int rowWidth, final String themeColor) {
        clockView = new ClockDesignView(context, themeColor);
        // Frame side is rowWidth + 4 * border, for example 486 + 72 = 558, and the inner dial is
        // rowWidth/2 + rowWidth/10 = 243 + 48 = 291.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(border * 4 + rowWidth, border * 4 + rowWidth);
        clockView.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        clockView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout innerClockLay = new AnalogClockView(context,
                "#4D" + themeColor, themeColor);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth / 2 + rowWidth / 10, rowWidth / 2 + rowWidth / 10);
        innerClockLay.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerClockLay.setBackgroundColor(Color.TRANSPARENT);
        clockView.addView(innerClockLay);


        // The four dial labels are placed by hand: "1 2" near the top, "6" near the bottom, "9" at
        // the left and "3" at the right, all as fractions of rowWidth.
        TextView tv1 = new TextView(context);
        RelativeLayout.LayoutParams tv1Lp = new RelativeLayout.LayoutParams(rowWidth / 5, rowWidth / 11);
        tv1.setLayoutParams(tv1Lp);
        tv1.setGravity(Gravity.CENTER);
        tv1.setBackgroundColor(Color.TRANSPARENT);
        tv1.setTextColor(Color.WHITE);
        tv1.setEllipsize(TextUtils.TruncateAt.END);
        tv1.setX((rowWidth / 2) - rowWidth / 45);
        tv1.setY(rowWidth / 11);
        tv1.setMaxLines(1);
        tv1.setText("1 2");
        Util.setFontSize(tv1, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        clockView.addView(tv1);

        TextView tv6 = new TextView(context);
        RelativeLayout.LayoutParams tv6Lp = new RelativeLayout.LayoutParams(rowWidth / 5, rowWidth / 11);
        tv6.setLayoutParams(tv6Lp);
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundColor(Color.TRANSPARENT);
        tv6.setTextColor(Color.WHITE);
        tv6.setX((rowWidth / 2) - rowWidth / 45);
        tv6.setY(rowWidth - rowWidth / 25);
        tv6.setEllipsize(TextUtils.TruncateAt.END);
        tv6.setMaxLines(1);
        tv6.setText("6");
        Util.setFontSize(tv6, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        clockView.addView(tv6);

        TextView tv9 = new TextView(context);
        RelativeLayout.LayoutParams tv9Lp = new RelativeLayout.LayoutParams(rowWidth / 5, rowWidth / 11);
        tv9.setLayoutParams(tv9Lp);
        tv9.setGravity(Gravity.CENTER);
        tv9.setBackgroundColor(Color.TRANSPARENT);
        tv9.setTextColor(Color.WHITE);
        tv9.setX(rowWidth / 25);
        tv9.setY((rowWidth / 2) + rowWidth / 30);
        tv9.setEllipsize(TextUtils.TruncateAt.END);
        tv9.setMaxLines(1);
        tv9.setText("9");
        Util.setFontSize(tv9, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        clockView.addView(tv9);

        TextView tv3 = new TextView(context);
        RelativeLayout.LayoutParams tv3Lp = new RelativeLayout.LayoutParams(rowWidth / 5, rowWidth / 11);
        tv3.setLayoutParams(tv3Lp);
        tv3.setGravity(Gravity.CENTER);
        tv3.setX(rowWidth - rowWidth / 10);
        tv3.setY((rowWidth / 2) + rowWidth / 25);
        tv3.setBackgroundColor(Color.TRANSPARENT);
        tv3.setTextColor(Color.WHITE);
        tv3.setEllipsize(TextUtils.TruncateAt.END);
        tv3.setMaxLines(1);
        tv3.setText("3");
        Util.setFontSize(tv3, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        clockView.addView(tv3);

        innerClockLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openClockActivity(context);
            }
        });

        // While the clock is shown, right moves on to the map and left goes back to the design
        // view.
        middleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockView.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleMapView(context, rowWidth, themeColor));
            }
        });

        middleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockView.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleDesignView(context, rowWidth, themeColor));
            }
        });

        return clockView;
    }

    private static RelativeLayout addMiddleCalenderView(final Context context, int rowWidth, final String themeColor) {
        calenderViewBase = new CalenderView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        calenderViewBase.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        calenderViewBase.setBackgroundColor(Color.TRANSPARENT);

        calenderView = new RelativeLayout(context);
        // The date grid is rowWidth/2 + rowWidth/6 square, 243 + 81 = 324 for rowWidth 486, the
        // same size the runnable uses when it rebuilds the grid after a date change.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth / 2 + rowWidth / 6, rowWidth / 2 + rowWidth / 6);
        calenderView.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        calenderView.setBackgroundColor(Color.parseColor("#4D" + themeColor));
        calenderViewBase.addView(calenderView);
        // The grid is inserted at index 0 because the runnable swaps exactly that child when the
        // date changes.
        calenderView.addView(CalenderDates.getCalenderView(context, rowWidth / 2 + rowWidth / 6,
                rowWidth / 2 + rowWidth / 6, "#FFFFFF", "#FFFFFF"), 0);


        // On API level 23 and above the calendar is opened only after READ_CALENDAR is granted;
        // otherwise the permission is requested through Launcher.launcherActivityCtx with request
        // code 23. Below that level it opens straight away. An ActivityNotFoundException is caught
        // and only printed.
        calenderViewBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionStatus = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_CALENDAR);
                        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                            // The fixed string lists several entries separated by '|', each
                            // joining two names with "##"; Util.openApp decides how they are used.
                            Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                        } else {
                            ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                    new String[]{Manifest.permission.READ_CALENDAR}, 23);
                        }
                    } else {
                        Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // While the calendar is shown, right returns to the design view and left moves on to the
        // map.
        middleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderViewBase.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleDesignView(context, rowWidth, themeColor));
            }
        });

        middleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calenderViewBase.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleMapView(context, rowWidth, themeColor));
            }
        });

        return calenderViewBase;
    }

    private static RelativeLayout addMiddleMapView(final Context context, int rowWidth, final String themeColor) {
        mapViewBase = new MapDesignView(context, themeColor);
        // Frame side is rowWidth + 11 * border / 2, 486 + 99 = 585 for a 1080 px screen. The line
        // layer and the map icon are both rowWidth - rowWidth / 6 = 405 square, and the icon is
        // shifted to x = rowWidth/4, y = rowWidth/2 - rowWidth/8.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((rowWidth)
                + ((border * 11) / 2), (rowWidth + ((border * 11) / 2)));
        mapViewBase.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        mapViewBase.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout innerMapLines = new MapLines(context, themeColor);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth - (rowWidth / 6), rowWidth - (rowWidth / 6));
        innerMapLines.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerMapLines.setBackgroundColor(Color.TRANSPARENT);
        mapViewBase.addView(innerMapLines);

        RelativeLayout innerMapIcon = new MapView(context, themeColor);
        innerMapIcon.setLayoutParams(new RelativeLayout.LayoutParams(rowWidth - (rowWidth / 6), rowWidth - (rowWidth / 6)));
        innerMapIcon.setX(rowWidth / 4);
        innerMapIcon.setY((rowWidth / 2) - (rowWidth / 8));
        innerMapIcon.setBackgroundColor(Color.TRANSPARENT);
        mapViewBase.addView(innerMapIcon);

        // A tap reads every stored default app and opens the package of entry 8, so the table must
        // hold at least nine rows or get(8) throws. The connection is closed before the app is
        // opened.
        mapViewBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records in the preferences that the map was used, on both tap and long press.
                preferences.edit().putBoolean("IS_MAP_CLICKED", true).apply();

                DatabaseConn databaseHelper = new DatabaseConn(context);
                databaseHelper.open();
                List<DefaultApps> defaultAppsArrayList = databaseHelper.getAllAppInfo();
                databaseHelper.close();
                Util.openApp(context, defaultAppsArrayList.get(8).getPackageName());
            }
        });
        // A long press shows the bind dialog for entry 8 inside the shared dialog layout, using
        // the Launcher's context, width, theme and typeface instead of this fragment's. Returning
        // true consumes the press, so no tap follows it.
        mapViewBase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                preferences.edit().putBoolean("IS_MAP_CLICKED", true).apply();

                DatabaseConn databaseHelper = new DatabaseConn(context);
                databaseHelper.open();
                List<DefaultApps> defaultAppsArrayList = databaseHelper.getAllAppInfo();
                databaseHelper.close();
                // The shared dialog pattern: child 0 of launcherActivityDialogLayout is emptied,
                // the new dialog view goes in, then the outer layout is made visible.
                RelativeLayout childAt = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
                childAt.removeAllViews();
                childAt.addView(BindAppDialog.getBindAppDialogView(Launcher.launcherActivityCtx, Launcher.screenWidth,
                        Launcher.themeColor, defaultAppsArrayList.get(8).getAppName(),
                        defaultAppsArrayList.get(8).getPackageName(), Launcher.typeface));
                AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);

                return true;
            }
        });
        // While the map is shown, right moves on to the calendar and left goes back to the clock.
        middleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapViewBase.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleCalenderView(context, rowWidth, themeColor));
            }
        });
        middleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapViewBase.setVisibility(View.GONE);
                fragmentHomeBase1.addView(HomeFragment.addMiddleClockView(context, rowWidth, themeColor));
            }
        });

        return mapViewBase;
    }

    /**
     * Settings button in the middle of the design view, rowWidth / 7 square. A tap puts the
     * settings dialog into the shared dialog layout the same way the map's long press does. It
     * passes rowWidth as the dialog width, and addMiddleDesignView sends about the full screen
     * width here.
     */
    private static RelativeLayout getSettingIconView(final Context context, int rowWidth, final String themeColor, int padding) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth / 7, rowWidth / 7);
        rl.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setBackgroundColor(Color.TRANSPARENT);

        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth / 7, rowWidth / 7);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp2);
        iv.setBackgroundColor(Color.TRANSPARENT);
        iv.setPadding(padding, padding, padding, padding);
        rl.addView(iv);
        iv.setImageResource(R.drawable.settings);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout childAt = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
                childAt.removeAllViews();
                childAt.addView(SettingsDialog.getSettingsDialogView(launcherCtx, rowWidth, height,
                        preferences, themeColor, typeface, Launcher.launcherActivityCtx));
                AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
            }
        });
        return rl;
    }

    /**
     * The zone starts centred and is moved left by positionX through setX. Its empty listener is
     * only a placeholder that addMiddleDesignView replaces as soon as it runs.
     */
    private HomeClicksView addLeftClickableView(final Context context, int rowWidth, int rowHeight, int positionX) {
        middleLeftClick = new HomeClicksView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        middleLeftClick.setLayoutParams(lp);
        middleLeftClick.setX(-positionX);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleLeftClick.setBackgroundColor(Color.TRANSPARENT);
        middleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return middleLeftClick;
    }

    /**
     * Mirror of the left zone: moved right by positionX and turned 180 degrees, so one
     * HomeClicksView drawing serves both sides. Its empty listener is likewise replaced.
     */
    private HomeClicksView addRightClickableView(final Context context, int rowWidth, int rowHeight, int positionX) {
        middleRightClick = new HomeClicksView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        middleRightClick.setLayoutParams(lp);
        middleRightClick.setX(positionX);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleRightClick.setRotation(-180);
        middleRightClick.setBackgroundColor(Color.TRANSPARENT);
        middleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return middleRightClick;
    }

    /**
     * AM/PM text next to the digital clock; a tap opens the clock through Util.openClockActivity.
     */
    private CustomDigitalAMPM addclockAMPMView(final Context context, int rowWidth, int rowHeight, int positionX, int positionY) {
        CustomDigitalAMPM amPmLay = new CustomDigitalAMPM(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        amPmLay.setLayoutParams(lp2);
        amPmLay.setBackgroundColor(Color.TRANSPARENT);
        amPmLay.setTextColor(Color.WHITE);
        amPmLay.setX(positionX);
        amPmLay.setY(positionY);
        amPmLay.setMaxLines(1);
        amPmLay.setEllipsize(TextUtils.TruncateAt.END);
        Util.setFontSize(amPmLay, AppConstant.FONT_SIZE22, typeface, Typeface.NORMAL);
        amPmLay.setGravity(Gravity.CENTER);
        amPmLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openClockActivity(context);
            }
        });
        return amPmLay;
    }

    /**
     * Digital time text above the date; like the AM/PM text, a tap opens the clock activity.
     */
    private CustomDigitalHour addClockTimeView(final Context context, int rowWidth, int rowHeight, int positionX, int positionY) {
        CustomDigitalHour clockLay = new CustomDigitalHour(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        clockLay.setLayoutParams(lp2);
        clockLay.setBackgroundColor(Color.TRANSPARENT);
        clockLay.setTextColor(Color.WHITE);
        clockLay.setX(positionX);
        clockLay.setY(positionY);
        clockLay.setMaxLines(1);
        clockLay.setEllipsize(TextUtils.TruncateAt.END);
        Util.setFontSize(clockLay, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
        clockLay.setGravity(Gravity.CENTER);
        clockLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openClockActivity(context);
            }
        });
        return clockLay;
    }

    /**
     * The date text starts with today's date and is refreshed by the runnable when the date
     * changes. A tap follows the same permission check as the calendar view.
     */
    private TextView addDateView(final Context context, int rowWidth, int rowHeight, int positionX, int positionY) {
        dateTv = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        dateTv.setLayoutParams(lp);
        dateTv.setX(positionX);
        dateTv.setY(positionY);
        dateTv.setGravity(Gravity.CENTER);
        dateTv.setBackgroundColor(Color.TRANSPARENT);
        dateTv.setTextColor(Color.WHITE);
        dateTv.setEllipsize(TextUtils.TruncateAt.END);
        dateTv.setMaxLines(1);
        dateTv.setText(Util.getDate());
        Util.setFontSize(dateTv, AppConstant.FONT_SIZE18, typeface, Typeface.NORMAL);
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionStatus = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_CALENDAR);
                        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                            Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                        } else {
                            ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                    new String[]{Manifest.permission.READ_CALENDAR}, 23);
                        }
                    } else {
                        Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        return dateTv;
    }

    /**
     * Weekday text, built and refreshed like the date text, with the same calendar tap.
     */
    private TextView addDayView(final Context context, int rowWidth, int rowHeight, int positionX, int positionY) {
        dayTv = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        dayTv.setLayoutParams(lp);
        dayTv.setX(positionX);
        dayTv.setY(positionY);
        dayTv.setGravity(Gravity.CENTER);
        dayTv.setBackgroundColor(Color.TRANSPARENT);
        dayTv.setTextColor(Color.WHITE);
        dayTv.setEllipsize(TextUtils.TruncateAt.END);
        dayTv.setMaxLines(1);
        dayTv.setText(Util.getTodayDay());
        Util.setFontSize(dayTv, AppConstant.FONT_SIZE26, typeface, Typeface.NORMAL);
        dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionStatus = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_CALENDAR);
                        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                            Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                        } else {
                            ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                    new String[]{Manifest.permission.READ_CALENDAR}, 23);
                        }
                    } else {
                        Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        return dayTv;
    }

    /**
     * Year text, built and refreshed like the date text, with the same calendar tap.
     */
    private TextView addYearView(final Context context, int rowWidth, int rowHeight, int positionX, int positionY) {
        yearTv = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        yearTv.setLayoutParams(lp);
        yearTv.setX(positionX);
        yearTv.setY(positionY);
        yearTv.setGravity(Gravity.CENTER);
        yearTv.setBackgroundColor(Color.TRANSPARENT);
        yearTv.setTextColor(Color.WHITE);
        yearTv.setEllipsize(TextUtils.TruncateAt.END);
        yearTv.setMaxLines(1);
        yearTv.setText(Util.getYear());
        Util.setFontSize(yearTv, AppConstant.FONT_SIZE18, typeface, Typeface.NORMAL);
        yearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionStatus = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_CALENDAR);
                        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                            Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                        } else {
                            ActivityCompat.requestPermissions(Launcher.launcherActivityCtx,
                                    new String[]{Manifest.permission.READ_CALENDAR}, 23);
                        }
                    } else {
                        Util.openApp(context, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        return yearTv;
    }

    /**
     * Top-left panel with three rows, Bluetooth, airplane mode and Wi-Fi, each made of a
     * TopSideView marker, a name text and a status text. The texts go into static fields so the
     * runnable can refresh them, and tapping either text of a row opens that row's system settings
     * screen.
     */
    private HomeSideView addTopLeftView(final Context context, int rowWidth, int rowHeight) {
        HomeSideView topLeft = new HomeSideView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        topLeft.setLayoutParams(lp);
        topLeft.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout bluetoothMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        bluetoothMark.setLayoutParams(lp1);
        bluetoothMark.setY((rowHeight / 2) - rowHeight / 7);
        bluetoothMark.setBackgroundColor(Color.TRANSPARENT);
        topLeft.addView(bluetoothMark);

        bluetoothName = new TextView(context);
        // With rowWidth 432, the name is 216 px wide starting at x = 61, and the status starts at
        // 61 + 216 = 277 with width 108.
        RelativeLayout.LayoutParams lptv1 = new RelativeLayout.LayoutParams(rowWidth / 2, rowHeight / 10);
        bluetoothName.setLayoutParams(lptv1);
        bluetoothName.setX(rowWidth / 7);
        bluetoothName.setY((rowHeight / 2) - rowHeight / 8);
        bluetoothName.setGravity(Gravity.CENTER);
        bluetoothName.setBackgroundColor(Color.TRANSPARENT);
        bluetoothName.setTextColor(Color.WHITE);
        bluetoothName.setEllipsize(TextUtils.TruncateAt.END);
        bluetoothName.setMaxLines(1);
        // The texts are set once here with the same rules the runnable uses, so they are correct
        // before its first tick.
        if (Util.getBluetoothStatus(context)) {
            bluetoothName.setText(context.getResources().getString(R.string.Bluetooth));
        } else {
            bluetoothName.setText(context.getResources().getString(R.string.Bluetooth));
        }
        Util.setFontSize(bluetoothName, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(bluetoothName);
        bluetoothName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                // The start uses the context passed in, which came from the container in
                // onCreateView.
                context.startActivity(intent);
            }
        });

        bluetoothStatus = new TextView(context);
        RelativeLayout.LayoutParams lptv2 = new RelativeLayout.LayoutParams(rowWidth / 4, rowHeight / 10);
        bluetoothStatus.setLayoutParams(lptv2);
        bluetoothStatus.setX((rowWidth / 7) + (rowWidth / 2));
        bluetoothStatus.setY((rowHeight / 2) - rowHeight / 8);
        bluetoothStatus.setGravity(Gravity.CENTER);
        bluetoothStatus.setBackgroundColor(Color.TRANSPARENT);
        bluetoothStatus.setTextColor(Color.WHITE);
        bluetoothStatus.setEllipsize(TextUtils.TruncateAt.END);
        bluetoothStatus.setMaxLines(1);
        if (Util.getBluetoothStatus(context)) {
            bluetoothStatus.setText(": " + context.getResources().getString(R.string.ON));
        } else {
            bluetoothStatus.setText(": " + context.getResources().getString(R.string.OFF));
        }
        Util.setFontSize(bluetoothStatus, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(bluetoothStatus);
        bluetoothStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                context.startActivity(intent);
            }
        });

        RelativeLayout airplaneModeMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        airplaneModeMark.setLayoutParams(lp2);
        // The middle row hangs from the panel's vertical centre with border offsets, while the
        // other two rows use fractions of rowHeight.
        airplaneModeMark.setY((rowHeight / 2) + border / 2);
        airplaneModeMark.setBackgroundColor(Color.TRANSPARENT);
        topLeft.addView(airplaneModeMark);

        airplaneModeName = new TextView(context);
        RelativeLayout.LayoutParams lptv3 = new RelativeLayout.LayoutParams(rowWidth / 2 - border, rowHeight / 10);
        airplaneModeName.setLayoutParams(lptv3);
        airplaneModeName.setX((rowWidth / 7) + border / 2);
        airplaneModeName.setY((rowHeight / 2) + border);
        airplaneModeName.setGravity(Gravity.CENTER);
        airplaneModeName.setBackgroundColor(Color.TRANSPARENT);
        airplaneModeName.setTextColor(Color.WHITE);
        airplaneModeName.setEllipsize(TextUtils.TruncateAt.END);
        airplaneModeName.setMaxLines(1);
        if (Util.getAirplaneModeStatus(context)) {
            airplaneModeName.setText(context.getResources().getString(R.string.Airplanemode));
        } else {
            airplaneModeName.setText(context.getResources().getString(R.string.Airplanemode));
        }
        Util.setFontSize(airplaneModeName, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(airplaneModeName);
        airplaneModeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                context.startActivity(intent);
            }
        });

        airplaneModeStatus = new TextView(context);
        RelativeLayout.LayoutParams lptv4 = new RelativeLayout.LayoutParams(rowWidth / 4, rowHeight / 10);
        airplaneModeStatus.setLayoutParams(lptv4);
        airplaneModeStatus.setX((rowWidth / 7) + (rowWidth / 2));
        airplaneModeStatus.setY((rowHeight / 2) + border);
        airplaneModeStatus.setGravity(Gravity.CENTER);
        airplaneModeStatus.setBackgroundColor(Color.TRANSPARENT);
        airplaneModeStatus.setTextColor(Color.WHITE);
        airplaneModeStatus.setEllipsize(TextUtils.TruncateAt.END);
        airplaneModeStatus.setMaxLines(1);
        if (Util.getAirplaneModeStatus(context)) {
            airplaneModeStatus.setText(": " + context.getResources().getString(R.string.ON));
        } else {
            airplaneModeStatus.setText(": " + context.getResources().getString(R.string.OFF));
        }
        Util.setFontSize(airplaneModeStatus, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(airplaneModeStatus);
        airplaneModeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                context.startActivity(intent);
            }
        });

        RelativeLayout wifiMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        wifiMark.setLayoutParams(lp3);
        wifiMark.setY(rowHeight - rowHeight / 3);
        wifiMark.setBackgroundColor(Color.TRANSPARENT);
        topLeft.addView(wifiMark);

        wifiName = new TextView(context);
        RelativeLayout.LayoutParams lptv5 = new RelativeLayout.LayoutParams(rowWidth / 2, rowHeight / 10);
        wifiName.setLayoutParams(lptv5);
        wifiName.setX(rowWidth / 7);
        // (border * 2) / 2 equals border, putting the Wi-Fi texts one border below their marker's
        // top edge.
        wifiName.setY((rowHeight - rowHeight / 3) + ((border * 2) / 2));
        wifiName.setBackgroundColor(Color.TRANSPARENT);
        wifiName.setTextColor(Color.WHITE);
        wifiName.setGravity(Gravity.CENTER);
        wifiName.setEllipsize(TextUtils.TruncateAt.END);
        wifiName.setMaxLines(1);
        if (Util.getWifiStatus(context)) {
            wifiName.setText(context.getResources().getString(R.string.Wifi));
        } else {
            wifiName.setText(context.getResources().getString(R.string.Wifi));
        }
        Util.setFontSize(wifiName, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(wifiName);
        wifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        wifiStatus = new TextView(context);
        RelativeLayout.LayoutParams lptv6 = new RelativeLayout.LayoutParams(rowWidth / 4, rowHeight / 10);
        wifiStatus.setLayoutParams(lptv6);
        wifiStatus.setX(rowWidth / 7 + rowWidth / 2);
        wifiStatus.setY((rowHeight - rowHeight / 3) + ((border * 2) / 2));
        wifiStatus.setBackgroundColor(Color.TRANSPARENT);
        wifiStatus.setGravity(Gravity.CENTER);
        wifiStatus.setTextColor(Color.WHITE);
        wifiStatus.setEllipsize(TextUtils.TruncateAt.END);
        wifiStatus.setMaxLines(1);
        if (Util.getWifiStatus(context)) {
            wifiStatus.setText(": " + context.getResources().getString(R.string.ON));
        } else {
            wifiStatus.setText(": " + context.getResources().getString(R.string.OFF));
        }
        Util.setFontSize(wifiStatus, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topLeft.addView(wifiStatus);
        wifiStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        return topLeft;
    }

    /**
     * Panel in the bottom-right corner, turned -180 degrees, holding shortcuts for
     * Launcher.appsList entries 1, 2 and 3. Each tile turns itself 180 degrees, so the icons look
     * upright while their positions are mirrored inside the turned panel.
     */
    private HomeSideView addBottomRightView(final Context context, int rowWidth, int rowHeight) {
        HomeSideView bottomRight = new HomeSideView(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        bottomRight.setLayoutParams(lp);
        bottomRight.setRotation(-180);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRight.setBackgroundColor(Color.TRANSPARENT);

        // Tiles are rowWidth/3 square at x = rowWidth/2 - rowWidth/3, stacked at y values
        // rowHeight/2 + rowWidth/6, rowHeight/3 and rowHeight/13 in the panel's turned
        // coordinates.
        bottomRight.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2) - (rowWidth / 3),
                (rowHeight / 2) + (rowWidth / 6), Launcher.appsList.get(1), border));
        bottomRight.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2) - (rowWidth / 3),
                (rowHeight / 3), Launcher.appsList.get(2), border));
        bottomRight.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2) - (rowWidth / 3),
                (rowHeight / 13), Launcher.appsList.get(3), border));
        return bottomRight;
    }

    /**
     * Bottom-left counterpart holding entries 0, 4 and 5, with tiles at x = rowWidth/2. Together
     * the two bottom panels need Launcher.appsList to hold at least six entries.
     */
    private HomeSideView1 addBottomLeftView(final Context context, int rowWidth, int rowHeight) {
        HomeSideView1 bottomLeft = new HomeSideView1(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        bottomLeft.setLayoutParams(lp);
        bottomLeft.setBackgroundColor(Color.TRANSPARENT);
        bottomLeft.setRotation(-180);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bottomLeft.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2),
                (rowHeight / 2) + (rowWidth / 6), Launcher.appsList.get(0), border));
        bottomLeft.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2),
                (rowHeight / 3), Launcher.appsList.get(4), border));
        bottomLeft.addView(getIconView(context, (rowWidth / 3), (rowWidth / 2),
                (rowHeight / 13), Launcher.appsList.get(5), border));
        return bottomLeft;
    }

    /**
     * Top-right panel with three rows, Free, Used and Total, each with a marker aligned to the
     * right edge, a label and a size text. Every text opens the internal storage settings through
     * the fragment's startActivityForResult, so it needs the fragment attached to an activity.
     */
    private HomeSideView1 addTopRightView(final Context context, int rowWidth, int rowHeight) {
        HomeSideView1 topRight = new HomeSideView1(context, themeColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        topRight.setLayoutParams(lp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRight.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout freeMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        freeMark.setLayoutParams(lp1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        freeMark.setY((rowHeight / 2) - rowHeight / 7);
        freeMark.setBackgroundColor(Color.TRANSPARENT);
        topRight.addView(freeMark);

        // Both sizes are read once while the panel is built; nothing in this page refreshes them
        // later.
        long memorySize = Util.getAvailableMemorySizeInLong();
        TextView freeTv = new TextView(context);
        RelativeLayout.LayoutParams lptv1 = new RelativeLayout.LayoutParams(rowWidth / 3 - border, rowHeight / 10);
        freeTv.setLayoutParams(lptv1);
        freeTv.setX(rowWidth / 7 + border / 2);
        freeTv.setY((rowHeight / 2) - rowHeight / 7);
        freeTv.setGravity(Gravity.CENTER);
        freeTv.setBackgroundColor(Color.TRANSPARENT);
        freeTv.setTextColor(Color.WHITE);
        freeTv.setEllipsize(TextUtils.TruncateAt.END);
        freeTv.setMaxLines(1);
        freeTv.setText(context.getResources().getString(R.string.Free));
        Util.setFontSize(freeTv, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(freeTv);
        freeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        TextView freetvSize = new TextView(context);
        RelativeLayout.LayoutParams lptv2 = new RelativeLayout.LayoutParams(rowWidth / 3, rowHeight / 10);
        freetvSize.setLayoutParams(lptv2);
        freetvSize.setX(rowWidth / 7 + rowWidth / 3);
        freetvSize.setY((rowHeight / 2) - rowHeight / 7);
        freetvSize.setGravity(Gravity.CENTER);
        freetvSize.setBackgroundColor(Color.TRANSPARENT);
        freetvSize.setTextColor(Color.WHITE);
        freetvSize.setEllipsize(TextUtils.TruncateAt.END);
        freetvSize.setMaxLines(1);
        freetvSize.setText(":" + Util.getFileSize(memorySize));
        Util.setFontSize(freetvSize, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(freetvSize);
        freetvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        RelativeLayout totalMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        totalMark.setLayoutParams(lp2);
        totalMark.setY(rowHeight - rowHeight / 3);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        totalMark.setBackgroundColor(Color.TRANSPARENT);
        topRight.addView(totalMark);

        long externalMemorySize = Util.getTotalLongExternalMemorySize();
        TextView total = new TextView(context);
        RelativeLayout.LayoutParams lptv3 = new RelativeLayout.LayoutParams(rowWidth / 3, rowHeight / 10);
        total.setLayoutParams(lptv3);
        total.setX(rowWidth / 7);
        total.setY(rowHeight - rowHeight / 3);
        total.setGravity(Gravity.CENTER);
        total.setBackgroundColor(Color.TRANSPARENT);
        total.setTextColor(Color.WHITE);
        total.setEllipsize(TextUtils.TruncateAt.END);
        total.setMaxLines(1);
        total.setText(context.getResources().getString(R.string.Total));
        Util.setFontSize(total, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(total);
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        TextView totalTvSize = new TextView(context);
        RelativeLayout.LayoutParams lptv4 = new RelativeLayout.LayoutParams(rowWidth / 3, rowHeight / 10);
        totalTvSize.setLayoutParams(lptv4);
        totalTvSize.setX(rowWidth / 7 + rowWidth / 3);
        totalTvSize.setY((rowHeight - rowHeight / 3));
        totalTvSize.setGravity(Gravity.CENTER);
        totalTvSize.setBackgroundColor(Color.TRANSPARENT);
        totalTvSize.setTextColor(Color.WHITE);
        totalTvSize.setEllipsize(TextUtils.TruncateAt.END);
        totalTvSize.setMaxLines(1);
        totalTvSize.setText(":" + Util.getFileSize(externalMemorySize));
        Util.setFontSize(totalTvSize, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(totalTvSize);
        totalTvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        RelativeLayout usedMark = new TopSideView(context, themeColor);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(rowWidth / 7, rowHeight / 10);
        usedMark.setLayoutParams(lp3);
        usedMark.setY((rowHeight / 2) + border / 2);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        usedMark.setBackgroundColor(Color.TRANSPARENT);
        topRight.addView(usedMark);

        TextView used = new TextView(context);
        RelativeLayout.LayoutParams lptv5 = new RelativeLayout.LayoutParams(rowWidth / 3, rowHeight / 10);
        used.setLayoutParams(lptv5);
        used.setX(rowWidth / 7);
        used.setY((rowHeight / 2) + border / 2);
        used.setGravity(Gravity.CENTER);
        used.setBackgroundColor(Color.TRANSPARENT);
        used.setTextColor(Color.WHITE);
        used.setEllipsize(TextUtils.TruncateAt.END);
        used.setMaxLines(1);
        used.setText(context.getResources().getString(R.string.Used));
        Util.setFontSize(used, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(used);
        used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        TextView usedTvSize = new TextView(context);
        RelativeLayout.LayoutParams lptv6 = new RelativeLayout.LayoutParams(rowWidth / 3, rowHeight / 10);
        usedTvSize.setLayoutParams(lptv6);
        usedTvSize.setX((rowWidth / 7) + (rowWidth / 3));
        usedTvSize.setY((rowHeight / 2) + border / 2);
        usedTvSize.setGravity(Gravity.CENTER);
        usedTvSize.setBackgroundColor(Color.TRANSPARENT);
        usedTvSize.setTextColor(Color.WHITE);
        usedTvSize.setEllipsize(TextUtils.TruncateAt.END);
        usedTvSize.setMaxLines(1);
        // Used is Total minus Free: a total of 64 GB and a free value of 20 GB would show 44 GB,
        // formatted by Util.getFileSize.
        usedTvSize.setText(":" + Util.getFileSize(externalMemorySize - memorySize));
        Util.setFontSize(usedTvSize, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        topRight.addView(usedTvSize);
        usedTvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        return topRight;
    }

    /**
     * Battery percentage text under the battery view; the runnable refreshes it each second, and a
     * tap opens the battery screen.
     */
    private TextView addBatteryPercentageView(final Context context, int rowWidth, int posX, int posY) {
        batteryPercentageTv = new TextView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(rowWidth, rowWidth / 2);
        batteryPercentageTv.setLayoutParams(lp1);
        batteryPercentageTv.setX(posX);
        batteryPercentageTv.setY(posY);
        batteryPercentageTv.setGravity(Gravity.CENTER);
        batteryPercentageTv.setBackgroundColor(Color.TRANSPARENT);
        batteryPercentageTv.setTextColor(Color.WHITE);
        batteryPercentageTv.setEllipsize(TextUtils.TruncateAt.END);
        batteryPercentageTv.setMaxLines(1);
        batteryPercentageTv.setText(String.valueOf((int) Util.getBatteryLevel(context)) + "%");
        Util.setFontSize(batteryPercentageTv, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
        batteryPercentageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openBatteryActivity(context);
            }
        });
        return batteryPercentageTv;
    }

    /**
     * Builds a BatteryView with a charging text and a battery icon, and reassigns batteryView,
     * chargingTV and batteryIcon each time. onCreateView and the runnable both call it, so the
     * static fields always point at the newest battery view.
     */
    public static BatteryView addBatteryView(final Context context, int rowWidth, int posX, final int batteryPercentage) {
        batteryView = new BatteryView(context, themeColor, batteryPercentage);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(rowWidth, rowWidth);
        batteryView.setLayoutParams(lp1);
        batteryView.setBackgroundColor(Color.TRANSPARENT);
        batteryView.setX(posX);

        chargingTV = new TextView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(rowWidth - border,
                rowWidth / 5);
        chargingTV.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chargingTV.setX(border / 3);
        // For rowWidth 360 and border 18 the text sits at y = 360 - 120 - 18 = 222, with 81 px of
        // padding on each side.
        chargingTV.setY(rowWidth - (rowWidth / 3) - border);
        chargingTV.setGravity(Gravity.CENTER);
        chargingTV.setBackgroundColor(Color.TRANSPARENT);
        chargingTV.setTextColor(Color.WHITE);
        chargingTV.setMaxLines(1);
        chargingTV.setEllipsize(TextUtils.TruncateAt.END);
        chargingTV.setTypeface(Launcher.typeface);
        // Util.setFontSize receives this class's typeface after Launcher.typeface was set on the
        // line above.
        Util.setFontSize(chargingTV, AppConstant.FONT_SIZE26, typeface, Typeface.NORMAL);

        if (Util.isBatteryCharging(context)) {
            chargingTV.setText(context.getResources().getString(R.string.charging));
        } else {
            chargingTV.setText(context.getResources().getString(R.string.disCharging));
        }
        chargingTV.setPadding((border * 9) / 2, 0, (border * 9) / 2, 0);
        batteryView.addView(chargingTV);
        chargingTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openBatteryActivity(context);
            }
        });

        batteryIcon = new ImageView(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(rowWidth - border,
                rowWidth / 5);
        batteryIcon.setLayoutParams(lp3);
        batteryIcon.setX(border / 2);
        batteryIcon.setY(rowWidth / 8);
        batteryIcon.setBackgroundColor(Color.TRANSPARENT);
        // Turned 90 degrees and placed near the top; the runnable picks between the two battery
        // drawables from Util.isCharging.
        batteryIcon.setRotation(90);
        if (Util.isCharging(context)) {
            batteryIcon.setImageResource(R.drawable.battery_white2);
        } else {
            batteryIcon.setImageResource(R.drawable.battery_white);
        }
        batteryView.addView(batteryIcon);
        return batteryView;
    }

    /**
     * Adds the all-apps handle to the dock, width/5 wide at x = width/2 - width/10, which centres
     * it: 216 px at x = 432 on a 1080 px screen.
     */
    private void addSlideView(RelativeLayout dockView) {
        final RelativeLayout allAppsLay = new DockAppsView(launcherCtx, themeColor);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width / 5, height);
        allAppsLay.setLayoutParams(lp1);
        allAppsLay.setX((width / 2) - (width / 10));
        allAppsLay.setBackgroundColor(Color.TRANSPARENT);
        dockView.addView(allAppsLay);
    }

    /**
     * Keeps the saved state and reads "val" from the arguments, using 1 when the fragment was
     * created without arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        argValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Wires the sliding panel, dock, search box, grid/list switch, side index and app list, and
     * starts the first app load. It relies on rootView from onCreateView and on the static width,
     * border, themeColor and preferences set there.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The collapsed panel is width/20 tall, 54 px on a 1080 px screen, and the dock strip gets
        // the same height so it fills the collapsed panel.
        int panelHeight = width / 20;

        slidingUpPanelLayout = rootView.findViewById(R.id.sliding_layout_base);
        slidingUpPanelLayout.setPanelHeight(panelHeight);
        if (slidingUpPanelLayout != null) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        dockSeatLayout = rootView.findViewById(R.id.dockSeat);
        ViewGroup.LayoutParams lp3 = dockSeatLayout.getLayoutParams();
        lp3.height = panelHeight;
        dockSeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        homeBaseLayout = rootView.findViewById(R.id.fragmentHomeBase);
        // An upward swipe on the home area expands the panel, as does a tap on the dock or the
        // menu button.
        homeBaseLayout.setOnTouchListener(new OnSwipeTouchListener(launcherCtx) {
            @Override
            public void onSwipeTop() {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        allAppsLayout = rootView.findViewById(R.id.slidingLayout);
        // The app list starts fully transparent; the panel slide listener fades it in as the panel
        // opens.
        allAppsLayout.setAlpha(0);

        LinearLayout allAppsSearchLay = rootView.findViewById(R.id.allAppsSearchLay);
        ViewGroup.LayoutParams lp4 = allAppsSearchLay.getLayoutParams();
        // The search row is width/8 tall, 135 px on a 1080 px screen. The search and close icons
        // are half that height, and the search box is 5/6 of the width by width/10.
        lp4.height = width / 8;
        allAppsSearchLay.setBackgroundColor(Color.TRANSPARENT);

        searchViewLayout = rootView.findViewById(R.id.searchViewBack);
        searchViewLayout.setPadding(0, 0, border, 0);
        ViewGroup.LayoutParams params = searchViewLayout.getLayoutParams();
        params.width = (width * 5) / 6;
        params.height = width / 10;
        searchViewLayout.setBackgroundColor(Color.TRANSPARENT);
        Util.setGradientRectangle(searchViewLayout, "4D" + themeColor,
                themeColor, border / 5, 50);

        searchIV = rootView.findViewById(R.id.searchIv);
        ViewGroup.LayoutParams lp42 = searchIV.getLayoutParams();
        lp42.width = lp4.height / 2;
        searchIV.getLayoutParams().height =  lp4.height / 2;
        searchIV.setColorFilter(Color.parseColor("#A9A9A9"));

        lineLayout = rootView.findViewById(R.id.lineLayout);

        searchEt = rootView.findViewById(R.id.bindappsearchEt);
        // The cursor stays hidden until the first touch. Returning false from that touch listener
        // lets the EditText handle the touch as usual and take focus.
        searchEt.setCursorVisible(false);
        searchEt.setHint(launcherCtx.getResources().getString(R.string.search));
        Util.setFontSize(searchEt, AppConstant.FONT_SIZE22, typeface, Typeface.NORMAL);
        searchEt.clearFocus();
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchEt.setCursorVisible(true);
                lineLayout.setVisibility(View.GONE);
                return false;
            }
        });

        closeIv = rootView.findViewById(R.id.imageViewClose);
        closeIv.getLayoutParams().width = lp4.height / 2;
        closeIv.getLayoutParams().height =  lp4.height / 2;
        closeIv.setColorFilter(Color.parseColor("#A9A9A9"));

        LinearLayout settingBgLay = rootView.findViewById(R.id.settingBgLay);
        settingBgLay.getLayoutParams().width = width / 6;

        int tmpWidth = width / 12;
        gridIconIV = rootView.findViewById(R.id.grid_icon_iv);
        gridIconIV.getLayoutParams().width = tmpWidth;
        listIconIV = rootView.findViewById(R.id.list_icon_iv);
        listIconIV.getLayoutParams().width = tmpWidth;

        if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE")
                .equals("GRID_TYPE")) {
            // The selected mode's icon is tinted with the full theme colour and the other one with
            // an alpha prefix: "80" for the list icon in grid mode and "66" for the grid icon in
            // list mode.
            gridIconIV.setColorFilter(Color.parseColor("#" + themeColor));
            listIconIV.setColorFilter(Color.parseColor("#" + "80" + themeColor));
        } else if (preferences.getString("LIST_SELECTED_TYPE", "LIST_TYPE")
                .equals("LIST_TYPE")) {
            gridIconIV.setColorFilter(Color.parseColor("#" + "66" + themeColor));
            listIconIV.setColorFilter(Color.parseColor("#" + themeColor));
        }

        gridIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridIconIV.setColorFilter(Color.parseColor("#" + themeColor));
                listIconIV.setColorFilter(Color.parseColor("#" + "80" + themeColor));

                // The choice is saved before changeListType runs, because changeListType reads the
                // preference to pick the task.
                preferences.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
                HomeFragment.changeListType(launcherCtx);
            }
        });

        listIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridIconIV.setColorFilter(Color.parseColor("#" + "66" + themeColor));
                listIconIV.setColorFilter(Color.parseColor("#" + themeColor));

                preferences.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
                HomeFragment.changeListType(launcherCtx);
            }
        });

        // The side index takes width/12 and the list takes the rest: 90 and 990 px on a 1080 px
        // screen.
        int sideIndexWidth = width / 12;

        appListView = rootView.findViewById(R.id.allAppsList);
        appListView.getLayoutParams().width = width - sideIndexWidth;

        sideIndex = rootView.findViewById(R.id.sideIndex);
        sideIndex.getLayoutParams().width = sideIndexWidth;

        alphabetSlidingIndex = rootView.findViewById(R.id.alphabetSideIndex);
        // The letter bubble shown while dragging on the side index is width/6 square and centred;
        // the side index's touch listener shows and hides it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 6, width / 6);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        alphabetSlidingIndex.setLayoutParams(layoutParams);
        Util.setGradientRectangle(alphabetSlidingIndex, themeColor, "FFFFFF",
                0, 25);
        alphabetIndexTextView = rootView.findViewById(R.id.alphabetSideIndexTextView);
        Util.setFontSize(alphabetIndexTextView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);

        progressBarLayout = rootView.findViewById(R.id.progressBarLay);

        // Ads load only when SHOW_ADDS is true; otherwise their whole container is hidden.
        if (preferences.getBoolean("SHOW_ADDS", false)) {
            AdView advAll = rootView.findViewById(R.id.adsViewAllApps);
            AdRequest adRequest = new AdRequest.Builder().build();
            advAll.loadAd(adRequest);
        } else {
            LinearLayout advLayout = rootView.findViewById(R.id.advLayout);
            advLayout.setVisibility(View.GONE);
        }

        // Same reset as changeListType, done here for the first load after the view is created.
        alphabetCheckerSet = new HashSet<String>();
        sectionAppInfos = new LinkedHashMap<>();
        sectionRowsCount = new LinkedHashMap<String, Integer>();

        if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new LoadAllApplicationsInGridTask(launcherCtx).execute();
        } else if (preferences.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
            new LoadAllApplicationsInListTask(launcherCtx).execute();
        }

        // The search text drives both modes. In grid mode it only scrolls to the section of its
        // first character; in list mode it replaces the rows with matches and hides the side index
        // until the text is empty again.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Grid rows hold several apps each, so the search there jumps to a section instead
                // of filtering.
                if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                    if (sections != null && charSequence != null) {
                        displaySearchListItem((charSequence).toString());
                    }
                    if (charSequence != null && charSequence.toString().isEmpty()) {
                        closeIv.setVisibility(View.GONE);
                    } else {
                        closeIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (adapter != null && appInfos != null) {
                        filterList((charSequence).toString());
                        sideIndex.setVisibility(View.GONE);
                    }
                    if (charSequence != null && charSequence.toString().isEmpty()) {
                        closeIv.setVisibility(View.GONE);
                        sideIndex.setVisibility(View.VISIBLE);
                    } else {
                        closeIv.setVisibility(View.VISIBLE);
                        sideIndex.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIv.setVisibility(View.GONE);
                // Clearing the text fires the watcher with an empty string, which in list mode
                // restores the full list and side index and in grid mode scrolls to the top.
                searchEt.setText("");
            }
        });

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Launches only when the panel is fully open. The tag holds the activity and
                // package string that Util.openApp takes.
                if (slideOffsetGlobal == 1.0f) {
                    Util.openApp(launcherCtx, String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)));
                }
            }
        });

        appListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the app dialog for the long-pressed row in the shared dialog layout; true
                // is returned even when the panel is not fully open, so a long press never falls
                // through to a tap.
                if (slideOffsetGlobal == 1.0f) {
                    RelativeLayout childAt = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
                    childAt.removeAllViews();
                    childAt.addView(AppListDialog.getAppListDialogView(launcherCtx, width,
                            String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)),
                            String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)),
                            themeColor, preferences, typeface));
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        appListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change of scroll state hides the letter bubble, so it does not stay over the
                // list after a fling.
                if (alphabetSlidingIndex != null) {
                    alphabetSlidingIndex.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades dock and list by the offset: at 0.25 the dock is at 0.75 alpha and
                // the list at 0.25.
                slideOffsetGlobal = slideOffset;
                dockSeatLayout.setVisibility(View.VISIBLE);
                dockSeatLayout.setAlpha(1 - slideOffset);
                allAppsLayout.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // When collapsed, paging of Launcher.mPager is turned back on; when expanded it is
                // turned off, so horizontal swipes inside the app list do not change pages.
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    dockSeatLayout.setVisibility(View.VISIBLE);
                    dockSeatLayout.setAlpha(1);
                    allAppsLayout.setAlpha(0);

                    CustomViewPager mPager = Launcher.mPager;
                    if (mPager != null) {
                        mPager.setPagingEnabled(true);
                    }

                } else if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    dockSeatLayout.setAlpha(0);
                    allAppsLayout.setAlpha(1);
                    dockSeatLayout.setVisibility(View.GONE);

                    CustomViewPager mPager = Launcher.mPager;
                    if (mPager != null) {
                        mPager.setPagingEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Another part of the launcher sets this flag when apps are added or removed; it is reset
        // first, then the panel reloads once.
        if (preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
            preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
            changeListType(launcherCtx);
        }
        // The refresh loop that onPause stopped starts again when this is the page shown.
        if (getUserVisibleHint()) {
            // Removing pending posts first keeps a single chain: run() reposts itself, so calling
            // it while a post is still queued would leave two chains each firing once a second.
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop while the fragment is paused.
        handler.removeCallbacks(runnable);
    }

    /**
     * Each change in page visibility collapses the app panel. Becoming visible runs the refresh at
     * once, which also schedules the next tick; becoming hidden removes the pending tick.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (slidingUpPanelLayout != null) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        if (isVisibleToUser) {
            runnable.run();
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Rows for a section are ceil(apps / 4) plus the header row. Nine apps give 9 / 4 = 2, plus 1
     * for the remainder, plus the header, for 4 rows.
     */
    private static void createSectionMaps() {
        for (String mSection : sectionAppInfos.keySet()) {
            int currentSectionRowCount = sectionAppInfos.get(mSection).size() / 4;
            if (sectionAppInfos.get(mSection).size() % 4 != 0) {
                currentSectionRowCount++;
            }
            currentSectionRowCount++; // one extra row for the section header
            sectionRowsCount.put(mSection, currentSectionRowCount);
        }
    }

    /**
     * Redraws the side index from alphabet, halving the number of letters until each gets about 20
     * px, then installs the touch listener that scrolls the list. It runs at the end of both
     * loaders, so alphabet and sections must already be filled.
     */
    public static void updateList(Context context) {
        sideIndex.removeAllViews();
        alphabetCheckerSet.clear();

        indexListSize = alphabet.size();
        if (indexListSize < 1) {
            // With no sections the old letters are already removed and no listener is installed.
            return;
        }

        // The height is an int, so the division is integer division; a side index that has not
        // been laid out yet reports 0 and gives a maximum of 0.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
        int tmpIndexListSize = indexListSize;
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }
        double delta;
        if (tmpIndexListSize > 0) {
            // Both operands are int, so the quotient is whole before it becomes a double. For 26
            // entries and a 400 px index: max 20, 26 halves to 13, delta 2, so entries 0, 2, 4 and
            // so on are drawn. At height 0 the count halves down to 0 and delta becomes 1, drawing
            // every entry.
            delta = indexListSize / tmpIndexListSize;
        } else {
            delta = 1;
        }

        for (double i = 1; i <= indexListSize; i = i + delta) {
            String tmpLetter = alphabet.get((int) i - 1)[0].toString();
            // add returns false for a letter that is already drawn, so a key that reappears later
            // in alphabet adds no second text.
            if (alphabetCheckerSet.add(tmpLetter)) {
                tmpTV = new TextView(context);
                tmpTV.setText(tmpLetter);
                tmpTV.setGravity(Gravity.CENTER);
                Util.setFontSize(tmpTV, AppConstant.FONT_SIZE30, typeface, Typeface.BOLD);
                tmpTV.setTextColor(Color.parseColor("#FFFFFF"));
                // Each letter has weight 1, so the letters share the side index height equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                tmpTV.setLayoutParams(params);
                sideIndex.addView(tmpTV);
            }
        }

        sideIndexHeight = sideIndex.getHeight();
        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stopping the parents from intercepting keeps the sliding panel and list
                        // from taking over a vertical drag on the index. The bubble shows while
                        // the finger is down.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        alphabetSlidingIndex.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        alphabetSlidingIndex.setVisibility(View.GONE);
                        break;
                }
                // Every touch event, including moves, records its y and scrolls, so dragging along
                // the index keeps the list following the finger.
                view.onTouchEvent(event);
                sideIndexY = event.getY();
                displayListItem();
                return false;
            }
        });
    }

    /**
     * Uses only the first character of the query, upper-cased: "ch" scrolls to section "C". A
     * character with no section leaves the list where it is, and an empty query scrolls to the
     * top.
     */
    public void displaySearchListItem(String letterFromSearch) {
        if (!letterFromSearch.equals("")) {
            letterFromSearch = letterFromSearch.substring(0, 1);
            letterFromSearch = letterFromSearch.toUpperCase();
            for (final String mSection : sections.keySet()) {
                if (mSection.equals(letterFromSearch)) {
                    int position = sections.get(letterFromSearch);
                    appListView.setSelection(position);// now scroll to the position
                    return;
                }
            }
        } else {
            appListView.setSelection(0);
        }
    }

    /**
     * Turns the last touch y into an alphabet entry and scrolls to that entry's position in
     * sections, also showing the letter in the bubble. The touch is spread over every alphabet
     * entry, not over the letters drawn, so with halving a drawn letter can stand for more than
     * one entry.
     */
    public static void displayListItem() {
        // compute number of pixels for every side index item
        sideIndexHeight = sideIndex.getHeight();
        // For a 520 px index and 26 entries each entry gets 20 px, so a touch at y = 105 selects
        // entry 5.
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        // get the item (we can do it since we know item index)
        if (itemPosition < alphabet.size()) {
            Object[] alphabetObject = alphabet.get(itemPosition);
            // The entry key and the sections key are both upper case, which is what lets this
            // lookup find the position.
            int position = sections.get(alphabetObject[0]);
            appListView.setSelection(position);// now scroll to the position
            alphabetIndexTextView.setText(String.valueOf(alphabetObject[0]));
        }
    }

    /**
     * Grid-mode loader. The background step fills appInfos; the main-thread step groups apps into
     * sectionAppInfos, builds alphabet, sets the grid adapter, turns section row counts into
     * scroll positions in sections and redraws the side index.
     */
    public static class LoadAllApplicationsInGridTask extends AsyncTask<String, Void, String> {
        Context context;

        public LoadAllApplicationsInGridTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and writes only the static appInfos, which onPostExecute
            // reads after it finishes.
            appInfos = Util.getAllApp(context);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            // The old index is cleared on the main thread before loading, and the progress layout
            // shows until onPostExecute hides it.
            alphabet.clear();
            sections.clear();

            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            List<Object> items = new ArrayList<>();

            Pattern p = Pattern.compile("[0-9]");
            String mLastIndex = null;
            int sectionFirstPosition = 0;
            int sectionsIterator = 0;
            int index = 0;

            // The first app always starts a section, because mLastIndex is still null, so this
            // list is created before its first add.
            ArrayList<AppInfo> sectionWiseAppInfos = null;
            //now we will add an header row for every section, i.e. A, B, C...
            while (index < appInfos.size()) {
                AppInfo appInfo = appInfos.get(index);
                // The key is the first character of the label, "." for an empty label and "#" for
                // any single digit; keys are compared in upper case, so "apple" and "Axe" share
                // section "A".
                String indexKey = appInfo.getLabel().isEmpty() ? "." : String.valueOf(appInfo.getLabel().substring(0, 1));

                if (mLastIndex != null) {
                    mLastIndex = mLastIndex.toUpperCase();
                }
                Matcher m = p.matcher(indexKey);
                if (m.matches()) {
                    indexKey = "#";
                }
                //after every section the position in the list moves on,
                //so sectionFirstPosition follows the number of elements in the items list
                if (mLastIndex != null && !indexKey.toUpperCase().equals(mLastIndex)) {
                    // When the key changes, the finished section's last position is the current
                    // item count minus one; the next section starts right after it.
                    sectionsIterator = (items.size()) - 1;
                    //Add entry
                    Object[] entry = new Object[3];
                    entry[0] = mLastIndex.toUpperCase(Locale.UK);
                    entry[1] = sectionFirstPosition;
                    entry[2] = sectionsIterator;
                    alphabet.add(entry);

                    //Start new entry
                    sectionFirstPosition = sectionsIterator + 1;
                }

                // A new header and a new app list start whenever the upper-case key differs from
                // the previous one. A key that comes back after another key gets a new list, and
                // put replaces its earlier list in sectionAppInfos.
                if (!indexKey.toUpperCase().equals(mLastIndex)) {
                    items.add(new ListViewAdapter.Section(indexKey));
                    sectionWiseAppInfos = new ArrayList<>();
                }
                sectionWiseAppInfos.add(appInfo);
                // The map entry is written again for every app; the list object is the same one,
                // so the repeated writes keep one entry per key.
                sectionAppInfos.put(indexKey.toUpperCase(), sectionWiseAppInfos);
                items.add(new ListViewAdapter.Item(appInfo));

                index++;
                mLastIndex = indexKey;
            }
            // add the last entry to the alphabet list

            if (mLastIndex != null) {
                // The loop closes a section only when the next one starts, so the last section is
                // closed here; it ends at the last item.
                Object[] entry = new Object[3];
                entry[0] = mLastIndex.toUpperCase(Locale.UK);
                entry[1] = sectionFirstPosition;
                entry[2] = items.size() - 1;
                alphabet.add(entry);
            }

            createSectionMaps();
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }

            // The grid adapter gets the section map and a width of width - width/10; items and
            // alphabet positions are not passed to it.
            gridAdapter = new GridViewAdapter(context, sectionAppInfos, width - (width / 10), themeColor);
            appListView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();

            int j = 0;
            // Positions are running sums of row counts. Sections A with 4 rows and B with 2 rows
            // give A at 0 and B at 4.
            for (String mSection : sectionRowsCount.keySet()) {
                sections.put(mSection, j);

                j = j + sectionRowsCount.get(mSection);
            }

            updateList(context);
        }
    }

    /**
     * List-mode loader. It builds one row list with a header row before each section, records each
     * header's index in sections and each section's span in alphabet, then hands the rows to the
     * shared adapter and redraws the side index.
     */
    public static class LoadAllApplicationsInListTask extends AsyncTask<String, Void, String> {
        Context context;

        public LoadAllApplicationsInListTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            // As in the grid loader, only appInfos is written off the main thread.
            appInfos = Util.getAllApp(context);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            alphabet.clear();
            sections.clear();
        }

        @Override
        protected void onPostExecute(String result) {
            List<ListViewAdapter.Row> items = new ArrayList<>();

            Pattern p = Pattern.compile("[0-9]");
            String mLastIndex = null;
            int sectionFirstPosition = 0;
            int sectionsIterator = 0;

            //now we will add an header row for every section, i.e. A, B, C...
            for (AppInfo appInfo : appInfos) {
                // Same key rules as the grid loader: first character, "." for an empty label, "#"
                // for a digit, compared in upper case.
                String indexKey = appInfo.getLabel().isEmpty() ? "." : String.valueOf(appInfo.getLabel().substring(0, 1));

                if (mLastIndex != null) {
                    mLastIndex = mLastIndex.toUpperCase();
                }
                Matcher matcher = p.matcher(indexKey);
                if (matcher.matches()) {
                    indexKey = "#";
                }
                //after every section the position in the list moves on,
                //so sectionFirstPosition follows the number of elements in the items list
                if (mLastIndex != null && !indexKey.toUpperCase().equals(mLastIndex)) {
                    // For Alarm, Apps and Browser, the rows become header A, Alarm, Apps, header
                    // B, Browser. On reaching Browser, section A closes as [A, 0, 2] and B starts
                    // at 3.
                    sectionsIterator = (items.size()) - 1;
                    //Add entry
                    Object[] entry = new Object[3];
                    entry[0] = mLastIndex.toUpperCase(Locale.UK);
                    entry[1] = sectionFirstPosition;
                    entry[2] = sectionsIterator;
                    alphabet.add(entry);

                    //Start new entry
                    sectionFirstPosition = sectionsIterator + 1;
                }

                if (!indexKey.toUpperCase().equals(mLastIndex)) {
                    items.add(new ListViewAdapter.Section(indexKey));
                    // sectionFirstPosition is already the new header's index here, so the side
                    // index scrolls to the header row itself; a key that comes back later
                    // overwrites its earlier position.
                    sections.put(indexKey.toUpperCase(), sectionFirstPosition);
                }
                items.add(new ListViewAdapter.Item(appInfo));

                mLastIndex = indexKey;
            }
            // add the last entry to the alphabet list

            if (mLastIndex != null) {
                // Closes the last section; in the example it becomes [B, 3, 4].
                Object[] entry = new Object[3];
                entry[0] = mLastIndex.toUpperCase(Locale.UK);
                entry[1] = sectionFirstPosition;
                entry[2] = items.size() - 1;
                alphabet.add(entry);
            }

            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }

            // The full row list is kept so filterList can restore it when the query is cleared.
            listRows = items;
            adapter.setRows(items);
            appListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            updateList(context);
        }
    }

    /**
     * Rebuilds the list rows for a search and sets the adapter again so the list shows them from
     * the top.
     */
    private void filterList(String charSequence) {
        // The filtered list matches labels case-insensitively anywhere in the label and contains
        // no section headers. An empty query shows the whole list again with its headers, whose
        // positions the side index scrolls to.
        if (charSequence.isEmpty()) {
            adapter.setRows(listRows);
            appListView.setAdapter(adapter);
            return;
        }
        List<ListViewAdapter.Row> mAppInfos = new ArrayList<>();
        for (AppInfo appInfo : appInfos) {
            String label = appInfo.getLabel();
            String name = label.toLowerCase();

            // "cam" matches both "Camera" and "WebCam". Each match becomes an item row, in the
            // order of appInfos.
            if (name.contains(charSequence.toLowerCase())) {
                mAppInfos.add(new ListViewAdapter.Item(appInfo));
            }
        }
        //calling a method of the adapter class and passing the filtered list
        adapter.setRows(mAppInfos);
        appListView.setAdapter(adapter);
    }
}
