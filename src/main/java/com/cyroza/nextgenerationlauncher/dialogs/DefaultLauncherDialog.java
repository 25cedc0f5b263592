/*
 * Builds a square prompt asking the user to make this launcher the default home app. It has a
 * title box, a two-line message and Yes/No buttons. Yes sends a home-category ACTION_MAIN intent
 * through launchAppChooser. No passes 0 and 1 with the preferences to Util.updateAppRaterCount.
 * Both handlers then hide the shared AppConstant.launcherActivityDialogLayout if it is set.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

public class DefaultLauncherDialog {

    /**
     * Returns a detached view. preferences is used only by the No handler.
     */
    public static RelativeLayout getDefaultLauncherDialog(final Context context, final SharedPreferences preferences, final int HEIGHT_WIDTH, final String themeColor, Typeface mediumTypeface){
        final int PADDING = HEIGHT_WIDTH/40;
        // Example: HEIGHT_WIDTH 800 gives PADDING 20 and a 680 by 680 dialog. The later examples
        // use these numbers.
        final int NEW_HEIGHT_WIDTH = (HEIGHT_WIDTH-(6*PADDING));
        RelativeLayout RelativeLayout_main = new DialogView(context,themeColor);
        RelativeLayout_main.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH, NEW_HEIGHT_WIDTH));
        RelativeLayout_main.setBackgroundColor(Color.TRANSPARENT);

        // The vertical column holds the message, the button row and an empty trailing layout. The
        // title box is added straight to RelativeLayout_main, so it sits at a fixed position over
        // the column rather than inside its flow.
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(NEW_HEIGHT_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout_main.addView(linearLayout1);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setGravity(Gravity.CENTER);

        RelativeLayout RelativeLayout_app = new DialogButtonView(context,themeColor);
        // Example: the title box is 520 by 113, placed at x 80 and y 60, so it ends at y 173.
        RelativeLayout_app.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*8), NEW_HEIGHT_WIDTH/6));
        RelativeLayout_app.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_app.setX(PADDING*4);
        RelativeLayout_app.setY(3*PADDING);
        RelativeLayout_main.addView(RelativeLayout_app);

        TextView tv_app = new TextView(context);
        LinearLayout.LayoutParams txtParams_name=new LinearLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*6), NEW_HEIGHT_WIDTH/3);
        tv_app.setLayoutParams(txtParams_name);
        tv_app.setText(context.getResources().getString(R.string.make_default_launcher));
        Util.setFontSize(tv_app, AppConstant.FONT_SIZE16, mediumTypeface,Typeface.NORMAL);
        tv_app.setEllipsize(TextUtils.TruncateAt.END);
        tv_app.setPadding(PADDING*3/2,0,PADDING*3/2,0);
        tv_app.setMaxLines(1);
        tv_app.setTextColor(Color.WHITE);
        tv_app.setGravity(Gravity.CENTER);
        RelativeLayout_app.addView(tv_app);

        TextView tv_message = new TextView(context);
        LinearLayout.LayoutParams txtParams_msg=new LinearLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*6), LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_message.setLayoutParams(txtParams_msg);
        // Example: the top margin is 170 + 140 = 310, which puts the message well below the title
        // box ending at 173.
        txtParams_msg.setMargins(0,NEW_HEIGHT_WIDTH/4+PADDING*7,0,0);
        tv_message.setText(context.getResources().getString(R.string.make_default_msg));
        float lineSpacingDp = 10;
        // Converts 10 dp to pixels for the current screen density, giving 20 px at density 2.0.
        // The result is the extra spacing, and 0.8 is the multiplier on each line's height.
        float scaledSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp, context.getResources().getDisplayMetrics());
        tv_message.setLineSpacing(scaledSizeInPixels,0.8f);
        Util.setFontSize(tv_message, AppConstant.FONT_SIZE30, mediumTypeface,Typeface.NORMAL);
        tv_message.setTextColor(Color.WHITE);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setEllipsize(TextUtils.TruncateAt.END);
        // Together with the END ellipsis, this caps the message at two lines and cuts off the
        // rest.
        tv_message.setMaxLines(2);
        tv_message.setPadding(20,15,15,15);
        linearLayout1.addView(tv_message);

        LinearLayout linearLayout2 = new LinearLayout(context);
        // Example: the button row is 480 by 60, with a top margin of 113 + 10 = 123 and a bottom
        // margin of 30.
        LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*10),PADDING*3);
        btnParams.setMargins(0,NEW_HEIGHT_WIDTH/6+PADDING/2,0,3*PADDING/2);
        linearLayout2.setLayoutParams(btnParams);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout1.addView(linearLayout2);

        RelativeLayout RelativeLayout_yes = new DialogButtonView(context,themeColor);
        // Example: (680 - 260)/2 = 210 per button. Adding the inner PADDING margin on each button
        // gives 210 + 20 + 20 + 210 = 460, which fits the 480 row.
        LinearLayout.LayoutParams txtParams_yes=new LinearLayout.LayoutParams((NEW_HEIGHT_WIDTH-PADDING*13)/2,PADDING*3);
        txtParams_yes.setMargins(0,0,PADDING,0);
        RelativeLayout_yes.setLayoutParams(txtParams_yes);
        RelativeLayout_yes.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_yes.setGravity(Gravity.CENTER);
        linearLayout2.addView(RelativeLayout_yes);

        TextView tv_yes = new TextView(context);
        // This width comes from HEIGHT_WIDTH, not NEW_HEIGHT_WIDTH, and both labels share it.
        int btnWidth = (HEIGHT_WIDTH/2)-(HEIGHT_WIDTH/6);
        tv_yes.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_yes.setText(context.getResources().getString(R.string.yes));
        Util.setFontSize(tv_yes, AppConstant.FONT_SIZE30, mediumTypeface,Typeface.NORMAL);
        tv_yes.setTextColor(Color.WHITE);
        tv_yes.setGravity(Gravity.CENTER);
        tv_yes.setPadding(10,5,10,5);
        RelativeLayout_yes.addView(tv_yes);
        RelativeLayout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is started before the dialog is hidden.
                launchAppChooser(context);
                if(AppConstant.launcherActivityDialogLayout!=null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        RelativeLayout RelativeLayout_non = new DialogButtonView(context,themeColor);
        LinearLayout.LayoutParams btnParams_non = new LinearLayout.LayoutParams((NEW_HEIGHT_WIDTH-PADDING*13)/2,PADDING*3);
        btnParams_non.setMargins(PADDING, 0, 0, 0);
        RelativeLayout_non.setLayoutParams(btnParams_non);
        RelativeLayout_non.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_non.setGravity(Gravity.CENTER);
        linearLayout2.addView(RelativeLayout_non);

        TextView tv_non = new TextView(context);
        tv_non.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_non.setText(context.getResources().getString(R.string.no));
        Util.setFontSize(tv_non, AppConstant.FONT_SIZE30, mediumTypeface,Typeface.NORMAL);
        tv_non.setTextColor(Color.WHITE);
        tv_non.setGravity(Gravity.CENTER);
        tv_non.setPadding(10,5,10,5);
        RelativeLayout_non.addView(tv_non);
        RelativeLayout_non.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No records a rater count update through Util before closing. The prompt itself
                // keeps no record of the answer.
                Util.updateAppRaterCount(0, 1, preferences);
                if(AppConstant.launcherActivityDialogLayout!=null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        // Appended last, this childless layout becomes the final item in the column.
        LinearLayout linearLayout_empty = new LinearLayout(context);
        linearLayout_empty.setLayoutParams(new LinearLayout.LayoutParams(NEW_HEIGHT_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout_empty.setPadding(0, 0, 0, 0);
        linearLayout_empty.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.addView(linearLayout_empty);

        return RelativeLayout_main;
    }

    /**
     * ACTION_MAIN with CATEGORY_HOME matches every installed home-screen activity. Android lets
     * the user pick one when there are several and none is set as default. FLAG_ACTIVITY_NEW_TASK
     * allows the start from a context that is not an Activity.
     */
    private static void launchAppChooser(final Context context){
        Log.d("ContentValues", "launchAppChooser()");
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);
    }


}
