/*
 * Builds a themed rating prompt as a view: a header strip, a message, and a row with a rate button
 * and a remind-later button, laid out at absolute offsets derived from displayWidth. The rate
 * button calls openRateApp, which opens the store page for this launcher's own package id. When
 * that launch does not throw, openRateApp records the action through Util.updateAppRaterCount.
 * Remind-later records its own count update with a different argument. Both handlers then hide
 * AppConstant.launcherActivityDialogLayout when it is non-null. openRateApp is public and static,
 * so it works without building the view.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

/**
 * This class is used to create and manage an 'AppRaterDialog' view.
 *
 */
public class AppRaterDialog {

    /**
     * Creates and initializes an 'AppRaterDialog' type dialog view.
     * @param context Context instance.
     * @param displayWidth Device display width.
     * @param prefs Shared Preference file.
     * @param themeColor Theme colour, six hex digits without '#'.
     * @param typeface Typeface of the dialog's text.
     * @return RelativeLayout view (DialogView view)
     */
    public static RelativeLayout getRateDialog(final Context context,
                                               final SharedPreferences prefs,
                                               final int displayWidth,
                                               final String themeColor,
                                               Typeface typeface){

        // Uses the same space unit as the square dialogs, but height subtracts space*12 instead of
        // space*6, so the box is wider than tall. For displayWidth 1080, space 27 gives a box 918
        // wide by 756 tall.
        int space = displayWidth/40;
        final int containerWidth=displayWidth-(space*6);
        final int containerHeight=displayWidth-(space*12);
        //Create a new Dialog View.
        RelativeLayout dialogView = new DialogView(context, themeColor);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        dialogView.setLayoutParams(layoutParams);
        dialogView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout RATER_button = new DialogButtonView(context, themeColor);
        // In the 1080 example the header strip is 702 by 126 (756/6), at x 108 and y 84 (756/9).
        // Vertical sizes come from containerHeight and horizontal ones from containerWidth.
        RelativeLayout.LayoutParams layoutParams_RATER_button = new RelativeLayout.LayoutParams(containerWidth-(space*8), containerHeight/6);
        RATER_button.setLayoutParams(layoutParams_RATER_button);
        RATER_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        RATER_button.setX(space*4);
        RATER_button.setY(containerHeight/9);
        dialogView.addView(RATER_button);

        TextView RATER_textView = new TextView(context);
        // The text matches the strip's computed size, so CENTER gravity centres it. The header and
        // the rate button both show R.string.rateUs.
        RelativeLayout.LayoutParams layoutParams_RATER_textView = new RelativeLayout.LayoutParams(layoutParams_RATER_button.width, layoutParams_RATER_button.height);
        RATER_textView.setLayoutParams(layoutParams_RATER_textView); //container [RATER button]
        RATER_textView.setText(context.getResources().getString(R.string.rateUs)); // Setting 'RATER' text string in textView.
        RATER_textView.setTextColor(Color.WHITE);
        RATER_textView.setGravity(Gravity.CENTER);
        RATER_textView.setEllipsize(TextUtils.TruncateAt.END);
        RATER_textView.setMaxLines(1);
        RATER_textView.setPadding(10, 0, 10, 0);
        Util.setFontSize(RATER_textView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);

        RATER_button.addView(RATER_textView); //container [ RATER button ]

        //message text here..
        TextView message_textView = new TextView(context);
        // The message is containerWidth minus space*10 wide, 648 in the example, placed at x 135
        // and y 378-94 = 284. Extra spacing of 10dp, a 0.8 multiplier and a four-line cap with an
        // end ellipsis bound its height.
        LinearLayout.LayoutParams layoutParams_message_textView = new LinearLayout.LayoutParams(containerWidth-(space*10), ViewGroup.LayoutParams.WRAP_CONTENT);
        message_textView.setLayoutParams(layoutParams_message_textView);
        message_textView.setText(context.getResources().getString(R.string.rateOurApp)); // Setting 'rateOurApp' text string in textView.
        message_textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        Util.setFontSize(message_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        message_textView.setX(space*5); //LinearLayout Container
        message_textView.setY(containerHeight/2 - (7*space/2));
        message_textView.setTextColor(Color.WHITE);
        message_textView.setEllipsize(TextUtils.TruncateAt.END);
        message_textView.setMaxLines(4);
        message_textView.setGravity(Gravity.START);
        message_textView.setPadding(20, 15, 15, 15);
        dialogView.addView(message_textView);

        //we need buttons in linear layout
        LinearLayout linearLayout = new LinearLayout(context);
        // The row aligns with the message's width and x offset. Its y is containerHeight/2 +
        // 15*space/2, which gives 378 + 202 = 580 in the example.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(layoutParams_message_textView.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setX(space*5); //LinearLayout Container
        linearLayout.setY(containerHeight/2 + 15*space/2);
        linearLayout.setGravity(Gravity.CENTER);
        dialogView.addView(linearLayout);

        //rate now button
        RelativeLayout rateApp_button = new DialogButtonView(context, themeColor);
        // Each button is (918-351)/2 = 283 wide in the example. Heights wrap the text instead of
        // using a fixed fraction, so they follow the font size and the 10-pixel padding.
        LinearLayout.LayoutParams layoutParams_rateApp_button = new LinearLayout.LayoutParams((containerWidth-(space*13))/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_rateApp_button.setMargins(0, 0, space, 0);
        rateApp_button.setLayoutParams(layoutParams_rateApp_button);
        rateApp_button.setGravity(Gravity.CENTER);
        rateApp_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        linearLayout.addView(rateApp_button);

        TextView rateApp_textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams_rateApp_textView = new LinearLayout.LayoutParams((displayWidth/2)-(displayWidth/6), ViewGroup.LayoutParams.WRAP_CONTENT);
        rateApp_textView.setLayoutParams(layoutParams_rateApp_textView);
        rateApp_textView.setText(context.getResources().getString(R.string.rateUs)); // Setting 'rateUs' text string in textView.
        Util.setFontSize(rateApp_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        rateApp_textView.setTextColor(Color.WHITE);
        rateApp_textView.setGravity(Gravity.CENTER);
        rateApp_textView.setEllipsize(TextUtils.TruncateAt.END);
        rateApp_textView.setMaxLines(1);
        rateApp_textView.setPadding(10, 10, 10, 10);
        rateApp_button.addView(rateApp_textView); //container [ App Rater button ]


        rateApp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openRateApp updates prefs itself, so this handler only hides the host
                // afterwards. If the store launch throws, the host is still hidden but no count is
                // recorded.
                openRateApp(context, prefs);
                if (AppConstant.launcherActivityDialogLayout!=null)
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
        });

        RelativeLayout remindLater_button = new DialogButtonView(context, themeColor);
        LinearLayout.LayoutParams layoutParams_remindLater_button = new LinearLayout.LayoutParams((containerWidth-(space*13))/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_remindLater_button.setMargins(space, 0, 0, 0);
        remindLater_button.setLayoutParams(layoutParams_remindLater_button);
        remindLater_button.setGravity(Gravity.CENTER);
        remindLater_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        linearLayout.addView(remindLater_button);

        //now display remindLater button text
        TextView remindLater_textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams_remindLater_textView = new LinearLayout.LayoutParams((displayWidth/2)-(displayWidth/6), ViewGroup.LayoutParams.WRAP_CONTENT);
        remindLater_textView.setLayoutParams(layoutParams_remindLater_textView);
        remindLater_textView.setText(context.getResources().getString(R.string.remindLater)); // Setting 'remindLater' text string in textView.
        Util.setFontSize(remindLater_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        remindLater_textView.setTextColor(Color.WHITE);
        remindLater_textView.setGravity(Gravity.CENTER);
        remindLater_textView.setEllipsize(TextUtils.TruncateAt.END);
        remindLater_textView.setMaxLines(1);
        remindLater_textView.setPadding(10, 10, 10, 10);
        remindLater_button.addView(remindLater_textView); //container [ remindLater button ]

        remindLater_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records remind-later with 1 as the second argument, where openRateApp passes 3.
                // How each argument is used is decided inside Util.updateAppRaterCount.
                Util.updateAppRaterCount(0, 1, prefs);
                //check if the dialog layout exists
                if(AppConstant.launcherActivityDialogLayout != null){
                    //hide the dialog layout
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        LinearLayout footerController = new LinearLayout(context);
        LinearLayout.LayoutParams footerController_layoutParams = new LinearLayout.LayoutParams(containerWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerController.setLayoutParams(footerController_layoutParams);
        footerController.setPadding(0, 0, 0, 0);
        footerController.setOrientation(LinearLayout.VERTICAL);
        dialogView.addView(footerController);

        // The returned view is unattached; the caller adds it to a parent and positions it.
        return dialogView;
    }

    // Opens the app's Play Store page so the user can rate it, then records the action.
    public static void openRateApp(Context context, SharedPreferences prefs) {
        // The count update comes after startActivity inside the try, so it runs only when the
        // launch returns normally. An ActivityNotFoundException or any other exception skips it
        // and is swallowed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.cyroza.nextgenerationlauncher")));
            Util.updateAppRaterCount(0, 3, prefs);
        } catch (Exception exp) {

        }
    }
}
