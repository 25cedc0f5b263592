/*
 * Builds a full-screen weather screen in code from values cached in shared preferences, and offers
 * static helpers that redraw it when new data arrives. onCreate reads the stored city, condition
 * and temperatures, creates the text views and a bottom panel with three tappable rows (refresh,
 * change city, temperature unit), and publishes the views, context, typeface and theme color in
 * static fields. The static methods later write new readings into preferences and, once those
 * static views exist, redraw them and play a flip animation. setDialogData fills the change-city
 * dialog from a lookup result and keeps that JSON in pendingCityJson. Whichever dialog a row opens
 * is hosted in one shared overlay, AppConstant.weatherActivityDialogLayout.
 */
package com.cyroza.nextgenerationlauncher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and settings live in static fields, so only one instance's screen is reachable at a time:
 * each onCreate overwrites them, and the static redraw helpers skip drawing while the views are
 * still null.
 */
public class WeatherActivity extends AppCompatActivity{

    /**
     * Both point at the activity once onCreate runs; onBackPressed finishes through
     * weatherActivityCtx, and the click handlers use weatherCtx for resources, network checks and
     * toasts.
     */
    public static Context weatherCtx;
    public static Activity weatherActivityCtx;

    /**
     * Chosen in onCreate from the IS_FONT_DIGITAL preference and used for every text view and
     * passed to the dialog builders.
     */
    public static Typeface typeface;
    /**
     * Assigned in onCreate and read by the row click handlers; the static helpers take their own
     * SharedPreferences argument instead.
     */
    static SharedPreferences preferences;
    // Weather JSON of the city waiting for confirmation in the change-city dialog
    static String pendingCityJson = "";
    /**
     * Six hex digits without '#', defaulting to 00FF00; onCreate prefixes '#' for the temperature
     * texts and '#80' (an alpha byte, about half opacity) for the dividers, so the value must be
     * exactly six digits for both forms to parse.
     */
    public static String themeColor;
    public static String statusBarColor;
    /**
     * Created in onCreate rather than inflated, so they stay null until the screen is built;
     * onYesBtnWeatherData and updateWeatherUnit check for that before writing to them.
     */
    public static LinearLayout weatherLocationTVLayout, currentCityLayout, currentUnitLayout;
    public static TextView locationTV, currentCityTV, currentUnitTV;
    public static TextView tempTV, conditionTV, maxMinTV, lastRefreshTV, dateTimeTV;
    public static LinearLayout lastRefreshLayout;

    /**
     * Overlay from the layout file; onBackPressed hides it first whenever it is visible.
     */
    static RelativeLayout progressBarLayout;

    /**
     * Gives each of the three views a card-flip effect by animating scaleX from 1 to 0 in 100 ms,
     * then from 0 back to 1 in another 100 ms, so each view is back at full width about 200 ms
     * after the call. The three views animate at the same time and independently; no text changes
     * here, so callers set the new text before calling.
     */
    public static void flipAnimation(View tv0, View tv1, View tv2){

        final ObjectAnimator oa1_0 = ObjectAnimator.ofFloat(tv0, "scaleX", 1f, 0f);
        final ObjectAnimator oa2_0 = ObjectAnimator.ofFloat(tv0, "scaleX", 0f, 1f);
        oa1_0.setInterpolator(new DecelerateInterpolator());
        oa1_0.setDuration(100);
        oa2_0.setDuration(100);
        oa2_0.setInterpolator(new AccelerateDecelerateInterpolator());

        // Starting the regrow from the shrink's end listener, rather than starting both at once,
        // keeps the two scaleX animators from fighting over the same property.
        oa1_0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2_0.start();
            }
        });
        oa1_0.start();

        // Same shrink-then-grow pair for the second view.
        final ObjectAnimator oa1_1 = ObjectAnimator.ofFloat(tv1, "scaleX", 1f, 0f);
        final ObjectAnimator oa2_1 = ObjectAnimator.ofFloat(tv1, "scaleX", 0f, 1f);
        oa1_1.setInterpolator(new DecelerateInterpolator());
        oa1_1.setDuration(100);
        oa2_1.setDuration(100);
        oa2_1.setInterpolator(new AccelerateDecelerateInterpolator());

        oa1_1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2_1.start();
            }
        });
        oa1_1.start();

        // Same shrink-then-grow pair for the third view.
        final ObjectAnimator oa1_2 = ObjectAnimator.ofFloat(tv2, "scaleX", 1f, 0f);
        final ObjectAnimator oa2_2 = ObjectAnimator.ofFloat(tv2, "scaleX", 0f, 1f);
        oa1_2.setInterpolator(new DecelerateInterpolator());
        oa1_2.setDuration(100);
        oa2_2.setDuration(100);
        oa2_2.setInterpolator(new AccelerateDecelerateInterpolator());

        oa1_2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2_2.start();
            }
        });
        oa1_2.start();
    }

    /**
     * Looks up the shared dialog overlay, stores it in AppConstant, where onBackPressed and the
     * row click handlers read it, and starts it hidden; it has to run after setContentView,
     * because findViewById searches the inflated layout.
     */
    private void initializeDialogLayout() {

        AppConstant.weatherActivityDialogLayout = findViewById(R.id.weatherActivityDialogLayout);
        // A tap that reaches the overlay itself closes it, acting like a tap outside the dialog.
        AppConstant.weatherActivityDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
            }
        });
        AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
    }

    /**
     * Takes a weather JSON string, saves the city, condition, current temperature, derived min and
     * max and a timestamp into preferences, then redraws the screen if its views exist. Every JSON
     * read happens before the first write, so a malformed or incomplete result is only logged and
     * leaves preferences untouched. An empty string does nothing, and result must not be null
     * because equals is called on it.
     */
    public static void onYesBtnWeatherData(SharedPreferences preferences, String result) {

        if (!result.equals("")) {

            try {
                JSONObject jsonObj = new JSONObject(result);
                String temp_city = jsonObj.get("name").toString();
                // The condition is the main field of the first element of the weather array.
                String temp_condition = ((JSONObject) jsonObj.getJSONArray("weather").get(0)).get("main").toString();

                // getInt truncates a fractional temp toward zero, so 21.7 becomes 21 and -3.6
                // becomes -3; min and max are then computed from that integer by Util rather than
                // read from the JSON.
                int temp_current = ((JSONObject) jsonObj.get("main")).getInt("temp");
                int temp_min = Util.getMinTemp(temp_current);
                int temp_max = Util.getMaxTemp(temp_current);

                Calendar instance = Calendar.getInstance();

                // Day-month-year with a 12-hour clock and an AM/PM marker, in English so the
                // marker does not depend on the device locale; the refresh row uses the same
                // pattern.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                Date resultdate = new Date(instance.getTime().getTime());
                String dateTimeStr = formatter.format(resultdate.getTime());

                // Each value uses its own editor and apply(); apply updates the in-memory values
                // at once, so the getString of TEMP_LAST_REFRESH_TIME further down already sees
                // the new timestamp.
                preferences.edit().putString(AppConstant.TEMP_CITY, temp_city).apply();
                preferences.edit().putString(AppConstant.TEMP_CONDITION, temp_condition).apply();
                preferences.edit().putInt(AppConstant.TEMP_CURRENT, temp_current).apply();
                preferences.edit().putInt(AppConstant.TEMP_MIN, temp_min).apply();
                preferences.edit().putInt(AppConstant.TEMP_MAX, temp_max).apply();
                // The network-call time and the refresh time receive the same timestamp.
                preferences.edit().putString(AppConstant.TEMP_LAST_NETW_CALL_TIME, dateTimeStr).apply();
                preferences.edit().putString(AppConstant.TEMP_LAST_REFRESH_TIME, dateTimeStr).apply();
                preferences.edit().putBoolean(AppConstant.IS_WEATHER_CHANGED, true).apply();

                // Redrawing needs all six views; the preferences above are saved even when it is
                // skipped.
                if (dateTimeTV != null && tempTV != null && conditionTV != null
                        && maxMinTV != null && locationTV != null && currentCityTV != null) {

                    // Preferences keep the unconverted numbers; only the displayed copies pass
                    // through Util.convertCtoF, and only when the unit equals F ignoring case.
                    String temp_unit = preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT);

                    if ("F".equalsIgnoreCase(temp_unit)) {
                        temp_current = Util.convertCtoF(temp_current);
                        temp_min = Util.convertCtoF(temp_min);
                        temp_max = Util.convertCtoF(temp_max);
                    }

                    tempTV.setText(temp_current + "°" + temp_unit);
                    locationTV.setText(temp_city);
                    currentCityTV.setText(temp_city);
                    conditionTV.setText(temp_condition);
                    maxMinTV.setText(temp_min + " - " + temp_max + "°" + temp_unit);

                    // Reads back the timestamp just stored rather than reusing dateTimeStr; both
                    // hold the same string.
                    dateTimeTV.setText(preferences.getString(AppConstant.TEMP_LAST_REFRESH_TIME, AppConstant.DEF_TEMP_LAST_REFRESH_TIME));

                    flipAnimation(tempTV, conditionTV, maxMinTV);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Fills the change-city dialog's static views from a lookup result, so ChangeCityDialog.build
     * must already have created them. With parseable JSON it shows the city name, asks whether it
     * is correct, swaps the check button for yes/no buttons and keeps the JSON. With an empty
     * string it shows the not-found text and reveals the clear-city layout. A JSON error is only
     * logged and leaves the dialog as it was.
     */
    public static void setDialogData(Context weatherCtx, String result) {

        if (!result.equals("")) {

            try {
                JSONObject jsonObj = new JSONObject(result);
                String temp_city = " " + jsonObj.get("name").toString();

                ChangeCityDialog.detailTV.setText(temp_city);
                ChangeCityDialog.messageTV.setText(weatherCtx.getResources().getString(R.string.is_this_correct));
                ChangeCityDialog.yesNoButtonLay.setVisibility(View.VISIBLE);
                ChangeCityDialog.checkCity.setVisibility(View.GONE);

                // Parsing at the top comes first, so a failed parse never replaces the previously
                // pending JSON.
                WeatherActivity.pendingCityJson = result;

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {

            // The message line is cleared so no earlier confirmation question stays next to the
            // not-found text.
            ChangeCityDialog.detailTV.setText(weatherCtx.getResources().getString(R.string.unableToFindCity));
            ChangeCityDialog.messageTV.setText("");
            ChangeCityDialog.checkCity.setVisibility(View.GONE);
            ChangeCityDialog.clearCityLay.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Redraws the two temperature texts from the stored unit and temperatures; nothing is written
     * back. Unit C, ignoring case, shows the stored integers as they are, and any other unit runs
     * each through Util.convertCtoF, so a stored 20 shows 20°C with unit C and whatever
     * convertCtoF returns for 20 otherwise. Until onCreate has built tempTV and maxMinTV it does
     * nothing.
     */
    public static void updateWeatherUnit(SharedPreferences sp) {

        String tempUnit_ = sp.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT);
        int tempCurrent_ = sp.getInt(AppConstant.TEMP_CURRENT, AppConstant.DEF_TEMP_CURRENT);
        int tempMin_ = sp.getInt(AppConstant.TEMP_MIN, AppConstant.DEF_TEMP_MIN);
        int tempMax_ = sp.getInt(AppConstant.TEMP_MAX, AppConstant.DEF_TEMP_MAX);

        if (tempTV != null && maxMinTV != null) {
            if ("C".equalsIgnoreCase(tempUnit_)) {
                tempTV.setText(tempCurrent_ + "°" + tempUnit_);
                maxMinTV.setText(tempMin_ + " - " + tempMax_ + "°" + tempUnit_);
            } else {
                tempTV.setText(Util.convertCtoF(tempCurrent_) + "°" + tempUnit_);
                maxMinTV.setText((Util.convertCtoF(tempMin_) + " - " + Util.convertCtoF(tempMax_) + "°" + tempUnit_));
            }

            flipAnimation(tempTV, conditionTV, maxMinTV);
        }
    }

    /**
     * Back closes layers one at a time: the progress overlay first, then the dialog overlay, and
     * only when neither is visible does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE) {
            progressBarLayout.setVisibility(View.GONE);
        } else if (AppConstant.weatherActivityDialogLayout != null && AppConstant.weatherActivityDialogLayout.getVisibility() == View.VISIBLE) {
            AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
        } else {
            WeatherActivity.weatherActivityCtx.finish();
        }
    }


    /**
     * Builds the whole screen in code inside the weatherBackground layout, placing views with setY
     * at offsets derived from the screen size, then keeps them in static fields for the helpers.
     * Every value shown comes from preferences; no fetch starts here. With a 1080-pixel-wide
     * screen, defaultMargin is 1080 / 40 = 27 and most row heights are 1080 / 14 = 77.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather);

        weatherCtx = this;
        weatherActivityCtx = this;

        int screenWidth = weatherCtx.getResources().getDisplayMetrics().widthPixels;
        int defaultMargin = screenWidth / 40;

        preferences = getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        initializeDialogLayout();
        themeColor = preferences.getString("THEME_COLOR", "00FF00");

        // Excluding the status bar makes vertical offsets fit the visible area: a 1920 height
        // minus a 63-pixel bar gives 1857, and defaultPadding becomes 1857 / 40 = 46.
        int screenHeight = weatherCtx.getResources().getDisplayMetrics().heightPixels;
        screenHeight = screenHeight - Util.getStatusBarHeight(weatherCtx);
        int defaultPadding = screenHeight / 40;

        // The digital font is loaded from the app's assets; otherwise the system sans-serif family
        // is used.
        boolean isFontDigital = preferences.getBoolean("IS_FONT_DIGITAL", false);
        if (isFontDigital) {
            typeface = Typeface.createFromAsset(weatherCtx.getAssets(), "fonts/digital-7.ttf");
        } else {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }

        // setStatusBarColor exists only from API 21, hence the guard; older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // Applied before any string resources are read for the views below.
        Util.applyLanguage(preferences,weatherActivityCtx);

        progressBarLayout = findViewById(R.id.weatherProgBarLay);
        // The empty listener makes the progress overlay clickable, so taps on it are consumed and
        // do not reach the rows underneath while it is shown.
        progressBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        String city = preferences.getString(AppConstant.TEMP_CITY, AppConstant.DEF_TEMP_CITY);
        String condition = preferences.getString(AppConstant.TEMP_CONDITION, AppConstant.DEF_TEMP_CONDITION);
        String temp_unit = preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT);
        int temp_current = preferences.getInt(AppConstant.TEMP_CURRENT, AppConstant.DEF_TEMP_CURRENT);

        RelativeLayout weatherActivityLayout = findViewById(R.id.weatherBackground);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The root fills the screen so the absolute setY offsets below land inside it.
        weatherActivityLayout.setLayoutParams(layoutParams);

        // Shows the location icon and city name
        weatherLocationTVLayout = new LinearLayout(weatherCtx);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        weatherLocationTVLayout.setLayoutParams(layoutParams2);
        weatherLocationTVLayout.setGravity(Gravity.CENTER);
        weatherLocationTVLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a 1080-pixel width the location row sits 27 × 3 = 81 pixels down and is 77 pixels
        // tall, the same as the square icon.
        weatherLocationTVLayout.setY(defaultMargin * 3);
        weatherActivityLayout.addView(weatherLocationTVLayout);

        ImageView iv = new ImageView(weatherCtx);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(screenWidth / 14, screenWidth / 14);
        iv.setLayoutParams(layoutParams3);
        iv.setImageResource(R.drawable.location);
        weatherLocationTVLayout.addView(iv);

        locationTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        locationTV.setLayoutParams(l0);
        locationTV.setGravity(Gravity.CENTER);
        locationTV.setText(city);
        locationTV.setTextColor(Color.WHITE);
        Util.setFontSize(locationTV, screenWidth /22, typeface, Typeface.NORMAL);
        weatherLocationTVLayout.addView(locationTV);


        // Shows the Temperature
        tempTV = new TextView(weatherCtx);
        // A fifth of the usable height, starting a sixth of the way down: with 1857 that is 371
        // pixels tall at y = 309.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 5);
        tempTV.setLayoutParams(layoutParams4);
        // The stored current temperature is shown unchanged for unit C, ignoring case, and
        // converted for any other unit.
        if ("C".equalsIgnoreCase(temp_unit)) {
            tempTV.setText(temp_current + "°" + temp_unit);
        } else {
            int tempF = Util.convertCtoF(temp_current);
            tempTV.setText(tempF + "°" + temp_unit);
        }
        tempTV.setGravity(Gravity.CENTER);
        tempTV.setTextColor(Color.parseColor("#" + themeColor));
        tempTV.setY(screenHeight / 6);
        Util.setFontSize(tempTV, screenWidth / 4, typeface, Typeface.NORMAL);
        weatherActivityLayout.addView(tempTV);


        // Shows the weather/atmosphere condition
        conditionTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        conditionTV.setLayoutParams(l1);
        conditionTV.setText(condition);
        conditionTV.setGravity(Gravity.CENTER);
        conditionTV.setTextColor(Color.parseColor("#" + themeColor));
        // Placed where tempTV ends: 309 + 371 = 680 in the example.
        conditionTV.setY((screenHeight / 6) + (screenHeight / 5));
        Util.setFontSize(conditionTV, screenWidth / 22, typeface, Typeface.NORMAL);
        weatherActivityLayout.addView(conditionTV);

        // Shows the minimum & maximum temperature
        int tempMin = preferences.getInt(AppConstant.TEMP_MIN, AppConstant.DEF_TEMP_MIN);
        // Min and max use the same C-or-convert rule as the current temperature.
        int tempMax = preferences.getInt(AppConstant.TEMP_MAX, AppConstant.DEF_TEMP_MAX);

        maxMinTV = new TextView(weatherCtx);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        maxMinTV.setLayoutParams(layoutParams5);
        if ("C".equalsIgnoreCase(temp_unit)) {
            maxMinTV.setText(tempMin + " - " + tempMax + "°" + temp_unit);
        } else {
            int tempMinF = Util.convertCtoF(tempMin);
            int tempMaxF = Util.convertCtoF(tempMax);
            maxMinTV.setText(tempMinF + " - " + tempMaxF + "°" + temp_unit);
        }
        maxMinTV.setGravity(Gravity.CENTER);
        maxMinTV.setTextColor(Color.parseColor("#" + themeColor));
        // One 77-pixel row lower again, at 680 + 77 = 757.
        maxMinTV.setY((screenHeight / 6) + (screenHeight / 5) + (screenWidth / 14));
        Util.setFontSize(maxMinTV, screenWidth / 24, typeface, Typeface.NORMAL);
        weatherActivityLayout.addView(maxMinTV);

        // Linear Layout with dividers
        int layoutHeight = screenHeight / 3;
        LinearLayout linearLayout = new LinearLayout(weatherCtx);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The panel is a third of the usable height and ends defaultPadding above the bottom: 1857
        // / 3 = 619, placed at 1857 − 619 − 46 = 1192.
        linearLayout.setY(screenHeight - layoutHeight - (defaultPadding));
        linearLayout.setGravity(Gravity.CENTER);
        weatherActivityLayout.addView(linearLayout);

        LinearLayout divider = new LinearLayout(weatherCtx);
        // Dividers are inset by two margins per side (1080 − 108 = 972 wide) and 1080 / 200 = 5
        // pixels thick; the '#80' prefix makes them half transparent.
        divider.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), screenWidth / 200));
        divider.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider.setGravity(Gravity.CENTER);
        linearLayout.addView(divider);

        LinearLayout linearLayout1 = new LinearLayout(weatherCtx);
        // Each row is a third of the panel minus one divider, so row plus divider is 619 / 3 = 206
        // pixels and three pairs fill the panel.
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), (layoutHeight / 3) - (screenWidth / 200)));
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout1);

        // Slides the row in from one full row width to the right over 100 ms after a 50 ms delay;
        // the next rows use 100 and 150 ms offsets, so they arrive one after another.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(100);
        animation.setStartOffset(50);
        linearLayout1.startAnimation(animation);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fetch happens only when WeatherData.isTimeLimitOver allows it; inside the
                // limit the tap just stamps a new refresh time and replays the flip, leaving the
                // cached weather and TEMP_LAST_NETW_CALL_TIME unchanged.
                if (Util.isNetworkConnected(weatherCtx)) {

                    if (WeatherData.isTimeLimitOver(preferences)) {

                        // The city is read again at click time rather than captured in onCreate,
                        // so a city confirmed later is the one fetched.
                        String city = preferences.getString(AppConstant.TEMP_CITY, AppConstant.DEF_TEMP_CITY);
                        new WeatherData.getWeather(weatherCtx, preferences, true, false).execute(city);
                    } else {

                        Calendar instance = Calendar.getInstance();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                        Date resultdate = new Date(instance.getTime().getTime());
                        String dateTimeStr = formatter.format(resultdate.getTime());

                        preferences.edit().putString(AppConstant.TEMP_LAST_REFRESH_TIME, dateTimeStr).apply();
                        dateTimeTV.setText(dateTimeStr);

                        flipAnimation(tempTV, conditionTV, maxMinTV);
                    }
                } else {
                    // Offline, the message uses a Snackbar on API 22 and later and a short Toast
                    // below that; the other two rows use the same fallback.
                    String messageToDisplay = weatherCtx.getResources().getString(R.string.connectToInternet);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Util.showSnackBar(weatherActivityLayout, messageToDisplay, Snackbar.LENGTH_LONG,
                                themeColor);
                    } else {
                        Toast.makeText(weatherCtx, messageToDisplay, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView tv2 = new TextView(weatherCtx);
        // The title gets three fifths of the row minus 3 pixels and the subtitle two fifths: (206
        // − 3) × 3 / 5 = 121 and 203 × 2 / 5 = 81, multiplying before the integer division.
        tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 3 / 5));
        tv2.setText(weatherCtx.getResources().getString(R.string.refresh));
        tv2.setTextColor(Color.WHITE);
        tv2.setPadding(20, 0, 0, 0);
        tv2.setGravity(Gravity.BOTTOM);
        Util.setFontSize(tv2, screenWidth /16, typeface, Typeface.NORMAL);
        linearLayout1.addView(tv2);

        // Last Refresh
        lastRefreshLayout = new LinearLayout(weatherCtx);
        LinearLayout.LayoutParams lastRefreshLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 2 / 5);
        lastRefreshLayout.setLayoutParams(lastRefreshLayoutParams);
        lastRefreshLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.addView(lastRefreshLayout);

        lastRefreshTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams lastRefreshTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshTVLayoutParams.setMargins(25, 0, 0, 0);
        lastRefreshTV.setLayoutParams(lastRefreshTVLayoutParams);
        lastRefreshTV.setText(weatherCtx.getResources().getString(R.string.lastRefresh));
        lastRefreshTV.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshTV.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(lastRefreshTV, screenWidth / 30, typeface, Typeface.NORMAL);
        lastRefreshLayout.addView(lastRefreshTV);

        // The subtitle shows the last refresh timestamp, or the AppConstant default before any
        // refresh has been saved.
        String lastRefreshTime = preferences.getString(AppConstant.TEMP_LAST_REFRESH_TIME, AppConstant.DEF_TEMP_LAST_REFRESH_TIME);

        dateTimeTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams dateTimeTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dateTimeTVLayoutParams.setMargins(10, 0, 0, 0);
        dateTimeTV.setLayoutParams(dateTimeTVLayoutParams);
        dateTimeTV.setText(lastRefreshTime);
        dateTimeTV.setTextColor(Color.parseColor("#66FFFFFF"));
        dateTimeTV.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(dateTimeTV, screenWidth / 30, typeface, Typeface.NORMAL);
        lastRefreshLayout.addView(dateTimeTV);

        // Change City
        LinearLayout divider2 = new LinearLayout(weatherCtx);
        divider2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), screenWidth / 200));
        divider2.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider2.setGravity(Gravity.CENTER);
        linearLayout.addView(divider2);

        LinearLayout linearLayout2 = new LinearLayout(weatherCtx);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), (layoutHeight / 3) - (screenWidth / 200)));
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout.addView(linearLayout2);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation2.setDuration(100);
        animation2.setStartOffset(100);
        linearLayout2.startAnimation(animation2);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the change-city dialog is gated on connectivity; offline it shows the
                // same message as the refresh row.
                if (Util.isNetworkConnected(weatherCtx)) {

                    // The overlay's first child must be a RelativeLayout; its old content is
                    // removed so only the newly built dialog shows, and the overlay is made
                    // visible last.
                    RelativeLayout viewChild = (RelativeLayout) AppConstant.weatherActivityDialogLayout.getChildAt(0);
                    viewChild.removeAllViews();
                    // The builder receives the screen width, theme color, typeface and
                    // preferences; its static views are the ones setDialogData later fills.
                    viewChild.addView(ChangeCityDialog.build(weatherCtx, screenWidth, themeColor, typeface, preferences));
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    String messageToDisplay = weatherCtx.getResources().getString(R.string.connectToInternet);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Util.showSnackBar(weatherActivityLayout, messageToDisplay, Snackbar.LENGTH_LONG,
                                themeColor);
                    } else {
                        Toast.makeText(weatherCtx, messageToDisplay, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView tv3 = new TextView(weatherCtx);
        tv3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 3 / 5));
        tv3.setText(weatherCtx.getResources().getString(R.string.changeCity));
        tv3.setTextColor(Color.WHITE);
        tv3.setPadding(20, 0, 0, 0);
        tv3.setGravity(Gravity.BOTTOM);
        Util.setFontSize(tv3, screenWidth /16, typeface, Typeface.NORMAL);
        linearLayout2.addView(tv3);

        currentCityLayout = new LinearLayout(weatherCtx);
        LinearLayout.LayoutParams currentCityLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 2 / 5);
        currentCityLayout.setLayoutParams(currentCityLayoutParams);
        currentCityLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(currentCityLayout);

        currentCityTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams currentCityTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        currentCityTVLayoutParams.setMargins(25, 0, 0, 0);
        currentCityTV.setLayoutParams(currentCityTVLayoutParams);
        // Shows the stored city; onYesBtnWeatherData updates this view after a change.
        currentCityTV.setText(city);
        currentCityTV.setTextColor(Color.parseColor("#66FFFFFF"));
        currentCityTV.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(currentCityTV, screenWidth / 30, typeface, Typeface.NORMAL);

        currentCityLayout.addView(currentCityTV);

        // Temperature Unit
        LinearLayout divider3 = new LinearLayout(weatherCtx);
        divider3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), screenWidth / 200));
        divider3.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider3.setGravity(Gravity.CENTER);
        linearLayout.addView(divider3);

        LinearLayout linearLayout3 = new LinearLayout(weatherCtx);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (defaultMargin * 4), (layoutHeight / 3) - (screenWidth / 200)));
        linearLayout3.setGravity(Gravity.CENTER);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout3);

        Animation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation3.setDuration(100);
        animation3.setStartOffset(150);
        linearLayout3.startAnimation(animation3);
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gated on connectivity in the same way as the other two rows.
                if (Util.isNetworkConnected(weatherCtx)) {

                    RelativeLayout viewChild = (RelativeLayout) AppConstant.weatherActivityDialogLayout.getChildAt(0);
                    viewChild.removeAllViews();
                    // Builds a fresh unit dialog into the cleared first child of the overlay, like
                    // the change-city row, but without passing preferences.
                    viewChild.addView(ChangeTempUnitDialog.build(weatherCtx, screenWidth, themeColor, typeface));
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.VISIBLE);

                } else {
                    String messageToDisplay = weatherCtx.getResources().getString(R.string.connectToInternet);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Util.showSnackBar(weatherActivityLayout, messageToDisplay, Snackbar.LENGTH_LONG,
                                themeColor);
                    } else {
                        Toast.makeText(weatherCtx, messageToDisplay, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView tv4 = new TextView(weatherCtx);
        tv4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 3 / 5));
        tv4.setText(weatherCtx.getResources().getString(R.string.tempUnit));
        tv4.setTextColor(Color.WHITE);
        // The unit title is kept to one line with an ellipsis at the end, so a long translation
        // cannot spill into the subtitle.
        tv4.setEllipsize(TextUtils.TruncateAt.END);
        tv4.setMaxLines(1);
        tv4.setPadding(20, 0, 0, 0);
        tv4.setGravity(Gravity.BOTTOM);
        Util.setFontSize(tv4, screenWidth /16, typeface, Typeface.NORMAL);
        linearLayout3.addView(tv4);

        currentUnitLayout = new LinearLayout(weatherCtx);
        LinearLayout.LayoutParams currentUnitLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((layoutHeight / 3) - 3) * 2 / 5);
        currentUnitLayout.setLayoutParams(currentUnitLayoutParams);
        currentUnitLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.addView(currentUnitLayout);

        currentUnitTV = new TextView(weatherCtx);
        LinearLayout.LayoutParams currentUnitTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        currentUnitTVLayoutParams.setMargins(25, 0, 0, 0);
        currentUnitTV.setLayoutParams(currentUnitTVLayoutParams);
        // Unlike the temperature texts, this label checks for exactly C, case-sensitive; any other
        // stored value shows the Fahrenheit label.
        if ("C".equals(preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT))) {
            currentUnitTV.setText(weatherCtx.getResources().getString(R.string.celsius));
        } else {
            currentUnitTV.setText(weatherCtx.getResources().getString(R.string.fahrenheit));
        }
        currentUnitTV.setTextColor(Color.parseColor("#66FFFFFF"));
        currentUnitTV.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(currentUnitTV, screenWidth / 30, typeface, Typeface.NORMAL);
        currentUnitLayout.addView(currentUnitTV);

        // Plays the flip once so the values animate on opening; Util.setScreenSize is called last,
        // after every view exists.
        flipAnimation(tempTV, conditionTV, maxMinTV);
        Util.setScreenSize(weatherActivityCtx);
    }

}
