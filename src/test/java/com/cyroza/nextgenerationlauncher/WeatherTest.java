/*
 * Tests the weather page (pager item 2) and WeatherActivity against the local WeatherServer,
 * reached through the HTTPS proxy properties. Each test first seeds shared preferences, then
 * drives the UI by clicking views and idling the main looper so posted work finishes. It then
 * reads results from static views on WeatherFragment and WeatherActivity and from the stored
 * preferences. Every test gets a fresh server and a connected network in the @Before step, and
 * @After removes both proxy properties and stops the server.
 */
package com.cyroza.nextgenerationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.fragments.WeatherFragment;
import com.cyroza.nextgenerationlauncher.weatheractivity.WeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import weatherservice.WeatherServer;

// Jobs 22-23: the weather page and the weather screen, the service's replacement behind the HTTPS
// proxy setting.
public class WeatherTest extends LauncherTestCase {

    /**
     * Started anew before each test; refreshSpinEnds stops it partway through to make the service
     * unreachable.
     */
    private WeatherServer server;

    @Before
    public void startWeatherService() throws IOException {
        server = WeatherServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // Tests begin online; offlineRefreshAsksForTheInternet switches the network off after the
        // page is up.
        online(true);
    }

    @After
    public void stopWeatherService() {
        // Cleared so that a later test in the same JVM does not reach a proxy port that no longer
        // listens.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop();
    }

    private static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports no connection; a connected
        // Wi-Fi info stands for online.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void startOnWeatherPage() {
        startHome();
        // Passing false skips the smooth scroll, so item 2 is current at once rather than after an
        // animation.
        Launcher.mPager.setCurrentItem(2, false);
        idle();
    }

    private static void click(View view) {
        view.performClick();
        // Clicks only post work to the main looper, so idling is needed before the caller can
        // assert on the result.
        idle();
    }

    /** The shown TextView under root with exactly that text, or null. */
    private static TextView findShownText(View root, String text) {
        // isShown is false when the view or any ancestor is hidden, so text left in a hidden part
        // of a dialog does not match.
        return (TextView) findView(root, view -> hasText(view, text) && view.isShown());
    }

    private static EditText cityField(View root) {
        // Takes the first EditText that findView meets under root as the city field.
        return (EditText) findView(root, view -> view instanceof EditText);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The cloud on the weather page opens the weather screen. */
    private WeatherActivity openWeatherScreen() {
        // Robolectric records the start request instead of launching it, so the intent is read
        // back and the activity is built from it by hand.
        click(WeatherFragment.weatherFragment.getChildAt(6));
        Intent intent = nextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void weatherPage() {
        // TEMP_CITY and TEMP_CURRENT are stored before the page starts, so the first values shown
        // come from preferences, not from the service.
        prefs().edit().putString(AppConstant.TEMP_CITY, "Tokyo").putInt(AppConstant.TEMP_CURRENT, 5).commit();
        startOnWeatherPage();
        assertEquals("5°C", text(WeatherFragment.tempTV));
        assertEquals("5 - 5°C", text(WeatherFragment.dayOneTemp));
        assertEquals("2 - 8°C", text(WeatherFragment.dayTwoTemp));
        assertEquals("2 - 8°C", text(WeatherFragment.daySixTemp));

        // The refresh asks the server for the stored city; its answer replaces the temperature and
        // range and stores the condition, while the city stays Tokyo.
        click(WeatherFragment.refreshIV);
        assertEquals("17°C", text(WeatherFragment.tempTV));
        assertEquals("14 - 20°C", text(WeatherFragment.dayThreeTemp));
        assertEquals("14 - 20°C", text(WeatherFragment.dayFourTemp));
        assertEquals("Clear", prefs().getString(AppConstant.TEMP_CONDITION, null));
        assertEquals("Tokyo", prefs().getString(AppConstant.TEMP_CITY, null));
    }

    @Test
    public void offlineRefreshAsksForTheInternet() {
        startOnWeatherPage();
        online(false);
        click(WeatherFragment.refreshIV);
        // With no active network the refresh only shows the connect-to-internet text, and the
        // temperature stays at the default.
        assertNotNull(findShownText(launcher.getWindow().getDecorView(), launcher.getString(R.string.connectToInternet)));
        assertEquals(AppConstant.DEF_TEMP_CURRENT + "°C", text(WeatherFragment.tempTV));
    }

    @Test
    public void fahrenheitIsConvertedFromStoredCelsius() {
        // Values are stored in Celsius and converted for display: 20 becomes 20×9/5+32 = 68, 17
        // becomes 62.6 and 23 becomes 73.4, shown as 62 and 73, so the fraction is dropped rather
        // than rounded.
        prefs().edit().putString(AppConstant.TEMP_UNIT, "F").putInt(AppConstant.TEMP_CURRENT, 20)
                .putInt(AppConstant.TEMP_MIN, 17).putInt(AppConstant.TEMP_MAX, 23).commit();
        startOnWeatherPage();
        assertEquals("68°F", text(WeatherFragment.tempTV));
        assertEquals("62 - 73°F", text(WeatherFragment.dayFiveTemp));
        openWeatherScreen();
        assertEquals("68°F", text(WeatherActivity.tempTV));
        assertEquals("62 - 73°F", text(WeatherActivity.maxMinTV));
        assertEquals("Fahrenheit", text(WeatherActivity.currentUnitTV));
    }

    @Test
    public void weatherScreen() {
        startOnWeatherPage();
        WeatherActivity activity = openWeatherScreen();
        assertEquals("London", text(WeatherActivity.locationTV));
        assertEquals("15°C", text(WeatherActivity.tempTV));
        assertEquals("Clouds", text(WeatherActivity.conditionTV));
        assertEquals("11 - 18°C", text(WeatherActivity.maxMinTV));
        // Before any refresh, the date line shows the default last-refresh text.
        assertEquals(AppConstant.DEF_TEMP_LAST_REFRESH_TIME, text(WeatherActivity.dateTimeTV));

        // Refresh: London from the service.
        click((View) WeatherActivity.lastRefreshLayout.getParent());
        // The refresh fetches London from the server and also replaces the date line.
        assertEquals("11°C", text(WeatherActivity.tempTV));
        assertEquals("8 - 14°C", text(WeatherActivity.maxMinTV));
        assertNotEquals(AppConstant.DEF_TEMP_LAST_REFRESH_TIME, text(WeatherActivity.dateTimeTV));

        // Change city: Paris, confirmed.
        click((View) WeatherActivity.currentCityLayout.getParent());
        View dialog = AppConstant.weatherActivityDialogLayout;
        // Lower case is enough, because the server compares city names without regard to case.
        cityField(dialog).setText("paris");
        click(findShownText(dialog, "Check city"));
        // The found name is expected with a leading space.
        assertNotNull(findShownText(dialog, " Paris"));
        assertNotNull(findShownText(dialog, activity.getString(R.string.is_this_correct)));
        click(findShownText(dialog, "Yes"));
        // Yes hides the dialog, stores the city and refills the screen from the service's answer
        // for Paris.
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals("Paris", prefs().getString(AppConstant.TEMP_CITY, null));
        assertEquals("Paris", text(WeatherActivity.locationTV));
        assertEquals("Paris", text(WeatherActivity.currentCityTV));
        assertEquals("14°C", text(WeatherActivity.tempTV));
        assertEquals("Clear", text(WeatherActivity.conditionTV));

        // Temperature unit: Fahrenheit here and on the weather page.
        click((View) WeatherActivity.currentUnitLayout.getParent());
        click(findShownText(dialog, "Fahrenheit"));
        assertEquals("F", prefs().getString(AppConstant.TEMP_UNIT, null));
        // Paris at 14°C gives 14×9/5+32 = 57.2, shown as 57.
        assertEquals("57°F", text(WeatherActivity.tempTV));
        assertEquals("51 - 62°F", text(WeatherActivity.maxMinTV));
        assertEquals("Fahrenheit", text(WeatherActivity.currentUnitTV));
        activity.onBackPressed();
        // Back on the launcher, the activity is paused and resumed, then the looper is idled,
        // before the page is expected to show the unit chosen on the weather screen.
        controller.pause().resume();
        idle();
        assertEquals("57°F", text(WeatherFragment.tempTV));
    }

    @Test
    public void changeCityChecks() {
        startOnWeatherPage();
        WeatherActivity activity = openWeatherScreen();
        click((View) WeatherActivity.currentCityLayout.getParent());
        View dialog = AppConstant.weatherActivityDialogLayout;
        EditText field = cityField(dialog);

        // An empty or blank field: a toast, no lookup.
        for (String blank : new String[] {"", "   "}) {
            field.setText(blank);
            ShadowToast.reset();
            click(findShownText(dialog, "Check city"));
            assertEquals(activity.getString(R.string.enterCityName), ShadowToast.getTextOfLatestToast());
        }

        // A city the service does not know (404); Clear resets.
        field.setText("Atlantis");
        click(findShownText(dialog, "Check city"));
        assertNotNull(findShownText(dialog, activity.getString(R.string.unableToFindCity)));
        click(findShownText(dialog, "Clear"));
        assertEquals("", field.getText().toString());
        assertNotNull(findShownText(dialog, "Check city"));

        // A two-word name is found; No resets and keeps the stored city.
        field.setText("New York");
        click(findShownText(dialog, "Check city"));
        assertNotNull(findShownText(dialog, " New York"));
        click(findShownText(dialog, "No"));
        assertEquals("", field.getText().toString());
        assertNotNull(findShownText(dialog, "Check city"));
        assertNull(findShownText(dialog, " New York"));
        assertEquals("London", text(WeatherActivity.locationTV));
        // No stored city is expected, because nothing in this test chose one.
        assertNull(prefs().getString(AppConstant.TEMP_CITY, null));
    }

    @Test
    public void refreshSpinEnds() {
        startOnWeatherPage();
        // The service out of reach: the spin ends with the empty answer.
        server.stop();
        click(WeatherFragment.refreshIV);
        assertNull(WeatherFragment.refreshIV.getAnimation());
        // Within the two-hour limit no request goes out: the icon turns once.
        prefs().edit().putString(AppConstant.TEMP_LAST_NETW_CALL_TIME, new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",
                Locale.ENGLISH).format(new Date())).commit();
        click(WeatherFragment.refreshIV);
        // The canvas matches the 720 by 1280 screen; each of the 50 steps draws the window so the
        // icon's one turn advances to its end.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        stepFrames(50, () -> launcher.getWindow().getDecorView().draw(canvas));
        assertNull(WeatherFragment.refreshIV.getAnimation());
    }

    @Test
    public void dayCheck() {
        prefs().edit().putInt(AppConstant.TEMP_CURRENT, 5).commit();
        startOnWeatherPage();
        // A new day: the arcs are rebuilt with their temperatures.
        prefs().edit().putInt("SAVED_DATE1", 0).commit();
        idleFor(2000);
        assertEquals("5 - 5°C", text(WeatherFragment.dayOneTemp));
        assertEquals("2 - 8°C", text(WeatherFragment.daySixTemp));
        // The launcher closed on the weather page: the check stops.
        controller.pause().stop().destroy();
        controller = null;
        prefs().edit().putInt("SAVED_DATE1", 0).commit();
        idleFor(2500);
        // The default of 32 tells a missing key apart from the stored 0; finding 0 still shows
        // that no check rewrote the date after the launcher was destroyed.
        assertEquals(0, prefs().getInt("SAVED_DATE1", 32));
    }
}
