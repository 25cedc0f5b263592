/*
 * Builds, in code, the city-change dialog of the weather screen: a heading, a text field for a
 * city name, two red message lines, a Check/Clear button slot and a hidden Yes/No row, all sized
 * from the display width. Views that other code must reach are kept in static fields. Each call to
 * build overwrites them, so they point at the most recently built dialog and are null until build
 * has run once. A tap on Check hands the trimmed name to WeatherData.getWeather. Yes passes
 * WeatherActivity.pendingCityJson to WeatherActivity.onYesBtnWeatherData and hides the dialog,
 * while No, Clear and any edit of the name reset the field, the messages and the buttons.
 */
package com.cyroza.nextgenerationlauncher.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

//dialog for changing city for weather
class ChangeCityDialog {
    /**
     * Package-visible static references to the two message lines; build leaves them empty, and the
     * No handler and the text watcher blank them again.
     */
    static TextView messageTV, detailTV;
    /**
     * Check button; it is hidden once a lookup starts, and its visibility is the flag the text
     * watcher reads to decide whether a reset is needed.
     */
    public static DialogButtonView checkCity;
    /**
     * Trimmed text of the field at the last Check tap.
     */
    private static String cityName;
    private static EditText enterCityET;
    /**
     * Row holding Yes and No; it starts GONE, and the No handler and the text watcher hide it
     * again.
     */
    public static LinearLayout yesNoButtonLay;
    /**
     * Clear button; it starts GONE and shares the button slot with checkCity, and tapping it hides
     * itself and shows Check.
     */
    public static DialogButtonView clearCityLay;
    /**
     * Sizes derive from displayWidth by integer division: with 1080, margin=27, width=918,
     * height=459, buttonHeight=114 and textHeight=(459+114)/7=81. colorCode must be hex digits
     * without a leading '#', because it is prefixed with '#' and parsed by Color.parseColor, which
     * throws IllegalArgumentException otherwise. The returned parent has the dialog width and
     * wraps its content.
     */
    static RelativeLayout build(final Context context, int displayWidth, String colorCode, Typeface typeface,final SharedPreferences preferences){
        int margin=displayWidth/40;
        int width=displayWidth-(margin*6);
        int height=width/2;
        int buttonHeight=width/8;
        int textHeight=(height+buttonHeight)/7;
        RelativeLayout parentView=new RelativeLayout(context);
        parentView.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The body is a width-by-width square (918×918 in the example), and every child below is
        // placed in it by absolute setX/setY offsets rather than by layout rules.
        RelativeLayout mainView=new DialogView(context,colorCode);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        mainView.setBackgroundColor(Color.TRANSPARENT);
        parentView.addView(mainView);

        RelativeLayout headingLayout=new DialogButtonView(context,colorCode);
        // Heading pill inset by 4 margins on each side: 918-216=702 wide, 918/6=153 tall, at (108,
        // 81) in the example.
        RelativeLayout.LayoutParams headingParam=new RelativeLayout.LayoutParams(width-(margin*8),width/6);
        headingLayout.setLayoutParams(headingParam);
        headingLayout.setX(margin*4);
        headingLayout.setY(margin*3);
        headingLayout.setBackgroundColor(Color.TRANSPARENT);
        headingLayout.setGravity(Gravity.CENTER);
        mainView.addView(headingLayout);

        TextView headingTV=new TextView(context);
        headingTV.setLayoutParams(new RelativeLayout.LayoutParams(width-(margin*8),width/5));
        headingTV.setText(context.getResources().getString(R.string.changeCity));
        headingTV.setGravity(Gravity.CENTER);
        headingTV.setTextColor(Color.WHITE);
        headingTV.setPadding(margin,0,margin,0);
        headingTV.setEllipsize(TextUtils.TruncateAt.END);
        headingTV.setMaxLines(1);
        Util.setFontSize(headingTV, AppConstant.FONT_SIZE16,typeface,Typeface.NORMAL);
        headingLayout.addView(headingTV);

        //first line includes an editText for entering city name
        RelativeLayout editTextMainLayout=new RelativeLayout(context);
        // Input box 10 margins narrower than the dialog and 1.5 text lines tall: 648×121, at x=135
        // and y=918/3-918/30=306-30=276 in the example.
        editTextMainLayout.setLayoutParams(new RelativeLayout.LayoutParams(width-(margin*10),(textHeight*3)/2));
        editTextMainLayout.setX(margin*5);
        editTextMainLayout.setY((width/3)-(width/30));
        mainView.addView(editTextMainLayout);
        editTextMainLayout.setBackgroundColor(Color.YELLOW);

        // Rounded outline in the theme colour, with a transparent fill, a stroke margin/4 pixels
        // thick (27/4=6 in the example) and a corner radius of 25 pixels. Setting it as the
        // background replaces the plain colour set just above.
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(Color.TRANSPARENT);
        gradient.setStroke(margin/4, Color.parseColor("#"+colorCode));
        gradient.setCornerRadius(25);
        editTextMainLayout.setBackgroundDrawable(gradient);
        enterCityET=new EditText(context);
        RelativeLayout.LayoutParams enterCityParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        enterCityParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        enterCityET.setLayoutParams(enterCityParam);
        enterCityET.setBackgroundColor(Color.TRANSPARENT);
        enterCityET.setHint(context.getResources().getString(R.string.search));
        enterCityET.setHintTextColor(Color.GRAY);
        enterCityET.setInputType(InputType.TYPE_CLASS_TEXT);
        enterCityET.setEllipsize(TextUtils.TruncateAt.END);
        // Input is capped at 50 characters, so longer typed or pasted text is cut by the filter.
        enterCityET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        enterCityET.setMaxLines(1);
        enterCityET.setTextColor(Color.WHITE);
        enterCityET.setGravity(Gravity.CENTER);
        editTextMainLayout.addView(enterCityET);
        Util.setFontSize(enterCityET, AppConstant.FONT_SIZE20,typeface,Typeface.NORMAL);

        //second line for showing messages related to city name whether available or not
        RelativeLayout upperMessageLayout=new RelativeLayout(context);
        upperMessageLayout.setLayoutParams(new RelativeLayout.LayoutParams(width,textHeight));
        upperMessageLayout.setGravity(Gravity.CENTER);
        // Sits half a margin below height: 459+13=472 in the example.
        upperMessageLayout.setY(height+(margin/2));
        mainView.addView(upperMessageLayout);

        messageTV=new TextView(context);
        RelativeLayout.LayoutParams messageParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        messageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageTV.setLayoutParams(messageParam);
        messageTV.setText("");
        messageTV.setTextColor(Color.RED);
        messageTV.setGravity(Gravity.CENTER);
        upperMessageLayout.addView(messageTV);
        Util.setFontSize(messageTV, AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);


        RelativeLayout lowerMessageLayout=new RelativeLayout(context);
        lowerMessageLayout.setLayoutParams(new RelativeLayout.LayoutParams(width,textHeight));
        lowerMessageLayout.setGravity(Gravity.CENTER);
        // Placed at height-margin (459-27=432 in the example), which is above the other message
        // line at 472.
        lowerMessageLayout.setY(height-margin);
        mainView.addView(lowerMessageLayout);

        detailTV=new TextView(context);
        RelativeLayout.LayoutParams noCityParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        noCityParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        detailTV.setLayoutParams(noCityParam);
        detailTV.setTextColor(Color.RED);
        detailTV.setGravity(Gravity.CENTER);
        lowerMessageLayout.addView(detailTV);
        Util.setFontSize(detailTV, AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);

        RelativeLayout buttonLayout=new RelativeLayout(context);
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,textHeight));
        buttonLayout.setGravity(Gravity.CENTER);
        // Button slot starts two text lines below height: 459+162=621 in the example.
        buttonLayout.setY(height+(textHeight*2));
        mainView.addView(buttonLayout);

        // Clear and Check are both added to buttonLayout with no position rules, so its CENTER
        // gravity puts them in the same centred spot, one over the other.
        clearCityLay=new DialogButtonView(context,colorCode);
        RelativeLayout.LayoutParams buttonParam=new RelativeLayout.LayoutParams(width/3,RelativeLayout.LayoutParams.MATCH_PARENT);
        clearCityLay.setLayoutParams(buttonParam);
        clearCityLay.setBackgroundColor(Color.TRANSPARENT);
        clearCityLay.setGravity(Gravity.CENTER);
        clearCityLay.setVisibility(View.GONE);
        buttonLayout.addView(clearCityLay);

        TextView clearCityTV=new TextView(context);
        clearCityTV.setLayoutParams(new RelativeLayout.LayoutParams(width/3,RelativeLayout.LayoutParams.MATCH_PARENT));
        clearCityTV.setText(context.getResources().getString(R.string.clear));
        clearCityTV.setTextColor(Color.WHITE);
        clearCityTV.setGravity(Gravity.CENTER);
        clearCityTV.setMaxLines(1);
        clearCityTV.setEllipsize(TextUtils.TruncateAt.END);
        clearCityTV.setPadding(20,5,20,5);
        clearCityLay.addView(clearCityTV);
        Util.setFontSize(clearCityTV, AppConstant.FONT_SIZE20,typeface,Typeface.NORMAL);

        checkCity=new DialogButtonView(context,colorCode);
        // Check is width/3 by width/10 (306×91 in the example), unlike Clear, which fills the
        // slot's height.
        RelativeLayout.LayoutParams checkWeatherParam=new RelativeLayout.LayoutParams(width/3,width/10);
        checkCity.setLayoutParams(checkWeatherParam);
        checkCity.setBackgroundColor(Color.TRANSPARENT);
        checkCity.setGravity(Gravity.CENTER);
        checkCity.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.addView(checkCity);

        TextView checkCityTV=new TextView(context);
        checkCityTV.setLayoutParams(new RelativeLayout.LayoutParams(width/3,width/10));
        checkCityTV.setText(context.getResources().getString(R.string.checkCity));
        checkCityTV.setTextColor(Color.WHITE);
        checkCityTV.setMaxLines(1);
        checkCityTV.setEllipsize(TextUtils.TruncateAt.END);
        checkCityTV.setGravity(Gravity.CENTER);
        checkCityTV.setPadding(20,5,20,5);
        checkCity.addView(checkCityTV);
        Util.setFontSize(checkCityTV, AppConstant.FONT_SIZE20,typeface,Typeface.NORMAL);

        yesNoButtonLay=new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayParam=new LinearLayout.LayoutParams(width,textHeight);
        yesNoButtonLay.setLayoutParams(buttonLayParam);
        yesNoButtonLay.setOrientation(LinearLayout.HORIZONTAL);
        yesNoButtonLay.setGravity(Gravity.CENTER);
        // textHeight*14 is computed before dividing by 4, so 81*14/4 = 1134/4 = 283 rather than
        // 81*3 = 243, and the row lands at 459+283=742.
        yesNoButtonLay.setY(height+(textHeight*14/4));
        yesNoButtonLay.setVisibility(View.GONE);
        mainView.addView(yesNoButtonLay);

        RelativeLayout yesLay=new DialogButtonView(context,colorCode);
        RelativeLayout.LayoutParams yesParam=new RelativeLayout.LayoutParams(width/3, RelativeLayout.LayoutParams.MATCH_PARENT);
        yesLay.setLayoutParams(yesParam);
        yesLay.setBackgroundColor(Color.TRANSPARENT);
        // The margins go on the params object already attached to yesLay, before it is added to
        // the row. Yes gets 30 pixels on its right, and No gets 30 on its left below, which spaces
        // the pair apart.
        yesParam.setMargins(0,0,30,0);
        yesLay.setBackgroundColor(Color.TRANSPARENT);
        yesNoButtonLay.addView(yesLay);

        TextView yesTV=new TextView(context);
        LinearLayout.LayoutParams yesTextViewParam=new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.MATCH_PARENT);
        yesTextViewParam.setMargins(0,0,30,0);
        yesTV.setLayoutParams(yesTextViewParam);
        yesTV.setText(context.getResources().getString(R.string.yes));
        yesTV.setTextColor(Color.WHITE);
        yesTV.setGravity(Gravity.CENTER);
        yesTV.setMaxLines(1);
        yesTV.setEllipsize(TextUtils.TruncateAt.END);
        Util.setFontSize(yesTV, AppConstant.FONT_SIZE18,typeface,Typeface.NORMAL);
        yesLay.addView(yesTV);
        // Clicks are taken on the label, which has the button's size, not on the DialogButtonView
        // container.
        yesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever WeatherActivity.pendingCityJson holds at click time, together
                // with the preferences given to build, and then hides the shared dialog container.
                WeatherActivity.onYesBtnWeatherData(preferences,WeatherActivity.pendingCityJson);
                AppConstant.weatherActivityDialogLayout.setVisibility(View.GONE);
            }
        });

        RelativeLayout noLay=new DialogButtonView(context,colorCode);
        RelativeLayout.LayoutParams noLayParam=new RelativeLayout.LayoutParams(width/3, RelativeLayout.LayoutParams.MATCH_PARENT);
        noLay.setLayoutParams(noLayParam);
        noLay.setBackgroundColor(Color.TRANSPARENT);
        noLayParam.setMargins(30,0,0,0);
        noLay.setBackgroundColor(Color.TRANSPARENT);
        yesNoButtonLay.addView(noLay);

        TextView noTV=new TextView(context);
        noTV.setLayoutParams(new RelativeLayout.LayoutParams(width/3,RelativeLayout.LayoutParams.MATCH_PARENT));
        noTV.setText(context.getResources().getString(R.string.no));
        noTV.setTextColor(Color.WHITE);
        noTV.setMaxLines(1);
        noTV.setEllipsize(TextUtils.TruncateAt.END);
        noTV.setGravity(Gravity.CENTER);
        Util.setFontSize(noTV, AppConstant.FONT_SIZE18,typeface,Typeface.NORMAL);
        noLay.addView(noTV);
        noTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") itself fires the text watcher below, which already performs this
                // reset while Check is hidden. The explicit lines repeat the reset so that it also
                // happens when Check is visible.
                enterCityET.setText("");
                yesNoButtonLay.setVisibility(View.GONE);
                checkCity.setVisibility(View.VISIBLE);
                detailTV.setText("");
                messageTV.setText("");
            }
        });


        checkCityTV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name of only spaces is rejected as empty.
                cityName=enterCityET.getText().toString().trim();
                if(!cityName.equals("")){
                    // With Check hidden, a second tap cannot start another lookup until No, Clear
                    // or an edit of the name shows Check again.
                    checkCity.setVisibility(View.GONE);
                    new WeatherData.getWeather(context,WeatherActivity.preferences,false,true).execute(cityName);
                }else{
                    Toast.makeText(context,context.getResources().getString(R.string.enterCityName),Toast.LENGTH_SHORT).show();
                }
            }
        });
        clearCityTV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // As with No, clearing the text also triggers the watcher; here Clear additionally
                // hides itself and brings Check back.
                enterCityET.setText("");
                clearCityLay.setVisibility(View.GONE);
                checkCity.setVisibility(View.VISIBLE);
            }
        });
        enterCityET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, whether typed or set in code. A hidden Check marks that a
                // lookup was started, so the first edit after it drops the Yes/No prompt and both
                // messages and brings Check back. While Check is visible, edits do nothing here.
                if(checkCity.getVisibility()!=View.VISIBLE){
                    yesNoButtonLay.setVisibility(View.GONE);
                    checkCity.setVisibility(View.VISIBLE);
                    clearCityLay.setVisibility(View.GONE);
                    detailTV.setText("");
                    messageTV.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        return parentView;
    }

}
