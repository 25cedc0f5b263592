/*
 * Builds the launcher's weather page in code as one full-screen RelativeLayout holding eight
 * children at fixed indexes: a top arc with three day labels, a bottom arc with three more, a
 * central scale showing the current temperature, three centred square views, a button that opens
 * WeatherActivity and a refresh button. Sizes and offsets come from the screen width and height
 * and a border unit of width/60, kept in static fields that the static builders, setWeatherData
 * and a repeating Runnable all share. onCreateView must run first, because it sets the context,
 * preferences, theme colour and root layout the other parts read. setWeatherData fills the labels
 * from cached SharedPreferences values. The Runnable runs while the page is visible and rebuilds
 * both arcs when the day of month changes.
 */
package com.cyroza.nextgenerationlauncher.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.MusicButtonsView;
import com.cyroza.nextgenerationlauncher.customviews.WeatherBottomDaysView;
import com.cyroza.nextgenerationlauncher.customviews.WeatherMiddleView;
import com.cyroza.nextgenerationlauncher.customviews.WeatherMiddleViewOne;
import com.cyroza.nextgenerationlauncher.customviews.WeatherMiddleViewTwo;
import com.cyroza.nextgenerationlauncher.customviews.WeatherScaleView;
import com.cyroza.nextgenerationlauncher.customviews.WeatherTopDaysView;
import com.cyroza.nextgenerationlauncher.weatheractivity.WeatherActivity;
import com.cyroza.nextgenerationlauncher.weatheractivity.WeatherData;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherFragment extends Fragment {

    /**
     * Taken from the container in onCreateView and used by the static builders, the refresh click
     * handler and refreshTask, which skips its work while this is null.
     */
    static Context appContext;
    /**
     * Screen size in pixels, read in onCreateView; borderWidth is width/60 (1080 px gives 18) and
     * serves as the spacing unit for offsets, padding and stroke widths.
     */
    private static int width, height;
    private static int borderWidth;
    /**
     * Root layout whose child indexes 0 to 7 are fixed by onCreateView; refreshTask and
     * setWeatherData replace children with removeViewAt and addView at those same indexes, so
     * adding or reordering children breaks those refreshes.
     */
    public static RelativeLayout weatherFragment;
    public static TextView tempTV, conditionTV, locationTV;
    public static ImageView refreshIV;
    public static WeatherTopDaysView topView;
    public static WeatherBottomDaysView bottomView;
    /**
     * Reassigned every time their arc is rebuilt, so setWeatherData always writes into the labels
     * that are currently attached.
     */
    public static TextView dayOneTemp, dayTwoTemp, dayThreeTemp, dayFourTemp, dayFiveTemp, daySixTemp;

    /**
     * Hex colour without the leading '#', which each use adds before Color.parseColor; its default
     * is "00FF00".
     */
    private static String themeColor;
    public static WeatherScaleView middleScaleView;
    public static WeatherMiddleView middleView;
    public static WeatherMiddleViewTwo middleViewTwo;
    private static SharedPreferences preferences;
    public static Animation clockWise, antiClockWise, zoom, rotation;

    /**
     * Taken from the "val" argument that init stores; it is 1 when the fragment has no arguments.
     */
    int pageIndex;
    Bundle savedState;
    public static Animation topDown, bottomUp;

    /**
     * Builds the bottom arc: width by height, aligned to the parent's bottom, shifted by viewX and
     * turned -180 degrees so it mirrors the top arc. Each label is viewWidth/7 by viewHeight/3.
     * With width 1080 the arc is 810x135 and each label 115x45, and dayFourTemp sits at x
     * 202+18=220, y 33-18=15 in the arc's own frame. Because the parent is turned 180 degrees,
     * positions on screen are flipped, and label rotations of -200, -180 and -160 degrees end up
     * as -20, 0 and +20 degrees. This gives the same tilt pattern as the top arc.
     */
    public static WeatherBottomDaysView addBottomWeatherView(Context context, int viewWidth, int viewHeight, int viewX, SharedPreferences preferences) {
        bottomView = new WeatherBottomDaysView(context, themeColor, preferences, Launcher.typeface);

        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        bottomView.setLayoutParams(baseParams);
        bottomView.setBackgroundColor(Color.TRANSPARENT);
        baseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setRotation(-180);
        bottomView.setX(viewX);

        dayFourTemp = new TextView(context);
        RelativeLayout.LayoutParams secondaryParams = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        dayFourTemp.setLayoutParams(secondaryParams);
        dayFourTemp.setTextColor(Color.WHITE);
        dayFourTemp.setX(viewWidth/4+borderWidth);
        dayFourTemp.setY(viewHeight/4-borderWidth);
        dayFourTemp.setEllipsize(TextUtils.TruncateAt.END);
        dayFourTemp.setMaxLines(1);
        dayFourTemp.setGravity(Gravity.CENTER);
        dayFourTemp.setRotation(-200);
        Util.setFontSize(dayFourTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        bottomView.addView(dayFourTemp);

        dayFiveTemp = new TextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        dayFiveTemp.setLayoutParams(params2);
        // The middle label of each arc uses the theme colour, and the outer two are white.
        dayFiveTemp.setTextColor(Color.parseColor("#"+themeColor));
        dayFiveTemp.setBackgroundColor(Color.TRANSPARENT);
        dayFiveTemp.setX(viewWidth/2-viewWidth/14);
        dayFiveTemp.setY(viewHeight/4-(borderWidth*2));
        dayFiveTemp.setEllipsize(TextUtils.TruncateAt.END);
        dayFiveTemp.setMaxLines(1);
        dayFiveTemp.setGravity(Gravity.CENTER);
        dayFiveTemp.setRotation(-180);
        Util.setFontSize(dayFiveTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        bottomView.addView(dayFiveTemp);

        daySixTemp = new TextView(context);
        RelativeLayout.LayoutParams primaryParams = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        daySixTemp.setLayoutParams(primaryParams);
        daySixTemp.setTextColor(Color.WHITE);
        daySixTemp.setBackgroundColor(Color.TRANSPARENT);
        daySixTemp.setX((viewWidth/2)+(borderWidth*4));
        daySixTemp.setY(viewHeight/4-borderWidth);
        daySixTemp.setEllipsize(TextUtils.TruncateAt.END);
        daySixTemp.setMaxLines(1);
        daySixTemp.setRotation(-160);
        daySixTemp.setGravity(Gravity.CENTER);
        Util.setFontSize(daySixTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        bottomView.addView(daySixTemp);

        return bottomView;
    }

    /**
     * Round button of viewWidth square at (viewX, viewY). The icon is viewWidth/2 +
     * 5*borderWidth/2 across, so 135 and 18 give 67+45=112. It has a black oval background with a
     * theme-coloured stroke of borderWidth/8. Tapping the whole circle opens WeatherActivity.
     */
    private MusicButtonsView addCloudView(final Context context, int viewWidth, int viewX, int viewY, int padding) {
        int drawableWidth;

        MusicButtonsView mainCircleView = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams mainCircleParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        mainCircleView.setLayoutParams(mainCircleParams);
        mainCircleView.setX(viewX);
        mainCircleView.setY(viewY);
        mainCircleView.setBackgroundColor(Color.TRANSPARENT);

        ImageView cloudView = new ImageView(context);
        drawableWidth = viewWidth/2+((5*borderWidth)/2);
        RelativeLayout.LayoutParams secondaryParams = new RelativeLayout.LayoutParams(drawableWidth, drawableWidth);
        cloudView.setLayoutParams(secondaryParams);
        secondaryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cloudView.setImageResource(R.drawable.weather_icon_white);
        cloudView.setPadding(padding, padding, padding, padding);
        mainCircleView.addView(cloudView);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.BLACK);
        shape.setStroke(borderWidth / 8, Color.parseColor("#"+themeColor));
        cloudView.setBackgroundDrawable(shape);
        mainCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WeatherActivity.class));
            }
        });

        return mainCircleView;
    }

    /**
     * Same geometry as addCloudView, but the icon is stored in the static refreshIV and the click
     * goes to the icon itself. Icon padding is borderWidth/4, so 18 gives 4.
     */
    private MusicButtonsView addRefreshView(final Context context, int viewWidth, int viewX, int viewY, final String themeColor, RelativeLayout parentLayout) {
        int drawableWidth;

        MusicButtonsView mainCircleView = new MusicButtonsView(context, themeColor);
        RelativeLayout.LayoutParams mainCircleParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        mainCircleView.setLayoutParams(mainCircleParams);
        mainCircleView.setX(viewX);
        mainCircleView.setY(viewY);
        mainCircleView.setBackgroundColor(Color.TRANSPARENT);
        int padding = borderWidth/4;

        refreshIV = new ImageView(context);
        drawableWidth = viewWidth/2+((5*borderWidth)/2);
        RelativeLayout.LayoutParams drawableParams = new RelativeLayout.LayoutParams(drawableWidth, drawableWidth);
        refreshIV.setLayoutParams(drawableParams);
        drawableParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshIV.setImageResource(R.drawable.refresh_white);
        refreshIV.setPadding(padding, padding, padding, padding);
        mainCircleView.addView(refreshIV);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.BLACK);
        shape.setStroke(borderWidth / 8, Color.parseColor("#"+themeColor));
        refreshIV.setBackgroundDrawable(shape);

        // One instance is shared by every click. Because it repeats forever, it keeps spinning
        // after the request is sent.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(appContext, R.anim.clk_wise);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        refreshIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Util.isNetworkConnected(appContext)) {

                    // Within the time limit no request is sent; only the last refresh time is
                    // stored and the icon turns once. The request's spin repeats infinitely until
                    // WeatherData clears it when the answer arrives.
                    if (WeatherData.isTimeLimitOver(preferences)) {
                        String cityName = preferences.getString(AppConstant.TEMP_CITY, AppConstant.DEF_TEMP_CITY);
                        new WeatherData.getWeather(appContext, preferences, true,false).execute(cityName);
                        refreshIV.startAnimation(rotateAnimation);
                    } else {
                        Date currentTime = Calendar.getInstance().getTime();
                        // Time is written as a 12-hour clock with an AM/PM marker in an English
                        // locale, for example "05-03-2024 02:07:09 PM", and stored as the last
                        // refresh time.
                        String dateTimeStr = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(currentTime);
                        preferences.edit().putString(AppConstant.TEMP_LAST_REFRESH_TIME, dateTimeStr).apply();
                        refreshIV.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.clk_wise));
                    }
                } else {
                    // Offline: from API 22 on, a Snackbar is shown on the root layout in the theme
                    // colour; older versions show a short Toast.
                    String message = appContext.getResources().getString(R.string.connectToInternet);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Util.showSnackBar(weatherFragment, message, Snackbar.LENGTH_LONG, WeatherFragment.themeColor);
                    } else {
                        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return mainCircleView;
    }

    /**
     * Each of these three builders returns a transparent square of viewWidth, centred in the
     * parent. Only the clockwise and anticlockwise ones are also kept in static fields;
     * addMiddleView returns a local view.
     */
    private WeatherMiddleViewTwo addMiddleAntiClockView(Context context, int viewWidth) {
        middleViewTwo = new WeatherMiddleViewTwo(context, themeColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        middleViewTwo.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleViewTwo.setBackgroundColor(Color.TRANSPARENT);
        return middleViewTwo;
    }

    private WeatherMiddleView addMiddleClockWiseView(Context context, int viewWidth) {
        middleView = new WeatherMiddleView(context, themeColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        middleView.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleView.setBackgroundColor(Color.TRANSPARENT);
        return middleView;
    }

    private WeatherMiddleViewOne addMiddleView(Context context, int viewWidth) {
        WeatherMiddleViewOne middleView = new WeatherMiddleViewOne(context, themeColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        middleView.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleView.setBackgroundColor(Color.TRANSPARENT);
        return middleView;
    }

    /**
     * Builds the central scale of viewWidth by viewHeight with tempTV centred inside it as a
     * viewWidth square. setWeatherData calls this again for index 2, so tempTV is a new TextView
     * after each call, and the old one is detached. Tapping the scale opens WeatherActivity.
     */
    public static WeatherScaleView addWeatherScaleView(final Context context, int viewWidth, int viewHeight, SharedPreferences preferences) {
        middleScaleView = new WeatherScaleView(context, themeColor, preferences, Launcher.typeface);

        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        middleScaleView.setLayoutParams(baseParams);
        baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        middleScaleView.setBackgroundColor(Color.TRANSPARENT);

        tempTV = new TextView(context);
        RelativeLayout.LayoutParams primaryParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        tempTV.setLayoutParams(primaryParams);
        primaryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tempTV.setGravity(Gravity.CENTER);
        tempTV.setTextColor(Color.parseColor("#FFFFFF"));
        Util.setFontSize(tempTV, AppConstant.FONT_SIZE20, Launcher.typeface, Typeface.NORMAL);
        middleScaleView.addView(tempTV);

        middleScaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WeatherActivity.class));
            }
        });

        return middleScaleView;
    }

    /**
     * Builds the top arc with no alignment rule, so it stays at the parent's top and is shifted by
     * viewX. With width 1080 (arc 810x135, border 18), the labels land at x 220, 351 and 477 and y
     * 11, -3 and 15. They are tilted -18, 0 and 20 degrees to follow the curve, with the middle,
     * untilted one sitting highest.
     */
    public static WeatherTopDaysView addTopWeatherView(Context context, int viewWidth, int viewHeight, int viewX, SharedPreferences preferences) {
        topView = new WeatherTopDaysView(context, themeColor, preferences, Launcher.typeface);

        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        topView.setLayoutParams(baseParams);
        topView.setBackgroundColor(Color.TRANSPARENT);
        topView.setX(viewX);

        dayOneTemp = new TextView(context);
        RelativeLayout.LayoutParams secondaryParams = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        dayOneTemp.setLayoutParams(secondaryParams);
        dayOneTemp.setTextColor(Color.WHITE);
        dayOneTemp.setX((viewWidth / 4) + borderWidth);
        dayOneTemp.setY((viewHeight/4)-borderWidth-(borderWidth/4));
        dayOneTemp.setGravity(Gravity.CENTER);
        dayOneTemp.setRotation(-18);
        dayOneTemp.setEllipsize(TextUtils.TruncateAt.END);
        dayOneTemp.setMaxLines(1);
        Util.setFontSize(dayOneTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        topView.addView(dayOneTemp);

        dayTwoTemp = new TextView(context);
        RelativeLayout.LayoutParams primaryParams = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        dayTwoTemp.setLayoutParams(primaryParams);
        dayTwoTemp.setTextColor(Color.parseColor("#"+themeColor));
        dayTwoTemp.setBackgroundColor(Color.TRANSPARENT);
        dayTwoTemp.setX((viewWidth/2)-((6*borderWidth)/2));
        dayTwoTemp.setY((viewHeight/4)-(borderWidth*2));
        dayTwoTemp.setGravity(Gravity.CENTER);
        dayTwoTemp.setEllipsize(TextUtils.TruncateAt.END);
        dayTwoTemp.setMaxLines(1);
        Util.setFontSize(dayTwoTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        topView.addView(dayTwoTemp);

        dayThreeTemp = new TextView(context);
        RelativeLayout.LayoutParams baseParams3 = new RelativeLayout.LayoutParams(viewWidth/7, viewHeight/3);
        dayThreeTemp.setLayoutParams(baseParams3);
        dayThreeTemp.setTextColor(Color.WHITE);
        dayThreeTemp.setBackgroundColor(Color.TRANSPARENT);
        dayThreeTemp.setX((viewWidth/2)+(borderWidth*4));
        dayThreeTemp.setY((viewHeight/4)-borderWidth);
        dayThreeTemp.setEllipsize(TextUtils.TruncateAt.END);
        dayThreeTemp.setRotation(20);
        dayThreeTemp.setMaxLines(1);
        dayThreeTemp.setGravity(Gravity.CENTER);
        Util.setFontSize(dayThreeTemp, AppConstant.FONT_SIZE37, Launcher.typeface, Typeface.NORMAL);
        topView.addView(dayThreeTemp);

        return topView;
    }

    /**
     * Factory that stores val under "val" in the arguments bundle, which onCreate reads back as
     * pageIndex.
     */
    public static WeatherFragment init(int val) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);

        return fragment;
    }

    /*
     * Life cycle starts here
     */

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        this.savedState = savedState;
        super.onCreate(savedState);
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the redraw, so each change set elsewhere triggers one redraw.
        // This relies on onCreateView having set preferences, which the lifecycle ensures by
        // running it before onResume.
        if (preferences.getBoolean(AppConstant.IS_WEATHER_CHANGED, false)) {
            preferences.edit().putBoolean(AppConstant.IS_WEATHER_CHANGED, false).apply();
            setWeatherData();
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment and works only through the static
     * fields. It runs on the handler's thread because it posts itself there.
     */
    private static Runnable refreshTask = new Runnable()
    {
        @Override
        public void run() {

            // Before onCreateView has set these, the body is skipped, but the task still reposts
            // itself.
            if (appContext!=null && preferences!=null) {
                // checking the saved output date and the current date which is got from app launch
                if (preferences.getInt("SAVED_DATE1", 32) != Integer.valueOf(Util.getDate())) {
                    preferences.edit().putInt("SAVED_DATE1", Integer.valueOf(Util.getDate())).apply();
                    // The saved date and the view rebuild happen only when the day value differs
                    // from the stored one; 32 is the default so the first run always differs, as
                    // no day of month reaches 32. Only then are the arc views rebuilt and the day
                    // labels, new with them, filled.
                    if (weatherFragment!=null && weatherFragment.getChildAt(0)!=null) {
                        // Index 0 is removed and re-added at 0 first. Index 1 is handled only
                        // after that, so both indexes point at the same slots as in onCreateView.
                        // The size arguments width - width/4, width/8 and width/8 match the first
                        // build.
                        weatherFragment.removeViewAt(0);
                        int padding = width / 4;
                        weatherFragment.addView(addTopWeatherView(appContext, width - padding, width / 8, width / 8, preferences), 0);
                    }
                    if (weatherFragment!=null && weatherFragment.getChildAt(1)!=null) {
                        int padding = width / 4;
                        weatherFragment.removeViewAt(1);
                        weatherFragment.addView(addBottomWeatherView(appContext, width - padding, width / 8, width / 8, preferences), 1);
                    }
                    // Must come after both rebuilds, because the new arcs bring new, empty day
                    // labels that this call fills.
                    setWeatherData();


                }
            }
            // Reposts itself every 2000 ms regardless of the branch taken, so the check keeps
            // running until setUserVisibleHint(false) or onDestroy removes the callback.
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Removing pending posts before calling run directly keeps only one chain of two-second
        // posts alive. run() does its check at once on the caller's thread and then schedules the
        // next one.
        if (isVisibleToUser) {
            handler.removeCallbacks(refreshTask);
            refreshTask.run();
        } else {
            handler.removeCallbacks(refreshTask);
        }
    }
    /**
     * Created when the class is initialised, with the no-argument constructor, so it is bound to
     * the Looper of the thread that first loads this class.
     */
    private static Handler handler= new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Reads the unit and the cached temperature, which this code treats as Celsius because it
     * converts for any other unit. It stores the names of the days ahead, rebuilds the scale at
     * index 2 and then fills tempTV and the six labels. tempTV must be set only after the rebuild,
     * because the rebuild replaces it. It needs onCreateView to have run, since preferences, the
     * root and the labels are all set there.
     */
    public static void setWeatherData() {

        String unit = preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT);
        int temperature = preferences.getInt(AppConstant.TEMP_CURRENT, AppConstant.DEF_TEMP_CURRENT);

        preferences.edit().putString(AppConstant.DAY_ONE, Util.getDay(1)).apply();
        preferences.edit().putString(AppConstant.DAY_TWO, Util.getDay(2)).apply();
        preferences.edit().putString(AppConstant.DAY_THREE, Util.getDay(3)).apply();
        // The bottom arc's keys take offsets in reverse order: DAY_FOUR gets 6, DAY_FIVE 5 and
        // DAY_SIX 4. The top arc's keys take 1, 2 and 3 in order.
        preferences.edit().putString(AppConstant.DAY_FOUR, Util.getDay(6)).apply();
        preferences.edit().putString(AppConstant.DAY_FIVE, Util.getDay(5)).apply();
        preferences.edit().putString(AppConstant.DAY_SIX, Util.getDay(4)).apply();

        //Refresh the weather fragment after getting the weather details
        if (weatherFragment!=null && weatherFragment.getChildAt(2)!=null) {
            weatherFragment.removeViewAt(2);
            weatherFragment.addView(addWeatherScaleView(appContext, width, height / 2, preferences), 2);
        }

        // The unit check ignores case. With temperature 25 and unit "C", tempTV shows "25°C",
        // TEMP_STR stores "25" and dayOneTemp shows "25 - 25°C". The other five labels show
        // getMinTemp and getMaxTemp of 25 as a range.
        if("C".equalsIgnoreCase(unit)) {
            tempTV.setText(temperature+"°"+unit);
            preferences.edit().putString(AppConstant.TEMP_STR, String.valueOf(temperature)).apply();
            dayOneTemp.setText(temperature+""+ " - " + temperature +"°"+unit);
            dayTwoTemp.setText(Util.getMinTemp(temperature)+"" + " - " + Util.getMaxTemp(temperature)+"°"+unit);
            dayThreeTemp.setText(Util.getMinTemp(temperature)+"" + " - " + Util.getMaxTemp(temperature)+"°"+unit);
            dayFourTemp.setText(Util.getMinTemp(temperature)+"" + " - " + Util.getMaxTemp(temperature)+"°"+unit);
            dayFiveTemp.setText(Util.getMinTemp(temperature)+"" + " - " + Util.getMaxTemp(temperature)+"°"+unit);
            daySixTemp.setText(Util.getMinTemp(temperature)+"" + " - " + Util.getMaxTemp(temperature)+"°"+unit);

        } else {
            // For any unit other than C, every value, including the min and max, goes through
            // convertCtoF. TEMP_STR then stores the converted number, not the cached one.
            int fahrenheit = Util.convertCtoF(temperature);
            tempTV.setText(fahrenheit+"°"+unit);
            preferences.edit().putString(AppConstant.TEMP_STR, String.valueOf(fahrenheit)).apply();
            dayOneTemp.setText(Util.convertCtoF(temperature)+"" + " - " + Util.convertCtoF(temperature)+"°"+unit);
            dayTwoTemp.setText(Util.convertCtoF(Util.getMinTemp(temperature))+"" + " - " + Util.convertCtoF(Util.getMaxTemp(temperature))+"°"+unit);
            dayThreeTemp.setText(Util.convertCtoF(Util.getMinTemp(temperature))+"" + " - " + Util.convertCtoF(Util.getMaxTemp(temperature))+"°"+unit);
            dayFourTemp.setText(Util.convertCtoF(Util.getMinTemp(temperature))+"" + " - " + Util.convertCtoF(Util.getMaxTemp(temperature))+"°"+unit);
            dayFiveTemp.setText(Util.convertCtoF(Util.getMinTemp(temperature))+"" + " - " + Util.convertCtoF(Util.getMaxTemp(temperature))+"°"+unit);
            daySixTemp.setText(Util.convertCtoF(Util.getMinTemp(temperature))+"" + " - " + Util.convertCtoF(Util.getMaxTemp(temperature))+"°"+unit);

        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // All the static state is set up again here on every call, and the whole view tree is
        // rebuilt, including a new root layout in weatherFragment.
        appContext = container != null ? container.getContext() : null;
        width = getResources().getDisplayMetrics().widthPixels;

        // The border unit scales with screen width: 1080 px gives 18, 720 px gives 12.
        borderWidth = width/60;

        // get shared preferences here
        preferences = appContext.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        themeColor = preferences.getString("THEME_COLOR", "00FF00");

        height = getResources().getDisplayMetrics().heightPixels;

        // Loaded once per view creation into static fields.
        clockWise = AnimationUtils.loadAnimation(appContext, R.anim.clockwise_rotation);
        antiClockWise = AnimationUtils.loadAnimation(appContext, R.anim.anticlockwise_rotation);
        zoom = AnimationUtils.loadAnimation(appContext, R.anim.zoomout1);
        topDown = AnimationUtils.loadAnimation(appContext, R.anim.bottom_down);
        bottomUp = AnimationUtils.loadAnimation(appContext, R.anim.bottom_up);
        rotation = AnimationUtils.loadAnimation(appContext, R.anim.rotate_weather);

        weatherFragment = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams fragmentLayoutParams = new RelativeLayout.LayoutParams(width, height);
        weatherFragment.setLayoutParams(fragmentLayoutParams);
        weatherFragment.setBackgroundColor(Color.TRANSPARENT);

        // The order of these addView calls sets the indexes that refreshTask and setWeatherData
        // replace. Later children are drawn over earlier ones. The arcs are width - width/4 wide
        // and shifted width/8, so with 1080 that is 810 wide at x 135, which leaves 135 on each
        // side.
        weatherFragment.addView(addTopWeatherView(appContext, (width - (width / 4)), width / 8, width / 8, preferences), 0);
        weatherFragment.addView(addBottomWeatherView(appContext, (width - (width / 4)), width / 8, width / 8, preferences), 1);
        weatherFragment.addView(addWeatherScaleView(appContext, width, height / 2, preferences), 2);
        weatherFragment.addView(addMiddleClockWiseView(appContext, width), 3);
        weatherFragment.addView(addMiddleView(appContext, width), 4);
        weatherFragment.addView(addMiddleAntiClockView(appContext, width), 5);
        // Both buttons are width/8 square and centred horizontally at width/2 - width/16, so 1080
        // gives 135 at x 473. The weather button sits at height/8. The refresh button sits at
        // height - height/5 - height/40, so 1920 gives 1920-384-48=1488.
        weatherFragment.addView(addCloudView(appContext, width / 8, (width / 2) - (width / 16), height / 8, (3 * borderWidth) / 4), 6);
        weatherFragment.addView(addRefreshView(appContext, width / 8, (width / 2) - (width / 16), height - (height / 5) - (height / 40), themeColor, weatherFragment), 7);

        // Called only after all eight children exist, because it writes into tempTV and the six
        // day labels.
        setWeatherData();

        // Records today as SAVED_DATE1, so refreshTask's first check sees the same day and skips
        // rebuilding the arcs that were just built.
        preferences.edit().putInt("SAVED_DATE1", Integer.valueOf(Util.getDate())).apply();
        return weatherFragment;
    }
}
