/*
 * Robolectric tests for the launcher's home page and for rebinding its tiles. Each test sets up
 * packages, icons, preferences or device state through shadows, starts the launcher with
 * startHome, and then drives the page through the static views that HomeFragment and AppConstant
 * expose. The looper is advanced with idleFor so that timed updates run, and each test checks the
 * intent that was started, which views are shown, the latest toast or the tile rows in the
 * database. Rebinding tests open BindAppActivity with openPicker, tap an app with pick, and then
 * bring the launcher back with controller.start().resume().
 */
package com.cyroza.nextgenerationlauncher;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.bindappactivity.BindAppActivity;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;
import com.cyroza.nextgenerationlauncher.customviews.HomeMiddleView;
import com.cyroza.nextgenerationlauncher.customviews.HomeSideView;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.database.DefaultApps;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

// Jobs 5-13: the home page (fragments/HomeFragment) and rebinding its tiles (bindappactivity).
public class HomePageTest extends LauncherTestCase {

    /**
     * Package of the clock activity that installComponent registers, and that the clock tests
     * expect a tap on the time or the clock face to launch.
     */
    private static final String CLOCK_PKG = "com.android.deskclock";
    /**
     * Package of the calendar activity that a tap on the date or the calendar face is expected to
     * launch.
     */
    private static final String CALENDAR_PKG = "com.google.android.calendar";

    @Test
    public void statusPanelShowsDeviceStateAndOpensItsSettings() {
        // Wi-Fi and Bluetooth are on and airplane mode is off before the page is built, so the
        // first render must already show ": ON", ": ON", ": OFF".
        setStatus(true, true, false);
        startHome();
        assertEquals(": ON", HomeFragment.wifiStatus.getText().toString());
        assertEquals(": ON", HomeFragment.bluetoothStatus.getText().toString());
        assertEquals(": OFF", HomeFragment.airplaneModeStatus.getText().toString());

        // Each status control opens its own settings screen. Only the Bluetooth name is tapped,
        // not bluetoothStatus, so the name is the clickable part for Bluetooth.
        HomeFragment.wifiStatus.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStartedActivity().getAction());
        HomeFragment.bluetoothName.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStartedActivity().getAction());
        HomeFragment.airplaneModeStatus.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    public void statusTextFollowsAStateChangeOnTheNextTick() {
        setStatus(false, false, false);
        startHome();
        assertEquals(": OFF", HomeFragment.wifiStatus.getText().toString());

        // The state changes after the page is built. One second of idle time must be enough for
        // the page to read it again, so the labels are refreshed on a repeating tick rather than
        // only at start.
        setStatus(true, true, true);
        idleFor(1000);
        assertEquals(": ON", HomeFragment.wifiStatus.getText().toString());
        assertEquals(": ON", HomeFragment.bluetoothStatus.getText().toString());
        assertEquals(": ON", HomeFragment.airplaneModeStatus.getText().toString());

        // Bluetooth stays on here, so only the two labels that flip back are checked.
        setStatus(false, true, false);
        idleFor(1000);
        assertEquals(": OFF", HomeFragment.wifiStatus.getText().toString());
        assertEquals(": OFF", HomeFragment.airplaneModeStatus.getText().toString());
    }

    @Test
    public void storagePanelShowsSizesAndOpensStorageSettings() {
        // 4096-byte blocks: 8 GB in all, 2 GB of it free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 524288, 524288);
        // The same figures go to external storage. The panel must show 8 GB whichever of the two
        // directories it reads: 2097152 blocks times 4096 bytes gives 8 GiB, 524288 free blocks
        // give 2 GiB, and 6 GB is the difference.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 524288, 524288);
        startHome();
        // Child 2 of the page's base layout is taken as the storage panel. Reordering the layout's
        // children breaks this lookup.
        ViewGroup storage = (ViewGroup) HomeFragment.fragmentHomeBase1.getChildAt(2);
        assertNotNull(findText(storage, ":2 GB"));
        assertNotNull(findText(storage, ":6 GB"));
        TextView total = findText(storage, ":8 GB");

        total.performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    public void batteryFollowsTheBroadcastCountsUpAndOpensBatteryUsage() {
        startHome();
        // The broadcast is sticky, so a receiver registered at any time still gets it. Level 40
        // out of scale 100 should show as "40%", with the charging text and the charging icon.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idleFor(1000);
        assertEquals("40%", HomeFragment.batteryPercentageTv.getText().toString());
        assertEquals(launcher.getString(R.string.charging), HomeFragment.chargingTV.getText().toString());
        assertEquals(R.drawable.battery_white2, shadowOf(HomeFragment.batteryIcon.getDrawable()).getCreatedFromResId());

        // Without EXTRA_PLUGGED and with a discharging status, the text and the icon must switch
        // to their discharging forms.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idleFor(1000);
        assertEquals(launcher.getString(R.string.disCharging), HomeFragment.chargingTV.getText().toString());
        assertEquals(R.drawable.battery_white, shadowOf(HomeFragment.batteryIcon.getDrawable()).getCreatedFromResId());

        // Moving to page 2 and back to page 1 makes the percentage animate again. The watcher is
        // attached only after leaving the page, so it records just the frames of the return.
        Launcher.mPager.setCurrentItem(2);
        idleFor(1000);
        final List<String> shown = new ArrayList<>();
        HomeFragment.batteryPercentageTv.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                shown.add(text.toString());
            }

            public void afterTextChanged(Editable text) {
            }
        });
        Launcher.mPager.setCurrentItem(1);
        idleFor(1000);
        // The count-up starts from zero: "0%" and "1%" must both pass through the TextView before
        // it settles on the real 40%.
        assertTrue(shown.toString(), shown.contains("0%") && shown.contains("1%"));
        assertEquals("40%", HomeFragment.batteryPercentageTv.getText().toString());

        HomeFragment.batteryPercentageTv.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStartedActivity().getAction());
    }

    @Test
    public void clockAndDateShowTodayAndOpenClockAndCalendar() {
        installComponent(CLOCK_PKG, "com.android.deskclock.DeskClock");
        installComponent(CALENDAR_PKG, "com.android.calendar.AllInOneActivity");
        // The time is sampled before and after start-up. If the minute rolls over during
        // startHome, either value is accepted.
        String timeBefore = DateFormat.format("h:mm", System.currentTimeMillis()).toString();
        startHome();
        // Children 8 and 9 of the base layout are taken as the time and the am/pm label, by
        // position alone.
        TextView time = (TextView) HomeFragment.fragmentHomeBase1.getChildAt(8);
        TextView amPm = (TextView) HomeFragment.fragmentHomeBase1.getChildAt(9);
        Calendar today = Calendar.getInstance();
        String timeAfter = DateFormat.format("h:mm", System.currentTimeMillis()).toString();
        assertTrue(time.getText().toString(), time.getText().toString().equals(timeBefore)
                || time.getText().toString().equals(timeAfter));
        // The am/pm marker is expected in lower case, for example "pm" rather than "PM".
        assertEquals(DateFormat.format("a", today).toString().toLowerCase(), amPm.getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), HomeFragment.dateTv.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(today.getTime()),
                HomeFragment.dayTv.getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), HomeFragment.yearTv.getText().toString());

        time.performClick();
        assertEquals(CLOCK_PKG, nextStartedActivity().getComponent().getPackageName());

        HomeFragment.dateTv.performClick();
        // The first tap on the date asks for READ_CALENDAR with request code 23 and starts nothing
        // yet. The calendar opens only after the permission is granted and
        // onRequestPermissionsResult is delivered with that same code.
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        launcher.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CALENDAR_PKG, nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void clockAndAmPmTickOnceASecondAfterARemoveAndReAdd() {
        startHome();
        // For each of the time and am/pm views, the view is detached and put back at the same
        // index. It must still update once a second, so its ticking has to restart when it is
        // attached again.
        for (int child = 8; child <= 9; child++) {
            TextView clock = (TextView) HomeFragment.fragmentHomeBase1.getChildAt(child);
            HomeFragment.fragmentHomeBase1.removeViewAt(child);
            HomeFragment.fragmentHomeBase1.addView(clock, child);
            final int[] ticks = {0};
            clock.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    ticks[0]++;
                }

                public void afterTextChanged(Editable text) {
                }
            });
            // Three seconds of idle time must give exactly three text changes: one per second,
            // with no extra updates caused by the re-attach.
            idleFor(3000);
            assertEquals(3, ticks[0]);
        }
    }

    @Test
    public void arrowsCycleTheCentreFaces() {
        installComponent(CLOCK_PKG, "com.android.deskclock.DeskClock");
        installComponent(CALENDAR_PKG, "com.android.calendar.AllInOneActivity");
        // The permission is granted up front so that the later tap on the calendar face opens the
        // calendar directly, without a permission request in between.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        startHome();
        View design = HomeFragment.middleView;
        assertEquals(View.VISIBLE, design.getVisibility());

        // The right arrow goes from the design face to the clock face. The design face must be
        // hidden as GONE, and the clock face must be visible and attached to the base layout.
        HomeFragment.middleRightClick.performClick();
        assertEquals(View.GONE, design.getVisibility());
        assertShown(HomeFragment.clockView);
        HomeFragment.clockView.getChildAt(0).performClick();
        assertEquals(CLOCK_PKG, nextStartedActivity().getComponent().getPackageName());

        HomeFragment.middleRightClick.performClick();
        assertEquals(View.GONE, HomeFragment.clockView.getVisibility());
        assertShown(HomeFragment.mapViewBase);

        // The third face is the month calendar. Row 0 of its grid holds the month name, and
        // exactly one date cell is outlined as today.
        HomeFragment.middleRightClick.performClick();
        assertShown(HomeFragment.calenderViewBase);
        LinearLayout grid = (LinearLayout) HomeFragment.calenderView.getChildAt(0);
        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMMM", Locale.getDefault()).format(today.getTime()),
                ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getText().toString());
        TextView todayCell = todayCell(grid);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), todayCell.getText().toString());
        HomeFragment.calenderViewBase.performClick();
        assertEquals(CALENDAR_PKG, nextStartedActivity().getComponent().getPackageName());

        // Going right from the calendar wraps around to the design face. A new HomeMiddleView is
        // put in place rather than the old one being reshown, which is why assertNotSame holds.
        HomeFragment.middleRightClick.performClick();
        assertEquals(View.GONE, HomeFragment.calenderViewBase.getVisibility());
        assertShown(HomeFragment.middleView);
        assertNotSame(design, HomeFragment.middleView);

        // The left arrow walks the same cycle backwards: design, then calendar, then map.
        HomeFragment.middleLeftClick.performClick();
        assertShown(HomeFragment.calenderViewBase);
        HomeFragment.middleLeftClick.performClick();
        assertShown(HomeFragment.mapViewBase);
    }

    @Test
    public void calendarAndDateAreRebuiltOnlyWhenTheSavedDateIsNotToday() {
        startHome();
        // One left click from the design face shows the calendar, whose grid is captured here.
        HomeFragment.middleLeftClick.performClick();
        idleFor(1000);
        View grid = HomeFragment.calenderView.getChildAt(0);
        idleFor(1000);
        // While the saved date is still today, a tick must not rebuild the grid, so the same child
        // object is still in place.
        assertSame(grid, HomeFragment.calenderView.getChildAt(0));

        // An old saved date, together with emptied date and year labels, must make the next tick
        // store today as dd-MM-yyyy, build a new grid and fill the labels again.
        prefs().edit().putString(AppConstant.SAVED_DATE, "01-01-2000").commit();
        HomeFragment.dateTv.setText("");
        HomeFragment.yearTv.setText("");
        idleFor(1000);
        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(today.getTime()),
                prefs().getString(AppConstant.SAVED_DATE, null));
        assertNotSame(grid, HomeFragment.calenderView.getChildAt(0));
        assertNotNull(todayCell((LinearLayout) HomeFragment.calenderView.getChildAt(0)));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), HomeFragment.dateTv.getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), HomeFragment.yearTv.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesAreDrawnAnewAtANewSizeAndWithOnlyAContext() {
        startHome();
        // A long press on tile 3 opens the tile menu, so that a DialogButtonView exists in the
        // dialog layout to be drawn.
        tile(3).performLongClick();
        View side = findAll(HomeFragment.fragmentHomeBase1, HomeSideView.class).get(0);
        View button = findAll(AppConstant.launcherActivityDialogLayout, DialogButtonView.class).get(0);
        // A first draw at a small size comes before the large one. The large draw must then reach
        // pixels that lie outside 200 x 100, so a frame cached at the first size would fail.
        drawAt(side, 200, 100);
        drawAt(button, 200, 100);
        // At 1000 x 1600, past the children: the frame's right edge and the button's fill.
        assertNotEquals(0, Color.alpha(drawAt(side, 1000, 1600).getPixel(984, 1000)));
        assertNotEquals(0, Color.alpha(drawAt(button, 1000, 1600).getPixel(750, 1200)));

        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Views built with only a context, never laid out by the page, must still draw something.
        // Their 300 x 300 bitmap must differ from a blank one.
        assertFalse(drawAt(new HomeMiddleView(launcher), 300, 300).sameAs(blank));
        assertFalse(drawAt(new DialogView(launcher), 300, 300).sameAs(blank));
    }

    @Test
    public void tilesShowAndOpenTheirAppsAndAMissingAppOffersChangeOrInstall() {
        // Plain colour drawables stand in as app icons, so assertSame can check that the tile
        // shows exactly the icon the package manager returns.
        Drawable mapsIcon = new ColorDrawable(Color.RED);
        Drawable instagramIcon = new ColorDrawable(Color.BLUE);
        installApp("com.google.android.apps.maps", "Maps");
        installApp("com.instagram.android", "Instagram");
        shadowOf(app().getPackageManager()).setApplicationIcon("com.google.android.apps.maps", mapsIcon);
        shadowOf(app().getPackageManager()).setApplicationIcon("com.instagram.android", instagramIcon);
        startHome();
        assertSame(mapsIcon, tileIcon(1));
        assertSame(instagramIcon, tileIcon(3));
        // Tile 6's app is not installed, so its icon falls back to the platform's default app icon
        // resource.
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(tileIcon(6)).getCreatedFromResId());

        tile(3).performClick();
        assertEquals("com.instagram.android", nextStartedActivity().getComponent().getPackageName());
        // showMapFace moves two faces right. The map face then opens the maps package, the same
        // package whose icon tile 1 shows.
        showMapFace();
        HomeFragment.mapViewBase.performClick();
        assertEquals("com.google.android.apps.maps", nextStartedActivity().getComponent().getPackageName());

        // Tapping a tile whose app is missing opens the not-found dialog instead of launching
        // anything.
        tile(6).performClick();
        assertEquals(View.VISIBLE, AppConstant.launcherActivityDialogLayout.getVisibility());
        View dialog = AppConstant.launcherActivityDialogLayout.getChildAt(0);
        assertNotNull(findText(dialog, launcher.getString(R.string.application_not_found)));
        clickText(dialog, launcher.getString(R.string.installApp));
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Install sends a market URI for the package tile 6 is bound to, and the dialog layout is
        // hidden again afterwards.
        assertEquals("market://details?id=com.google.android.gm", store.getDataString());
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());

        // The same dialog's Change app button starts the picker activity and also hides the
        // dialog.
        tile(6).performClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        assertEquals(BindAppActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());
    }

    @Test
    public void longPressOpensTheTileMenuWhoseAppInfoNeedsAnInstalledApp() {
        installApp("com.instagram.android", "Instagram");
        startHome();
        tile(3).performLongClick();
        View dialog = AppConstant.launcherActivityDialogLayout.getChildAt(0);
        assertEquals(View.VISIBLE, AppConstant.launcherActivityDialogLayout.getVisibility());
        assertNotNull(findText(dialog, "Instagram"));
        // App info on an installed app opens its details screen, with a package: URI naming that
        // app.
        clickText(dialog, launcher.getString(R.string.appInfo));
        Intent info = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.instagram.android", info.getDataString());
        assertEquals(View.GONE, AppConstant.launcherActivityDialogLayout.getVisibility());

        showMapFace();
        // The maps package is not installed in this test. App info then gives the APP_NOT_FOUND
        // toast, and no activity is started.
        HomeFragment.mapViewBase.performLongClick();
        dialog = AppConstant.launcherActivityDialogLayout.getChildAt(0);
        assertNotNull(findText(dialog, "Maps"));
        clickText(dialog, launcher.getString(R.string.appInfo));
        assertEquals(AppConstant.APP_NOT_FOUND, ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void aReboundTileShowsAndOpensTheNewAppAlsoAfterARestart() {
        installLetterApps();
        Drawable newIcon = new ColorDrawable(Color.GREEN);
        // The icon is registered for the MainActivity component rather than for the package. After
        // the rebind, tile 3 must therefore look up its icon by activity.
        shadowOf(app().getPackageManager()).addActivityIcon(new ComponentName("test.app.m", "test.app.m.MainActivity"), newIcon);
        startHome();
        tile(3).performLongClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        ActivityController<BindAppActivity> picker = openPicker();
        ListView list = picker.get().getListView();
        // With the 26 letter apps installed, the picker's adapter is expected to hold 26 * 2
        // entries.
        assertEquals(26 * 2, list.getAdapter().getCount());

        // Searching "M" scrolls the list so that the first visible position is 2 * 12 = 24. A is
        // at 0, B at 2, and M, the thirteenth letter, at 24.
        BindAppActivity.searchEt.setText("M");
        layOut(list);
        assertEquals(2 * 12, list.getFirstVisiblePosition());

        pick(picker, "Mapp");
        assertTrue(picker.get().isFinishing());
        assertEquals("Mapp " + launcher.getString(R.string.changedAppMsg), ShadowToast.getTextOfLatestToast());
        // The picker finished after the tap. Resuming the launcher must show the new icon on tile
        // 3 and launch the new component.
        controller.start().resume();
        idle();
        assertSame(newIcon, tileIcon(3));
        tile(3).performClick();
        assertEquals(new ComponentName("test.app.m", "test.app.m.MainActivity"), nextStartedActivity().getComponent());

        // A full destroy and a fresh startHome show that the binding was stored, not only held in
        // memory.
        controller.pause().stop().destroy();
        startHome();
        assertSame(newIcon, tileIcon(3));
        tile(3).performClick();
        assertEquals("test.app.m", nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pickerListsTheAppsAnewInOrderAfterAPackageChange() {
        installApp("test.app.a", "Aapp");
        installApp("test.app.z", "Zapp");
        startHome();
        tile(3).performLongClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        ActivityController<BindAppActivity> picker = openPicker();

        installApp("test.app.k", "Kapp");
        // The package-added broadcast is delivered straight to AppListener. The pause and resume
        // of the picker must then rebuild its list in alphabetical order, with a letter header
        // before each group, the launcher itself included.
        new AppListener().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:test.app.k")));
        picker.pause().resume();
        layOut(picker.get().getListView());
        assertEquals(asList("A", "Aapp", "K", "Kapp", "N", "Next Generation Launcher", "Z", "Zapp"),
                texts(picker.get().getListView()));
    }

    @Test
    public void rebindingWritesTheTileThatWasPressed() {
        installLetterApps();
        // The preference switches the picker to list rows. The first child is then the header "A"
        // alone, which is what the assertion below checks.
        prefs().edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").commit();
        startHome();

        showMapFace();
        // Rebinding from the map face must write tile 9, while tile 1 keeps "Maps". This shows the
        // picker writes the tile that was pressed.
        HomeFragment.mapViewBase.performLongClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        ActivityController<BindAppActivity> picker = openPicker();
        assertEquals(asList("A"), texts(picker.get().getListView().getChildAt(0)));
        pick(picker, "Xapp");
        controller.start().resume();
        assertEquals("Xapp", storedTile(9).getAppName());
        assertEquals("Maps", storedTile(1).getAppName());

        tile(4).performLongClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        pick(openPicker(), "Yapp");
        controller.start().resume();
        assertEquals("Yapp", storedTile(4).getAppName());
        assertEquals("Xapp", storedTile(9).getAppName());

        // Tile 5 is opened with a plain click rather than a long press. Its stored package name
        // takes the form activity##package.
        tile(5).performClick();
        clickText(AppConstant.launcherActivityDialogLayout.getChildAt(0), launcher.getString(R.string.changeApp));
        pick(openPicker(), "Zapp");
        controller.start().resume();
        assertEquals("Zapp", storedTile(5).getAppName());
        assertEquals("test.app.z.MainActivity##test.app.z", storedTile(5).getPackageName());
        assertEquals("Yapp", storedTile(4).getAppName());
        assertEquals("Xapp", storedTile(9).getAppName());
    }

    @Test
    public void noteAndCloudIconsGoToMusicAndWeatherPages() {
        startHome();
        // Child 14 of the base layout is expected to move the pager to page 0, and child 15 to
        // move it to page 2, each after one second of idle time.
        HomeFragment.fragmentHomeBase1.getChildAt(14).performClick();
        idleFor(1000);
        assertEquals(0, Launcher.mPager.getCurrentItem());
        Launcher.mPager.setCurrentItem(1);
        idleFor(1000);
        HomeFragment.fragmentHomeBase1.getChildAt(15).performClick();
        idleFor(1000);
        assertEquals(2, Launcher.mPager.getCurrentItem());
    }

    /**
     * Sets the three states the status panel shows: Wi-Fi through WifiManager, Bluetooth through
     * the adapter's shadow, and airplane mode as 1 or 0 in Settings.Global.
     */
    private static void setStatus(boolean wifi, boolean bluetooth, boolean airplane) {
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(bluetooth);
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, airplane ? 1 : 0);
    }

    private static void installComponent(String pkg, String activity) {
        // The package is installed with its own name as label. An activity is then added so that
        // an intent for that component resolves.
        installApp(pkg, pkg);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, activity));
    }

    /** Apps "Aapp" .. "Zapp" in packages test.app.a .. test.app.z. */
    private static void installLetterApps() {
        // The loop runs from 'a' to 'z', 26 steps, and upper-cases the label's first letter: 'm'
        // gives package test.app.m labelled "Mapp".
        for (char letter = 'a'; letter <= 'z'; letter++) {
            installApp("test.app." + letter, Character.toUpperCase(letter) + "app");
        }
    }

    /**
     * A face counts as shown only if it is VISIBLE and its parent is the base layout. A face that
     * is visible but detached fails.
     */
    private static void assertShown(View face) {
        assertEquals(View.VISIBLE, face.getVisibility());
        assertSame(HomeFragment.fragmentHomeBase1, face.getParent());
    }

    /**
     * From the design face, two right clicks pass the clock face and stop on the map face. Called
     * from any other face, it lands elsewhere.
     */
    private static void showMapFace() {
        HomeFragment.middleRightClick.performClick();
        HomeFragment.middleRightClick.performClick();
    }

    /** The date cell of the grid outlined as today. */
    private static TextView todayCell(LinearLayout grid) {
        TextView found = null;
        // Rows before index 2 are skipped, and row 0 holds the month name. If a second outlined
        // cell turns up, assertEquals(null, found) fails the test, so at most one cell may be
        // marked.
        for (int row = 2; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (cells.getChildAt(i).getBackground() instanceof GradientDrawable) {
                    assertEquals(null, found);
                    found = (TextView) cells.getChildAt(i);
                }
            }
        }
        // Null when no cell has a GradientDrawable background.
        return found;
    }

    /** The view laid out at that size and drawn into a bitmap. */
    private static Bitmap drawAt(View view, int width, int height) {
        // The view is laid out directly to the given bounds, without a measure pass, and then
        // drawn onto a new ARGB_8888 bitmap of the same size.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The home tile holding tile number n. */
    private static View tile(int n) {
        // Tiles are found by their TILE_NUM tag, compared as a boxed Integer so that views with no
        // tag or another tag type do not match. The test fails when no tile has that number.
        View tile = findView(HomeFragment.fragmentHomeBase1,
                view -> Integer.valueOf(n).equals(view.getTag(R.string.TILE_NUM)));
        assertNotNull("tile " + n, tile);
        return tile;
    }

    private static Drawable tileIcon(int n) {
        // The icon is read from the tile's first child, which is cast to ImageView.
        return ((ImageView) ((ViewGroup) tile(n)).getChildAt(0)).getDrawable();
    }

    /** Clicks the nearest clickable view holding that text. */
    private static void clickText(View root, String text) {
        // Fails with the text as its message when the text is not found. Otherwise the tap goes to
        // the nearest clickable view, so a label inside a button still presses the button.
        View view = findText(root, text);
        assertNotNull(text, view);
        clickNearestClickable(view);
    }

    /** Starts the tile picker as Change app asked, with the launcher behind it. */
    private ActivityController<BindAppActivity> openPicker() {
        // The picker must be the next started activity. The launcher is paused and stopped as when
        // the picker covers it, and the picker is built from that same intent, so its extras name
        // the tile.
        Intent intent = nextStartedActivity();
        assertEquals(BindAppActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<BindAppActivity> picker = Robolectric.buildActivity(BindAppActivity.class, intent).setup();
        idle();
        // Robolectric does not lay out the list on its own, so the list is laid out here to create
        // its rows before they are searched.
        layOut(picker.get().getListView());
        return picker;
    }

    /** Taps the app with that label in the picker, as a grid icon or a list row. */
    private static void pick(ActivityController<BindAppActivity> picker, String label) {
        ListView list = picker.get().getListView();
        // Scrolls one screen at a time, resetting the selection to the last visible row, until the
        // label appears or the last row is visible.
        while (findText(list, label) == null && list.getLastVisiblePosition() < list.getCount() - 1) {
            list.setSelection(list.getLastVisiblePosition());
            layOut(list);
        }
        TextView text = findText(list, label);
        assertNotNull(label, text);
        View row = text;
        // Climbs from the label to the list's direct child, the row view that performItemClick
        // expects.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // A label inside a LinearLayout is taken as a list row and clicked through the list.
        // Otherwise it is taken as a grid cell, and the view found at child 0 of child 0 of its
        // parent receives the click.
        if (text.getParent() instanceof LinearLayout) {
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            ((ViewGroup) ((ViewGroup) text.getParent()).getChildAt(0)).getChildAt(0).performClick();
        }
        idle();
        // The picker is torn down after the tap, so the next openPicker builds a new one.
        picker.pause().stop().destroy();
    }

    private static void layOut(ListView list) {
        // Measures and lays out the list at a fixed 720 x 1100, so the number of visible rows is
        // the same on every run, then idles so that posted work runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1100);
        idle();
    }

    private static DefaultApps storedTile(int tileNo) {
        // Opens a new connection on each call and reads all rows, so the result reflects what the
        // picker wrote, and closes the connection before searching.
        DatabaseConn databaseConn = new DatabaseConn(app());
        databaseConn.open();
        List<DefaultApps> tiles = databaseConn.getAllAppInfo();
        databaseConn.close();
        for (DefaultApps tile : tiles) {
            if (tile.getTileNo() == tileNo) {
                return tile;
            }
        }
        // Fails the test when no stored row has that tile number.
        throw new AssertionError("no tile " + tileNo);
    }
}
