/*
 * Lets the user pick one security question from a radio group and then moves the configuration
 * pager on to the answer page. onCreateView sizes the header, scroll area and bottom bar from the
 * screen size and styles them with the stored theme color. The radio group's listener copies the
 * checked button's label into the static buttonText. The "next" button requires that text, saves
 * it as SAVED_SECURITY_QUE, and switches ConfigureActivity.mPager to item 2. Because buttonText is
 * static, a choice made earlier in the process still counts after this page is recreated.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ConfigureActivity;

public class SecurityQuestionPage extends Fragment {

    SharedPreferences preferences;

    Context hostContext;
    int pageValue;
    int screenWidth,screenHeight;

    int headerHeight;
    int bottomHeight;
    ScrollView questionScroll;
    String themeColor;

    Bundle savedState;

    TextView doneButton;
    int padding;

    /**
     * Static, so it belongs to the class rather than to one page instance; it starts empty and is
     * only replaced by the radio listener, never reset here.
     */
    public static String buttonText = "";
    int scrollHeight;

    /**
     * Reads the label of the child at index; getChildAt returns null for an index past the last
     * child, and that case and a null label both yield "", which the next button treats as no
     * selection.
     */
    private String getTextOfButton(int index, RadioGroup radioGroup) {
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
        return radioButton != null && radioButton.getText() != null ? radioButton.getText() + "" : "";
    }

    /**
     * Stores val in the arguments bundle so the framework restores it if it recreates the
     * fragment.
     */
    public static SecurityQuestionPage init(int val)
    {
        SecurityQuestionPage page = new SecurityQuestionPage();
        Bundle args=new Bundle();
        args.putInt("val", val);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState=savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no arguments were given.
        pageValue= getArguments() != null ? getArguments().getInt("val") : 1;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext=getActivity();
        View view=inflater.inflate(R.layout.security_que_layout,container,false);

        screenWidth=hostContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight=hostContext.getResources().getDisplayMetrics().heightPixels;

        headerHeight=screenHeight/5;
        bottomHeight=screenHeight/8;

        padding=screenWidth/30;

        // The scroll area takes what is left after the header and two bottom-bar heights; on a
        // 1920-pixel-high screen that is 1920 - (384 + 2 × 240) = 1056 pixels.
        scrollHeight=screenHeight-(headerHeight+(2*bottomHeight));

        preferences=hostContext.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        // Kept in a field because several views below use it; the value is prefixed with "#" for
        // Color.parseColor, so it must be bare hex digits.
        themeColor=preferences.getString("THEME_COLOR","00FF00");

        TextView tvName=view.findViewById(R.id.app_Name_TV);
        // Moves the name down by half a padding, for example 18 pixels when the screen is 1080
        // wide.
        tvName.setY(padding/2);
        Util.setFontSize(tvName,AppConstant.FONT_SIZE14,ConfigureActivity.typeface,Typeface.NORMAL);

        LinearLayout imageBack=view.findViewById(R.id.imageBackLay);
        Util.setGradientOval(imageBack,"000000",themeColor,(screenWidth/100));

        LinearLayout headerLayout=view.findViewById(R.id.headerLayQue);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(screenWidth,headerHeight);
        headerParam.setMargins(0,padding,0,0);
        headerLayout.setLayoutParams(headerParam);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        questionScroll=view.findViewById(R.id.scrollView);
        LinearLayout.LayoutParams ScrollParam = new LinearLayout.LayoutParams(screenWidth,scrollHeight);
        ScrollParam.setMargins(0,padding,0,0);
        questionScroll.setLayoutParams(ScrollParam);

        LinearLayout bottomLayout=view.findViewById(R.id.bottomLayout);

        // The bottom bar is one eighth of the screen height, 240 pixels on a 1920-pixel-high
        // screen, with its content placed at the end and vertically centered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,bottomHeight);
        params.setMargins(0,0,padding,0);
        bottomLayout.setLayoutParams(params);
        bottomLayout.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);

        TextView selectQueTv=view.findViewById(R.id.selectQueTv);
        selectQueTv.setTextColor(Color.parseColor("#"+themeColor));
        Util.setFontSize(selectQueTv,AppConstant.FONT_SIZE18,ConfigureActivity.typeface,Typeface.NORMAL);
        Util.setGradientRectView(selectQueTv,"00000000",themeColor,2, 10);

        doneButton=view.findViewById(R.id.doneBtn);

        // The button is half the bar's height, 120 pixels in that example, and is kept to one line
        // with an ellipsis so a long translation of "next" cannot grow it.
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,bottomHeight/2);
        tvParam.setMargins(0,0,padding,0);
        doneButton.setLayoutParams(tvParam);
        doneButton.setText(hostContext.getResources().getString(R.string.next));
        Util.setFontSize(doneButton,AppConstant.FONT_SIZE25,ConfigureActivity.typeface,Typeface.NORMAL);

        doneButton.setTextColor(Color.parseColor("#"+themeColor));
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setMaxLines(1);
        doneButton.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is a fixed 30 pixels, unlike the screen-relative padding used
        // elsewhere.
        doneButton.setPadding(30,0,30,0);
        Util.setGradientRectView(doneButton,"00000000",themeColor,2, 10);

        RadioGroup radioGroup= view.findViewById(R.id.radioGroup);
        // Only RadioButton children get the font, so other views placed in the group are skipped.
        final int radioGroupCount = radioGroup.getChildCount();
        for (int i = 0; i < radioGroupCount; i++) {
            View view1 = radioGroup.getChildAt(i);
            if (view1 instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view1;
                Util.setFontSize(radioButton,AppConstant.FONT_SIZE22,ConfigureActivity.typeface,Typeface.NORMAL);
            }
        }

        // Maps each radio id to its child position, radio1 to 0 through radio11 to 10, so the
        // stored text is the label of the button at that position; an id not in the list leaves
        // buttonText unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.radio1:
                        buttonText = getTextOfButton(0, group);
                        break;
                    case R.id.radio2:
                        buttonText = getTextOfButton(1, group);
                        break;
                    case R.id.radio3:
                        buttonText = getTextOfButton(2, group);
                        break;
                    case R.id.radio4:
                        buttonText = getTextOfButton(3, group);
                        break;
                    case R.id.radio5:
                        buttonText = getTextOfButton(4, group);
                        break;
                    case R.id.radio6:
                        buttonText = getTextOfButton(5, group);
                        break;
                    case R.id.radio7:
                        buttonText = getTextOfButton(6, group);
                        break;
                    case R.id.radio8:
                        buttonText = getTextOfButton(7, group);
                        break;
                    case R.id.radio9:
                        buttonText = getTextOfButton(8, group);
                        break;
                    case R.id.radio10:
                        buttonText = getTextOfButton(9, group);
                        break;
                    case R.id.radio11:
                        buttonText = getTextOfButton(10, group);
                        break;
                }
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text means no button has been checked, or the checked one had no label.
                if(buttonText.equals("")){
                    Toast.makeText(hostContext,hostContext.getResources().getString(R.string.pleaseSelectQue),Toast.LENGTH_LONG).show();
                }
                else{
                    // The question is saved before the pager moves, so the answer page runs after
                    // a question has been stored.
                    preferences.edit().putString("SAVED_SECURITY_QUE",buttonText).apply();
                    // Item 2 is taken to be the answer page in the pager set up by
                    // ConfigureActivity.
                    ConfigureActivity.mPager.setCurrentItem(2);
                }
            }
        });
        return view;
    }
}
