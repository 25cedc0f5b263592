/*
 * Tests the settings overlay opened from the gear on the home page, and the screens it leads to.
 * openSettings finds the gear by its drawable resource and taps its parent. A tapped row is
 * checked through the next intent the app asked to start. A screen the launcher opens is built by
 * openFromLauncher from that very intent, after the launcher is paused and stopped. backToLauncher
 * then resumes the same controller and rereads controller.get(), because the launcher may have
 * recreated itself. Colours are checked by rendering views into bitmaps with native graphics;
 * restart runs the stop-and-restart cycle that the rate-prompt and ad counters count.
 */
package com.cyroza.nextgenerationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.customviews.WallPaperView;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;
import com.cyroza.nextgenerationlauncher.otheractivity.BackGroundWallpaper;
import com.cyroza.nextgenerationlauncher.otheractivity.LanguageActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Jobs 24-29: the settings panel from the gear, theme colour, wallpaper, language, rate prompt, ads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends LauncherTestCase {

    /**
     * This is the default background's colour at (0.25, 0.36). Each channel is 0x12, which is 18,
     * so tint maps it to black.
     */
    private static final int DARK_FIELD = Color.parseColor("#121212");

    // Job 24
    @Test
    public void settingsPanelListsRowsAndSendsTheirIntents() {
        startHome();
        View panel = openSettings();
        for (int row : new int[]{R.string.themeColor, R.string.background, R.string.hiddenApps, R.string.language,
                R.string.moreApp, R.string.share, R.string.rateUs, R.string.feedback, R.string.privacy_policy}) {
            assertNotNull(findText(panel, launcher.getString(row)));
        }
        // While no other home app is preferred, the make-default row stays out of the panel.
        assertNull(findText(panel, launcher.getString(R.string.make_default_launcher)));

        makeOtherAppDefaultHome();
        panel = openSettings();
        // A device without a home settings screen: the tap opens nothing and the launcher stays.
        shadowOf(app()).checkActivities(true);
        click(panel, launcher.getString(R.string.make_default_launcher));
        assertNull(nextStartedActivity());
        shadowOf(app()).checkActivities(false);
        click(panel, launcher.getString(R.string.make_default_launcher));
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStartedActivity().getAction());
        click(panel, launcher.getString(R.string.moreApp));
        assertTrue(nextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev"));
        click(panel, launcher.getString(R.string.rateUs));
        assertEquals("https://play.google.com/store/apps/details?id=com.cyroza.nextgenerationlauncher",
                nextStartedActivity().getDataString());
        click(panel, launcher.getString(R.string.feedback));
        // Feedback wraps a mailto intent in a chooser, and chosen unwraps it.
        assertEquals("mailto", chosen(nextStartedActivity()).getData().getScheme());
        click(panel, launcher.getString(R.string.privacy_policy));
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        click(panel, launcher.getString(R.string.share));
        Intent share = chosen(nextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.cyroza.nextgenerationlauncher"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    // Job 25
    @Test
    public void swatchOrMoreColoursSetsThemeColourAndLauncherComesBackInIt() {
        startHome();
        click(openSettings(), launcher.getString(R.string.themeColor));
        View colours = AppConstant.settingsDialogLayout;
        assertEquals(View.VISIBLE, colours.getVisibility());
        Launcher before = launcher;
        swatch(colours, Color.RED).performClick();
        idle();
        // The theme change recreates the activity inside the same controller, so the instance is
        // read again; assertNotSame proves the recreation.
        launcher = controller.get();
        assertNotSame(before, launcher);
        // The colour is stored as six hex digits without "#".
        assertEquals("FF0000", prefs().getString("THEME_COLOR", null));
        assertEquals(Color.RED, tint(pixel(Launcher.mainBackGroundWall, 0.5f, 0.5f)));

        click(openSettings(), launcher.getString(R.string.themeColor));
        click(AppConstant.settingsDialogLayout, launcher.getString(R.string.moreColors));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        // A tap at half the hue bar's height selects hue 180, cyan, which is stored as "00FFFF".
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 2f, 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, hue.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        launcher = controller.get();
        assertEquals("00FFFF", prefs().getString("THEME_COLOR", null));
        assertEquals(Color.CYAN, tint(pixel(Launcher.mainBackGroundWall, 0.5f, 0.5f)));
    }

    // Job 26
    @Test
    public void wallpaperPickerShowsFifteenAndLauncherComesBackWithTheChoice() {
        startHome();
        // The default background is checked at this point first, so the later green check has a
        // baseline to compare against.
        assertEquals(DARK_FIELD, pixel(Launcher.mainBackGroundWall, 0.25f, 0.36f));
        click(openSettings(), launcher.getString(R.string.background));
        Activity picker = openFromLauncher(BackGroundWallpaper.class);
        View grid = picker.getWindow().getDecorView();
        assertEquals(15, findAll(grid, WallPaperView.class).size());
        // Scrolled to the bottom, the last row (wallpaper 15) shows whole.
        findAll(grid, ScrollView.class).get(0).fullScroll(View.FOCUS_DOWN);
        // Two levels up from the fifteenth WallPaperView is the row that holds it. Its visible
        // rect must equal its full height, so no part is clipped.
        View lastRow = (View) findAll(grid, WallPaperView.class).get(14).getParent().getParent();
        Rect shown = new Rect();
        assertTrue(lastRow.getGlobalVisibleRect(shown));
        assertEquals(lastRow.getHeight(), shown.height());

        // The label must match exactly, two spaces included.
        click(grid, launcher.getString(R.string.wallpaper) + "  7");
        assertTrue(picker.isFinishing());
        backToLauncher();
        assertEquals(7, prefs().getInt(AppConstant.SELECTED_WALLPAPER, 0));
        // Wallpaper 7 is a square: its corner shows where the default's diamond leaves the field dark.
        int corner = pixel(Launcher.mainBackGroundWall, 0.25f, 0.36f);
        // At least 60 above DARK_FIELD's green of 18 means a green above 78.
        assertTrue(Color.green(corner) > Color.green(DARK_FIELD) + 60);
    }

    // Job 27
    @Test
    public void languagePickerStoresLanguageAndLauncherComesBackInThatLocale() {
        // Picking a language changes the process-wide default locale, so it is restored even when
        // an assert fails.
        Locale original = Locale.getDefault();
        try {
            startHome();
            click(openSettings(), launcher.getString(R.string.language));
            Activity picker = openFromLauncher(LanguageActivity.class);
            ListView list = picker.findViewById(R.id.listViewLanguage);
            assertEquals(23, list.getAdapter().getCount());
            assertEquals("français (French)", list.getAdapter().getItem(4));
            // A real row view from the adapter is passed, so the click handler receives an actual
            // view.
            list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
            assertTrue(picker.isFinishing());
            backToLauncher();

            assertEquals("fr", prefs().getString("LANGUAGE_CODE", null));
            // The weekday view now shows today's day name formatted in French.
            assertEquals(new SimpleDateFormat("EEEE", Locale.FRENCH).format(new Date()),
                    HomeFragment.dayTv.getText().toString());
            assertNotNull(findText(openSettings(), "français (French)"));
        } finally {
            Locale.setDefault(original);
        }
    }

    // Job 28
    @Test
    public void ratePromptComesAtTargetAndRateStopsIt() {
        startHome();
        View overlay = AppConstant.launcherActivityDialogLayout;
        // After the first start, seven restarts pass with the overlay hidden; it shows after the
        // seventh.
        for (int start = 2; start < 9; start++) {
            assertEquals("start " + start, View.GONE, overlay.getVisibility());
            restart();
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(findText(overlay, launcher.getString(R.string.rateOurApp)));

        click(overlay, launcher.getString(R.string.rateUs));
        // Rating opens the app's store listing through a market-scheme intent. The overlay hides,
        // and the next restart shows it no more.
        assertEquals("market://details?id=com.cyroza.nextgenerationlauncher", nextStartedActivity().getDataString());
        assertEquals(View.GONE, overlay.getVisibility());
        restart();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void remindLaterRestartsTheCountAndRatedStaysQuiet() {
        // Running index 8, outside first-run initialisation, is enough for the prompt to show on
        // this first start.
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                .putInt("APP_RATER_RUNNING_INDEX", 8).commit();
        startHome();
        View overlay = AppConstant.launcherActivityDialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(overlay, launcher.getString(R.string.remindLater));
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(nextStartedActivity());
        // After "remind later", eight restarts stay quiet and the ninth shows the prompt again.
        for (int start = 1; start < 9; start++) {
            restart();
            assertEquals("start " + start, View.GONE, overlay.getVisibility());
        }
        restart();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        overlay.setVisibility(View.GONE);
        // Once the rating is marked done, the prompt stays hidden even though the count has
        // reached its target again.
        prefs().edit().putBoolean("IS_RATING_DONE", true).commit();
        restart();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    // Job 29
    @Test
    public void adsRunThroughTheStandInAndShowNothing() {
        // A stored count of 4 is reset to 0 by this start. Nothing is loaded or started, the
        // banner stays empty, and one restart counts up to 1.
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                .putInt("ADS_COUNT_VALUE_KEY", 4).commit();
        startHome();
        assertFalse(Launcher.interstitial.isLoaded());
        assertEquals(0, prefs().getInt("ADS_COUNT_VALUE_KEY", -1));
        assertNull(nextStartedActivity());
        AdView banner = findAll(HomeFragment.slidingUpPanelLayout, AdView.class).get(0);
        assertEquals(0, banner.getChildCount());
        restart();
        assertEquals(1, prefs().getInt("ADS_COUNT_VALUE_KEY", -1));
    }

    /** Taps the gear on the home page's design face; answers the overlay holding the settings. */
    private View openSettings() {
        // Every icon whose drawable came from R.drawable.settings has its parent tapped, because
        // the parent carries the listener.
        for (ImageView icon : findAll(HomeFragment.middleView, ImageView.class)) {
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.settings) {
                ((View) icon.getParent()).performClick();
            }
        }
        idle();
        assertEquals(View.VISIBLE, AppConstant.launcherActivityDialogLayout.getVisibility());
        return AppConstant.launcherActivityDialogLayout;
    }

    /** The launcher goes to the background and the activity it asked for starts. */
    private <T extends Activity> T openFromLauncher(Class<T> type) {
        Intent intent = nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the launcher puts it in the background, as when the system opens
        // the other screen. The screen is built from the recorded intent, so any extras reach it.
        controller.pause().stop();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The launcher comes to the front again (and recreates itself when asked to). */
    private void backToLauncher() {
        // Restart and resume bring the same launcher back. The 100 ms idle lets a posted
        // recreation finish, after which the controller may hold a new instance.
        controller.restart().resume();
        idleFor(100);
        launcher = controller.get();
    }

    private void restart() {
        // A full stop-and-restart cycle, which the launch counters behind the rate prompt and ads
        // count as one more start.
        controller.pause().stop().restart().resume();
        idle();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This returns the intent the chooser wraps, after checking that the outer intent really
        // is a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Another installed home app, which the system uses as the default home (also for FrameTest). */
    static void makeOtherAppDefaultHome() {
        ComponentName other = installApp("com.example.otherhome", "Other Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // This adds a HOME/DEFAULT filter on top of the LAUNCHER one installApp gave.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, filter);
        // Recording the other app as the preferred home makes the launcher stop counting itself as
        // the default, which brings the make-default row into the panel.
        app().getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);
    }

    /** The colour swatch drawn in that colour. */
    private static View swatch(View root, int color) {
        for (TextView view : findAll(root, TextView.class)) {
            // A swatch is a TextView whose GradientDrawable background has that exact solid
            // colour; the first match in tree order wins.
            if (view.getBackground() instanceof GradientDrawable
                    && ((GradientDrawable) view.getBackground()).getColor().getDefaultColor() == color) {
                return view;
            }
        }
        throw new AssertionError("no swatch");
    }

    /** The pure colour a shade of it over the dark field comes from. */
    private static int tint(int pixel) {
        // Each channel above 80 becomes 255 and any other becomes 0. For example, (200, 30, 30)
        // gives pure red and DARK_FIELD gives black.
        return Color.rgb(Color.red(pixel) > 80 ? 255 : 0, Color.green(pixel) > 80 ? 255 : 0, Color.blue(pixel) > 80 ? 255 : 0);
    }

    /** The colour the view draws at that fraction of its width and height. */
    private static int pixel(View view, float x, float y) {
        // The whole view is rendered into a bitmap of its size, then read at the truncated
        // fraction: 0.5 of a 360-pixel width reads column 180.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (view.getWidth() * x), (int) (view.getHeight() * y));
    }
}
