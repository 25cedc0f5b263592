/*
 * Fetches the current weather for a city from OpenWeatherMap on a background thread, caches the
 * parsed values in SharedPreferences, and pushes them into static views held by WeatherActivity
 * and WeatherFragment. The task shows a progress layout before the request and hides it
 * afterwards. Depending on its two flags, it then stores and displays the answer and/or hands the
 * raw response to the activity's dialog. isTimeLimitOver reads the stored last-call time to decide
 * whether two hours have passed. An offline or failed request yields an empty string, which the
 * parser skips.
 */
package com.cyroza.nextgenerationlauncher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.fragments.WeatherFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherData {

    /**
     * Background task whose first argument, args[0], is the city query; the context is used for
     * the connectivity check and for the dialog.
     */
    public static class getWeather extends AsyncTask<String, String, String> {
        @SuppressLint("StaticFieldLeak")
        Context context;
        SharedPreferences preferences;
        /**
         * refreshWeather makes the task parse and store the answer and stop the refresh spin;
         * showDialog passes the raw response to the activity's dialog, even when it is empty.
         */
        boolean refreshWeather;
        boolean showDialog;
        public getWeather(Context context, SharedPreferences preferences, boolean refreshWeather, boolean showDialog) {
            this.context = context;
            this.preferences = preferences;
            this.refreshWeather = refreshWeather;
            this.showDialog = showDialog;
        }

        @Override
        protected String doInBackground(String... args) {
            String response = "";
            // When offline, no request is made and the empty default is returned.
            if (Util.isNetworkConnected(context)) {
                // The city is URL-encoded so spaces and other characters survive the query;
                // units=metric means temperatures arrive in Celsius, which is how they are stored.
                String urlStr = "https://api.openweathermap.org/data/2.5/weather?q="
                        + Uri.encode(args[0]) + "&units=metric&APPID=" + AppConstant.WEATHER_API_KEY;
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(urlStr).openConnection();
                    con.connect();
                    InputStream in = con.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }

                    // The response is assigned only after the whole body is read, so any exception
                    // leaves it as the empty string.
                    response = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection on both success and
                    // failure.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            // The layout is a static field and is null-checked, so the task still runs when no
            // activity layout is available.
            RelativeLayout progressBarLayout = WeatherActivity.progressBarLayout;
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            RelativeLayout progressBarLayout = WeatherActivity.progressBarLayout;
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
            if (refreshWeather) {
                onRefreshBtnWeatherData(preferences, response);
                // The refresh spin ends with every answer, an empty one too.
                if (WeatherFragment.refreshIV != null) {
                    WeatherFragment.refreshIV.clearAnimation();
                }
            }
            if (showDialog) {
                WeatherActivity.setDialogData(context, response);
            }
        }
    }

    // True when the last network call is older than two hours (or cannot be parsed).
    public static boolean isTimeLimitOver(SharedPreferences preferences) {
        String lastNetworkCallTime = preferences.getString(AppConstant.TEMP_LAST_NETW_CALL_TIME,
                AppConstant.DEF_TEMP_LAST_REFRESH_TIME);

        try {
            // The 12-hour pattern with an AM/PM marker and Locale.ENGLISH must match the pattern
            // used when the time is written during a refresh, or parsing fails.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            Calendar calendar2 = Calendar.getInstance();
            // Now is shifted back two hours, then formatted and re-parsed so both dates have the
            // same second precision. For example, at 2:30:00 PM the cutoff is 12:30:00 PM; a
            // stored 12:00:00 PM is earlier, so the method returns true.
            calendar2.add(Calendar.HOUR, -2);
            Date currentDate = calendar2.getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            String currentTime = format.format(currentDate);

            Date currentTimeDateFormat = simpleDateFormat.parse(currentTime);
            Date lastCallDateFormat = simpleDateFormat.parse(lastNetworkCallTime);

            // The comparison is strict, so a last call exactly two hours ago returns false.
            return currentTimeDateFormat.compareTo(lastCallDateFormat) > 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    private static void onRefreshBtnWeatherData(SharedPreferences preferences, String response) {
        // An empty response is skipped, so neither the stored values nor the views change.
        if (!response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                String city = jsonObject.get("name").toString();
                JSONArray weatherArray = jsonObject.getJSONArray("weather");
                // The condition is the main field of the first weather entry. A missing key throws
                // before any preference is written, so a bad answer leaves the cache untouched.
                String condition = ((JSONObject) weatherArray.get(0)).get("main").toString();

                // getInt drops the fraction, so 21.7 is stored as 21.
                int currentTemp = ((JSONObject) jsonObject.get("main")).getInt("temp");
                // Min and max are derived from the current temperature by Util, not read from the
                // response.
                int minTemp = Util.getMinTemp(currentTemp);
                int maxTemp = Util.getMaxTemp(currentTemp);

                Date currentDate = Calendar.getInstance().getTime();
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                // One timestamp serves as both the last network call time and the last refresh
                // time, in the format isTimeLimitOver parses.
                String lastRefreshTime = format.format(currentDate.getTime());

                preferences.edit().putString(AppConstant.TEMP_CITY, city).apply();
                preferences.edit().putString(AppConstant.TEMP_CONDITION, condition).apply();
                preferences.edit().putInt(AppConstant.TEMP_CURRENT, currentTemp).apply();
                preferences.edit().putInt(AppConstant.TEMP_MIN, minTemp).apply();
                preferences.edit().putInt(AppConstant.TEMP_MAX, maxTemp).apply();
                preferences.edit().putString(AppConstant.TEMP_LAST_NETW_CALL_TIME, lastRefreshTime).apply();
                preferences.edit().putString(AppConstant.TEMP_LAST_REFRESH_TIME, lastRefreshTime).apply();
                preferences.edit().putBoolean(AppConstant.IS_WEATHER_CHANGED, true).apply();
                // The activity text is updated only when all four static views exist.
                if (WeatherActivity.dateTimeTV != null && WeatherActivity.tempTV != null &&
                        WeatherActivity.conditionTV != null && WeatherActivity.maxMinTV != null) {
                    String tempUnit = preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT);

                    // Stored values stay in Celsius and are converted only for display. The unit
                    // check ignores case, but the label shows the unit string exactly as stored.
                    if ("F".equalsIgnoreCase(tempUnit)) {
                        currentTemp = Util.convertCtoF(currentTemp);
                        minTemp = Util.convertCtoF(minTemp);
                        maxTemp = Util.convertCtoF(maxTemp);
                    }

                    WeatherActivity.tempTV.setText(currentTemp + "\u00B0" + tempUnit);
                    WeatherActivity.conditionTV.setText(condition);
                    WeatherActivity.maxMinTV.setText(minTemp + " - " + maxTemp + "\u00B0" + tempUnit);
                    WeatherActivity.dateTimeTV.setText(preferences.getString(AppConstant.TEMP_LAST_REFRESH_TIME, AppConstant.DEF_TEMP_LAST_REFRESH_TIME));

                    WeatherActivity.flipAnimation(WeatherActivity.tempTV, WeatherActivity.conditionTV,
                            WeatherActivity.maxMinTV);
                }

                // The fragment redraws from the just-written preferences. onPostExecute clears the
                // spin again, which also covers the empty and unparseable answers that skip this
                // line.
                WeatherFragment.setWeatherData();
                if (WeatherFragment.refreshIV != null) {
                    WeatherFragment.refreshIV.clearAnimation();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
