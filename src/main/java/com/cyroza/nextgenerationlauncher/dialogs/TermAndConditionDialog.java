/*
 * Builds the first-run terms screen as a view tree in code and returns it unattached. A black root
 * the width of the screen centres a grey box whose rows are stacked in the order they are added:
 * heading, notice, a row of two tappable policy links, an explanation line, an agreement checkbox
 * and a continue button. Every margin and padding scales from one unit, `space`. The checkbox
 * listener restyles the continue button. The button's click handler acts only while the box is
 * checked: it hides the launcher's shared dialog layout and records in the given preferences that
 * the dialog is closed.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

/**
 * Holds no state; the static builder below does all the work and can be called from anywhere a
 * Context is available.
 */
public class TermAndConditionDialog {
    /**
     * Creates fresh views on each call, so calling it twice gives two independent trees. The
     * caller must add the returned layout to a parent, and the click handlers keep references to
     * the context and preferences for as long as the views live.
     */
    public static RelativeLayout getTermAndConditionDialog(final Context context,
                                                           final SharedPreferences preferences,
                                                           final int screenWidth,
                                                           Typeface typeface) {
         /*----------------------------------------------------------------------------------*
         *--------------------------  for scaling values  ----------------------------------*
         *--------------------------------------------------------------------------------*/
        int space = screenWidth / 40;

         /*--------------------------------------------------------------------------------*
         *--------------------------  init all layout ------------------------------------*
         *--------------------------------------------------------------------------------*/
        final RelativeLayout termAndConditionDialog = new RelativeLayout(context);
        // The root is exactly screenWidth wide and fills its parent's height; its CENTER gravity
        // places the grey box in the middle of that black area.
        RelativeLayout.LayoutParams termAndConditionDialogParams = new RelativeLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);

        termAndConditionDialog.setLayoutParams(termAndConditionDialogParams);
        termAndConditionDialog.setGravity(Gravity.CENTER);
        termAndConditionDialog.setBackgroundColor(Color.BLACK);


        // A vertical LinearLayout, so the order of the addView calls on dialogBox below is the
        // top-to-bottom order on screen.
        final LinearLayout dialogBox = new LinearLayout(context);
        LinearLayout.LayoutParams dialogBoxParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBox.setLayoutParams(dialogBoxParams);
        dialogBox.setOrientation(LinearLayout.VERTICAL);
        dialogBox.setGravity(Gravity.CENTER_VERTICAL);
        dialogBox.setBackgroundColor(Color.parseColor("#333333"));

        termAndConditionDialog.addView(dialogBox);

        /*------------------------- heading text(term and condition) -------------------------*/
        final TextView headingText = new TextView(context);
        LinearLayout.LayoutParams headingTextParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headingText.setLayoutParams(headingTextParams);
        // These params are the same object the view already holds, so margins set after
        // setLayoutParams still apply at first layout. With screenWidth 1080, space is 27, giving
        // a 81 px top margin, 54 px bottom margin and 54 px side padding.
        headingTextParams.setMargins(0, space * 3, 0, space * 2);
        headingText.setText(context.getResources().getString(R.string.terms_and_conditions));

        // FONT_SIZE16 (screenWidth / 16) is larger than FONT_SIZE25 and FONT_SIZE28 used below,
        // so the heading stands out.
        Util.setFontSize(headingText, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);

        headingText.setPadding(space * 2, 0, space * 2, 0);
        headingText.setTextColor(Color.WHITE);
        dialogBox.addView(headingText);

        /*----------------------------- by continue text --------------------------------*/
        TextView byContinueText = new TextView(context);
        LinearLayout.LayoutParams byContinueTextParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        byContinueText.setLayoutParams(byContinueTextParams);
        byContinueTextParams.setMargins(0, space, 0, 0);
        byContinueText.setPadding(space * 2, 0, space * 2, 0);

        Util.setFontSize(byContinueText, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);

        byContinueText.setText(context.getResources().getString(R.string.by_continuing_you_agree));
        byContinueText.setTextColor(Color.WHITE);
        dialogBox.addView(byContinueText);

        /*------------------------- term and condition link heading ---------------------------*/
        LinearLayout termAndConditionHeadingPrivacyPolicy = new LinearLayout(context);
        // Horizontal, so the two links and the "and" between them read as one line of wrap-content
        // pieces rather than separate full-width rows.
        LinearLayout.LayoutParams termAndConditionHeadingPrivacyPolicyParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        termAndConditionHeadingPrivacyPolicy.setLayoutParams(termAndConditionHeadingPrivacyPolicyParams);
        termAndConditionHeadingPrivacyPolicy.setOrientation(LinearLayout.HORIZONTAL);

        dialogBox.addView(termAndConditionHeadingPrivacyPolicy);

        /*-------------------- term and conditionHeading  -------------------------------*/
        final TextView termAndCondition = new TextView(context);
        LinearLayout.LayoutParams termAndConditionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        termAndCondition.setLayoutParams(termAndConditionParams);
        termAndCondition.setText(context.getResources().getString(R.string.terms_and_conditions));

        Util.setFontSize(termAndCondition, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);

        // The left padding is applied only to the first item and the right padding only to the
        // last. Together they match the 2 × space side inset of the full-width rows.
        termAndCondition.setPadding(space * 2, 0, 0, 0);
        termAndCondition.setTextColor(Color.parseColor("#08AF92"));

        termAndConditionHeadingPrivacyPolicy.addView(termAndCondition);

        // Opens the terms page through an ACTION_VIEW intent. If startActivity throws, for example
        // because no app handles the intent, the error is printed and the tap does nothing.
        termAndCondition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://textuploader.com/11jl6/raw")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        /*-------------------- "AND" text(section) -------------------------------*/
        TextView andText = new TextView(context);
        LinearLayout.LayoutParams andTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        andText.setLayoutParams(andTextParams);
        // Spaces are added to the text because the neighbouring link views have no inner padding
        // facing this word, so without them the three words would run together.
        andText.setText(" " + context.getResources().getString(R.string.and) + " ");

        Util.setFontSize(andText, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        andText.setTextColor(Color.WHITE);


        termAndConditionHeadingPrivacyPolicy.addView(andText);

        /*-------------------- privacy policy link -------------------------------*/
        final TextView privacyPolicy = new TextView(context);
        LinearLayout.LayoutParams privacyPolicyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyPolicy.setLayoutParams(privacyPolicyParams);
        privacyPolicy.setText(context.getResources().getString(R.string.privacy_policy));

        Util.setFontSize(privacyPolicy, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);

        privacyPolicy.setPadding(0, 0, space * 2, 0);
        privacyPolicy.setTextColor(Color.parseColor("#08AF92"));

        termAndConditionHeadingPrivacyPolicy.addView(privacyPolicy);

        // Works like the terms link above, but opens a different page; a failing launch is
        // likewise only printed.
        privacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://textuploader.com/d1cbf/raw")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*----------------------- privacy policy text ------------------------*/

        TextView privacyPolicyText = new TextView(context);

        LinearLayout.LayoutParams privacyPolicyTextParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyPolicyText.setLayoutParams(privacyPolicyTextParams);
        privacyPolicyTextParams.setMargins(0, space * 2, 0, 0);
        // The app's name and the message are joined with a single space into one sentence.
        privacyPolicyText.setText(context.getResources().getString(R.string.app_name)
                + " " + context.getResources().getString(R.string.do_not_fetch_any_contacts));
        // setLineSpacing takes an extra amount in pixels and a multiplier; 10 dp is converted to
        // pixels for the screen density, and 0.8 shrinks the font's own line height before that
        // extra is added.
        privacyPolicyText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()), 0.8F);


        Util.setFontSize(privacyPolicyText, AppConstant.FONT_SIZE28, typeface, Typeface.NORMAL);

        privacyPolicyText.setPadding(space * 2, 0, space * 2, 0);
        privacyPolicyText.setTextColor(Color.WHITE);
        dialogBox.addView(privacyPolicyText);

        /*------------------------- checkbox and checkbox text -------------------*/
        LinearLayout checkboxLayout = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        checkboxLayout.setLayoutParams(checkboxLayoutParams);
        checkboxLayoutParams.setMargins(0, space * 2, 0, 0);
        // CENTER gravity centres the wrap-content checkbox horizontally within the full-width row.
        checkboxLayout.setGravity(Gravity.CENTER);

        dialogBox.addView(checkboxLayout);

        final CheckBox checkBox = new CheckBox(context);
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setText(context.getResources().getString(R.string.i_agree_to_terms));

        Util.setFontSize(checkBox, AppConstant.FONT_SIZE28, typeface, Typeface.NORMAL);

        checkBox.setTextColor(Color.WHITE);
        // set checkbox tint color according to api version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#08AF92")));
        }
        checkboxLayout.addView(checkBox);

        /*---------------------- continue button --------------------------*/
        LinearLayout continueBtnLayout = new LinearLayout(context);
        LinearLayout.LayoutParams continueBtnLayoutParams = new LinearLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        continueBtnLayout.setLayoutParams(continueBtnLayoutParams);
        // The 4 × space bottom margin (108 px at screenWidth 1080) leaves room below the button at
        // the end of the grey box.
        continueBtnLayoutParams.setMargins(0, space, 0, space * 4);
        continueBtnLayout.setGravity(Gravity.CENTER);

        dialogBox.addView(continueBtnLayout);

        /*--------------------------- continue button ------------------------*/
        final TextView continueTV = new TextView(context);
        LinearLayout.LayoutParams continueTVParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        continueTV.setLayoutParams(continueTVParams);
        continueTV.setText(context.getResources().getString(R.string.continu));
        continueTV.setPadding(space * 3, 0, space * 3, 0);
        Util.setFontSize(continueTV, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);

        // A newly created CheckBox starts unchecked, so the button first appears in the dimmed
        // style: the accent colour with a 0x80 alpha prefix, about half transparent, and grey
        // text.
        if (checkBox.isChecked()) {
            continueTV.setBackgroundColor(Color.parseColor("#08AF92"));
            continueTV.setTextColor(Color.WHITE);
        } else {
            continueTV.setBackgroundColor(Color.parseColor("#8008AF92"));
            continueTV.setTextColor(Color.GRAY);
        }
        continueTV.setPadding(space, space, space, space);
        continueTV.setGravity(Gravity.CENTER);
        continueBtnLayout.addView(continueTV);
        // Applies the same two styles as the initial check above whenever the box toggles, so the
        // button's look always follows the checkbox state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    continueTV.setBackgroundColor(Color.parseColor("#08AF92"));
                    continueTV.setTextColor(Color.WHITE);
                }
                if (!buttonView.isChecked()) {
                    continueTV.setBackgroundColor(Color.parseColor("#8008AF92"));
                    continueTV.setTextColor(Color.GRAY);
                }
            }
        });

        // While the box is unchecked the tap is ignored, so the user cannot continue without
        // agreeing.
        continueTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // Hides the layout held in the shared static
                    // AppConstant.launcherActivityDialogLayout rather than the returned root, then
                    // stores the closed flag asynchronously with apply().
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                    preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
                }
            }
        });

        // Only the outer black layout is returned; the callers reach the inner views only through
        // the listeners attached above.
        return termAndConditionDialog;
    }


}
