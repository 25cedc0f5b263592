/*
 * Collects the answer to the chosen security question and finishes hidden-apps configuration.
 * onCreateView sizes and styles every view from the screen size and the stored theme color, then
 * wires the done button. On click, a non-empty answer is saved as SAVED_SECURITY_ANS,
 * IS_CONFIGURATION_DONE is set to true, and the static ConfigureActivity.configureActivityCtx is
 * finished, closing the whole flow. The static questionTv exposes the question box to other code
 * while this page's view exists and is cleared in onDestroyView.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ConfigureActivity;

public class SecurityQuesAnswerPage extends Fragment {

    /**
     * Set in onCreateView and read later by the done-button listener, so the listener writes to
     * the same preferences file the theme color came from.
     */
    SharedPreferences preferences;

    Context hostContext;
    int pageValue;
    int screenWidth,screenHeight;

    int headerHeight;
    int bottomHeight;

    public static TextView questionTv;
    Bundle savedState;
    private static SecurityQuesAnswerPage ourInstance = new SecurityQuesAnswerPage();;

    int padding;

    /**
     * Factory that puts val into the fragment's arguments bundle instead of a constructor
     * parameter, because the framework keeps arguments and restores them when it recreates the
     * fragment.
     */
    public static SecurityQuesAnswerPage init(int val)
    {
        SecurityQuesAnswerPage page = new SecurityQuesAnswerPage();
        Bundle args=new Bundle();
        args.putInt("val", val);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);

        // Falls back to 1 when the fragment was built without arguments, for example through the
        // no-argument constructor rather than init.
        pageValue= getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hostContext=getActivity();
        View view=inflater.inflate(R.layout.security_que_answer,container,false);

        // Every size below is taken from the display's pixel size, not from layout dimens, so the
        // page scales with the screen.
        screenWidth=hostContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight=hostContext.getResources().getDisplayMetrics().heightPixels;

        headerHeight=screenHeight/5;
        bottomHeight=screenHeight/8;

        // One thirtieth of the width serves as padding and margin everywhere; on a 1080-pixel-wide
        // screen that is 36 pixels.
        padding=screenWidth/30;

        // Same file name and mode as SecurityQuestionPage, so both pages read the theme color and
        // write their results to one preferences file.
        preferences=hostContext.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        // The stored value is prefixed with "#" before Color.parseColor, so it must be bare hex
        // digits such as the default "00FF00"; a value that already starts with "#" or is
        // malformed makes parseColor throw.
        String themeColor=preferences.getString("THEME_COLOR","00FF00");

        LinearLayout imageBack=view.findViewById(R.id.backgroundImgAns);
        Util.setGradientOval(imageBack,"000000",themeColor,(screenWidth/100));

        TextView tvName=view.findViewById(R.id.app_Name_TV);
        Util.setFontSize(tvName,AppConstant.FONT_SIZE16,ConfigureActivity.typeface,Typeface.NORMAL);

        TextView selectQueTv=view.findViewById(R.id.selectQueTv);

        selectQueTv.setPadding(padding,padding,padding,padding);
        selectQueTv.setTextColor(Color.parseColor("#"+themeColor));
        Util.setFontSize(selectQueTv,AppConstant.FONT_SIZE25,ConfigureActivity.typeface,Typeface.NORMAL);


        // Width leaves one padding on each side and the margins place it there, so with width 1080
        // and padding 36 the box is 1008 pixels wide and centered.
        LinearLayout.LayoutParams showQueParam=new LinearLayout.LayoutParams(screenWidth-padding*2,ViewGroup.LayoutParams.WRAP_CONTENT);
        showQueParam.setMargins(padding,0,padding,0);

        // Assigned to a static field, so it refers to the most recently created view of this page
        // until that view is destroyed.
        questionTv=view.findViewById(R.id.selectQueShowTv);
        questionTv.setLayoutParams(showQueParam);
        Util.setFontSize(questionTv,AppConstant.FONT_SIZE18,ConfigureActivity.typeface,Typeface.NORMAL);

        GradientDrawable gradientDrawableQue=new GradientDrawable();
        gradientDrawableQue.setStroke(2,Color.parseColor("#"+themeColor));
        gradientDrawableQue.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableQue.setCornerRadius(5f);
        questionTv.setBackgroundDrawable(gradientDrawableQue);

        TextView giveAnsTv=view.findViewById(R.id.giveAnsTv);
        giveAnsTv.setPadding(padding,padding,padding,padding);
        giveAnsTv.setTextColor(Color.parseColor("#"+themeColor));
        Util.setFontSize(giveAnsTv,AppConstant.FONT_SIZE25,ConfigureActivity.typeface,Typeface.NORMAL);

        final EditText editTextAnswer=view.findViewById(R.id.editTextAnswer);

        LinearLayout.LayoutParams EtParam=new LinearLayout.LayoutParams(screenWidth-padding*2,ViewGroup.LayoutParams.WRAP_CONTENT);
        EtParam.setMargins(padding,0,padding,0);
        editTextAnswer.setLayoutParams(EtParam);
        Util.setFontSize(editTextAnswer,AppConstant.FONT_SIZE18,ConfigureActivity.typeface,Typeface.NORMAL);

        GradientDrawable gradientDrawableEt=new GradientDrawable();
        gradientDrawableEt.setStroke(2,Color.parseColor("#"+themeColor));
        gradientDrawableEt.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableEt.setCornerRadius(5f);
        editTextAnswer.setBackgroundDrawable(gradientDrawableEt);

        LinearLayout bottomLayout=view.findViewById(R.id.bottomLayoutAns);
        // Only one padding is subtracted and there is no side margin, so the right-aligned done
        // button ends one padding short of the right edge.
        LinearLayout.LayoutParams bottomParam=new LinearLayout.LayoutParams(screenWidth-padding,ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParam.setMargins(0,padding,0,0);
        bottomLayout.setLayoutParams(bottomParam);
        bottomLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

        final TextView doneButton=view.findViewById(R.id.doneBtn);

        GradientDrawable gradientDrawable=new GradientDrawable();

        gradientDrawable.setStroke(2,Color.parseColor("#"+themeColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(5f);

        doneButton.setBackgroundDrawable(gradientDrawable);

        Util.setFontSize(doneButton,AppConstant.FONT_SIZE25,ConfigureActivity.typeface,Typeface.NORMAL);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty answer is rejected; an answer of only spaces passes and is
                // saved as typed.
                if(editTextAnswer.getText().toString().equals("")){
                    Toast.makeText(hostContext,hostContext.getResources().getString(R.string.plsProvideAnswer),Toast.LENGTH_LONG).show();
                }
                else{
                    // Stored exactly as entered, with no trimming or case change, so later
                    // comparisons must match it character for character.
                    preferences.edit().putString("SAVED_SECURITY_ANS",editTextAnswer.getText().toString()).apply();
                    Toast.makeText(hostContext,hostContext.getResources().getString(R.string.savedSuccessfully),Toast.LENGTH_LONG).show();
                    // The completion flag is written only after the answer, so it is never set on
                    // the empty-answer path.
                    preferences.edit().putBoolean("IS_CONFIGURATION_DONE",true).apply();
                    // Finishes the host activity through its static reference rather than
                    // getActivity(), ending the configuration flow from inside this fragment.
                    ConfigureActivity.configureActivityCtx.finish();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so it does not keep pointing at a view that no longer exists.
        questionTv = null;
    }
}
