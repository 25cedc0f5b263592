/*
 * Builds, in code, a dialog with Celsius and Fahrenheit radio buttons, pre-checked from the
 * TEMP_UNIT preference in WeatherActivity.preferences. When the choice changes and the network is
 * connected, it stores the new unit, sets IS_WEATHER_CHANGED, updates
 * WeatherActivity.currentUnitTV, calls WeatherActivity.updateWeatherUnit and hides the shared
 * dialog container. Without a connection it shows a toast and hides the container, leaving the
 * stored unit as it was. The listeners are attached only after the initial checks are set, so
 * opening the dialog stores nothing.
 */
package com.cyroza.nextgenerationlauncher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

//dialog for updating temperature unit
class ChangeTempUnitDialog {
    /**
     * Last unit chosen by either listener; it is static, so it is shared across builds, and it is
     * only read right after being set.
     */
    private static String unit;

    /**
     * Lint reports setSupportButtonTintList as a restricted API, and the annotation silences that
     * warning. Sizes come from displayWidth: with 1080, margin=27, width=918 and
     * height=1080-216=864. colorCode is hex digits without '#', and it is parsed with
     * Color.parseColor.
     */
    @SuppressLint("RestrictedApi")
    static RelativeLayout build(final Context context, int displayWidth, String colorCode, Typeface typeface){
        int margin=displayWidth/40;
        int width=displayWidth-(margin*6);
        int height=displayWidth-(margin*8);
        RelativeLayout parentView=new RelativeLayout(context);
        parentView.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout mainView=new DialogView(context,colorCode);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        parentView.addView(mainView);

        // Fill and stroke are both transparent, so this rounded drawable (stroke 27*3/2=40 pixels
        // and radius 50 in the example) paints nothing visible as the body's background.
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(Color.TRANSPARENT);
        gradient.setStroke((margin*3)/2,Color.TRANSPARENT);
        gradient.setCornerRadius(50);
        mainView.setBackgroundDrawable(gradient);


        RelativeLayout headingLayout=new DialogButtonView(context,colorCode);
        RelativeLayout.LayoutParams headingParam=new RelativeLayout.LayoutParams(width-(margin*8),width/6);
        headingLayout.setLayoutParams(headingParam);
        headingLayout.setX(margin*4);
        headingLayout.setY(margin*3);
        headingLayout.setBackgroundColor(Color.TRANSPARENT);
        headingLayout.setGravity(Gravity.CENTER);
        mainView.addView(headingLayout);

        TextView headingTV=new TextView(context);
        headingTV.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,width/6));
        headingTV.setText(context.getResources().getString(R.string.changeUnit));
        headingTV.setGravity(Gravity.CENTER);
        headingTV.setTextColor(Color.WHITE);
        headingTV.setPadding(margin,0,margin,0);
        headingTV.setEllipsize(TextUtils.TruncateAt.END);
        headingTV.setMaxLines(1);
        Util.setFontSize(headingTV,AppConstant.FONT_SIZE14,typeface,Typeface.NORMAL);
        headingLayout.addView(headingTV);

        RadioGroup radioGroup=new RadioGroup(context);
        // The group is placed with setX/setY: x=27*9/2=121 and y=864/2-54=378 in the example, and
        // each button is width*3/4=688 wide.
        RadioGroup.LayoutParams radioGroupParam=new RadioGroup.LayoutParams(width-(margin*6),ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(radioGroupParam);
        radioGroup.setX((margin*9)/2);
        radioGroup.setY((height/2)-(margin*2));
        mainView.addView(radioGroup);

        AppCompatRadioButton radioCelsius=new AppCompatRadioButton(context);
        RadioGroup.LayoutParams radioCelsiusParam=new RadioGroup.LayoutParams((width*3)/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        radioCelsius.setLayoutParams(radioCelsiusParam);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioCelsius.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        // Calling equalsIgnoreCase on the constant returns false rather than throwing when the
        // stored value is null, and it also accepts "c". A stored value that is neither C nor F
        // leaves both buttons unchecked.
        if("C".equalsIgnoreCase(WeatherActivity.preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT))) {
            radioCelsius.setChecked(true);
        } else {
            radioCelsius.setChecked(false);
        }
        radioCelsius.setText(context.getResources().getString(R.string.celsius));
        radioCelsius.setTextColor(Color.WHITE);
        Util.setFontSize(radioCelsius,AppConstant.FONT_SIZE22,typeface,Typeface.NORMAL);
        radioGroup.addView(radioCelsius);

        AppCompatRadioButton radioFarenheit=new AppCompatRadioButton(context);
        RadioGroup.LayoutParams radioFarenheitParam=new RadioGroup.LayoutParams((width*3)/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 50-pixel top margin separates Fahrenheit from Celsius.
        radioFarenheitParam.setMargins(0,50,0,0);
        radioFarenheit.setLayoutParams(radioFarenheitParam);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioFarenheit.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        if("F".equalsIgnoreCase(WeatherActivity.preferences.getString(AppConstant.TEMP_UNIT, AppConstant.DEF_TEMP_UNIT))) {
            radioFarenheit.setChecked(true);
        } else {
            radioFarenheit.setChecked(false);
        }
        radioFarenheit.setText(context.getResources().getString(R.string.fahrenheit));
        radioFarenheit.setTextColor(Color.WHITE);
        Util.setFontSize(radioFarenheit,AppConstant.FONT_SIZE22,typeface,Typeface.NORMAL);
        radioGroup.addView(radioFarenheit);

        // Each listener derives the unit from its own button's state. Celsius checked and
        // Fahrenheit unchecked both yield "C", so the two listeners agree whichever of them fires.
        radioCelsius.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Util.isNetworkConnected(context)) {
                    // When Celsius is unchecked, this stores "F", and the unit label below shows
                    // the stored unit.
                    if (buttonView.isChecked()) {
                        unit = "C";
                    } else {
                        unit = "F";
                    }
                    WeatherActivity.currentUnitTV.setText(context.getResources().getString("C".equals(unit) ? R.string.celsius : R.string.fahrenheit));
                    // The unit and the changed flag are written in two separate apply calls, both
                    // issued before updateWeatherUnit is handed the preferences. apply updates the
                    // in-memory values at once, so reads made during that call already see them.
                    WeatherActivity.preferences.edit().putString(AppConstant.TEMP_UNIT, unit).apply();
                    WeatherActivity.preferences.edit().putBoolean(AppConstant.IS_WEATHER_CHANGED,true).apply();
                    WeatherActivity.updateWeatherUnit(WeatherActivity.preferences);
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });
        radioFarenheit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Util.isNetworkConnected(context)) {
                    if (buttonView.isChecked()) {
                        unit = "F";
                    } else {
                        unit = "C";
                    }
                    WeatherActivity.currentUnitTV.setText(context.getResources().getString("F".equals(unit) ? R.string.fahrenheit : R.string.celsius));
                    WeatherActivity.preferences.edit().putString(AppConstant.TEMP_UNIT, unit).apply();
                    WeatherActivity.preferences.edit().putBoolean(AppConstant.IS_WEATHER_CHANGED,true).apply();
                    WeatherActivity.updateWeatherUnit(WeatherActivity.preferences);
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                    AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
                }

            }
        });

        // ColorStateList uses the first state set that matches, so a disabled button gets the
        // theme colour and an enabled one gets white.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled},  // enabled
        };
        int[] colors = new int[]{
                Color.parseColor("#"+colorCode),
                Color.WHITE
        };

        ColorStateList tintList = new ColorStateList(states, colors);

        // The same tint list goes to both buttons through AppCompat's support tint, which is not
        // limited by the Lollipop check used for the white framework tint above.
        radioFarenheit.setSupportButtonTintList(tintList);
        radioCelsius.setSupportButtonTintList(tintList);


        return parentView;
    }
}
