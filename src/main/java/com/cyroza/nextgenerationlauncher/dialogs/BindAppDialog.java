/*
 * Builds a square dialog view for an app entry. It shows a title box with the app name and two
 * buttons. One button opens BindAppActivity to choose another app. The other opens the system app
 * info page for the package resolved from packageStr. Every size comes from HEIGHT_WIDTH, and both
 * click handlers hide the shared AppConstant.launcherActivityDialogLayout when it is set.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.bindappactivity.BindAppActivity;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

public class BindAppDialog {

    /**
     * Returns a detached RelativeLayout that the caller must add to a container. Children are
     * placed with setX/setY because no layout rules are added to them, so each offset is measured
     * from the dialog's top-left corner.
     */
    public static RelativeLayout getBindAppDialogView(final Context context, final int HEIGHT_WIDTH, final String themeColor, String appName, String packageStr, Typeface mediumTypeface){

        int PADDING = HEIGHT_WIDTH/40;
        // Example: HEIGHT_WIDTH 800 gives PADDING 20 and a 680 by 680 dialog. The later examples
        // use these numbers.
        int NEW_HEIGHT_WIDTH = (HEIGHT_WIDTH-(6*PADDING));
        RelativeLayout RelativeLayout_main = new DialogView(context,themeColor);
        RelativeLayout_main.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH, NEW_HEIGHT_WIDTH));
        RelativeLayout_main.setBackgroundColor(Color.TRANSPARENT);

        // The package name is resolved once, at build time. It is final so the app-info listener
        // can capture it, and every click then uses this same value.
        final String packageName = Util.getPackageNameFromStr(context,packageStr);

        RelativeLayout RelativeLayout_appName = new DialogButtonView(context,themeColor);
        // With 680 and 20, the title box is 540 by 113 at x 80 and y 61 (680/11 truncates from
        // 61.8). The 520-wide label centred inside it leaves 10 px on each side.
        RelativeLayout_appName.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*7), NEW_HEIGHT_WIDTH/6));
        RelativeLayout_appName.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_appName.setX(PADDING*4);
        RelativeLayout_appName.setY(NEW_HEIGHT_WIDTH/11);
        RelativeLayout_main.addView(RelativeLayout_appName);

        TextView tv_appName = new TextView(context);
        RelativeLayout.LayoutParams txtParams_name=new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH-(PADDING*8), NEW_HEIGHT_WIDTH/6);
        tv_appName.setLayoutParams(txtParams_name);
        // The rule is added after setLayoutParams, but it still takes effect because it changes
        // the same params object before layout runs.
        txtParams_name.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_appName.setText(appName);
        tv_appName.setTextColor(Color.WHITE);
        tv_appName.setGravity(Gravity.CENTER);
        tv_appName.setEllipsize(TextUtils.TruncateAt.END);
        tv_appName.setMaxLines(1);
        tv_appName.setPadding(10,0,10,0);
        Util.setFontSize(tv_appName, AppConstant.FONT_SIZE20,mediumTypeface,Typeface.NORMAL);
        RelativeLayout_appName.addView(tv_appName);

        // base unit for the button height and the vertical offset of the second button
        int btnHeightUnit = (NEW_HEIGHT_WIDTH/8+NEW_HEIGHT_WIDTH/2)/6+(PADDING/2);

        RelativeLayout RelativeLayout_changeApp = new DialogButtonView(context,themeColor);
        // Example: 680/8 + 680/2 = 425 wide, and btnHeightUnit = 425/6 + 10 = 80, so the button is
        // 80*5/4 = 100 tall.
        RelativeLayout_changeApp.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH/8+NEW_HEIGHT_WIDTH/2, btnHeightUnit*5/4));
        RelativeLayout_changeApp.setBackgroundColor(Color.TRANSPARENT);
        // Centres the button horizontally: 340 - 425/2 = 128. The y offset is 340 - 52 = 288, just
        // above the vertical middle.
        RelativeLayout_changeApp.setX((NEW_HEIGHT_WIDTH/2)-((NEW_HEIGHT_WIDTH/8+NEW_HEIGHT_WIDTH/2)/2));
        RelativeLayout_changeApp.setY((NEW_HEIGHT_WIDTH/2)-(NEW_HEIGHT_WIDTH/13));
        RelativeLayout_main.addView(RelativeLayout_changeApp);

        TextView tv_changeApp = new TextView(context);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        txtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_changeApp.setLayoutParams(txtParams);
        tv_changeApp.setText(context.getResources().getString(R.string.changeApp));
        tv_changeApp.setPadding(PADDING*3/2,0,PADDING*3/2,0);
        tv_changeApp.setTextColor(Color.WHITE);
        tv_changeApp.setGravity(Gravity.CENTER);
        tv_changeApp.setEllipsize(TextUtils.TruncateAt.END);
        tv_changeApp.setMaxLines(1);
        RelativeLayout_changeApp.addView(tv_changeApp);
        Util.setFontSize(tv_changeApp, AppConstant.FONT_SIZE26,mediumTypeface,Typeface.NORMAL);
        RelativeLayout_changeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context,BindAppActivity.class);
                context.startActivity(in);
                // The host layout is a shared static that may be unset, hence the null check. It
                // is hidden after the activity is started, so the dialog does not remain over the
                // launcher.
                if(AppConstant.launcherActivityDialogLayout!=null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        final RelativeLayout RelativeLayout_appInfo = new DialogButtonView(context,themeColor);
        RelativeLayout_appInfo.setLayoutParams(new RelativeLayout.LayoutParams(NEW_HEIGHT_WIDTH/8+NEW_HEIGHT_WIDTH/2, btnHeightUnit*5/4));
        RelativeLayout_appInfo.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_main.addView(RelativeLayout_appInfo);
        RelativeLayout_appInfo.setX((NEW_HEIGHT_WIDTH/2)-((NEW_HEIGHT_WIDTH/8+NEW_HEIGHT_WIDTH/2)/2));
        // Example: 80*2 - 10 + 340 = 490, which places this button below the one at 288. It ends
        // at 590, inside the 680 dialog.
        RelativeLayout_appInfo.setY(btnHeightUnit*2-(btnHeightUnit/8)+(NEW_HEIGHT_WIDTH/2));

        TextView tv_appInfo = new TextView(context);
        RelativeLayout.LayoutParams txtParams_appInfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        txtParams_appInfo.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_appInfo.setLayoutParams(txtParams_appInfo);
        tv_appInfo.setText(context.getResources().getString(R.string.appInfo));
        tv_appInfo.setPadding(PADDING*3/2,0,PADDING*3/2,0);
        tv_appInfo.setTextColor(Color.WHITE);
        tv_appInfo.setGravity(Gravity.CENTER);
        tv_appInfo.setEllipsize(TextUtils.TruncateAt.END);
        tv_appInfo.setMaxLines(1);
        RelativeLayout_appInfo.addView(tv_appInfo);
        Util.setFontSize(tv_appInfo, AppConstant.FONT_SIZE26,mediumTypeface,Typeface.NORMAL);
        RelativeLayout_appInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info page opens only when isAppInstalled reports the package as found; otherwise
                // a toast is shown and the dialog still closes.
                if(Util.isAppInstalled(context,context.getPackageManager(),null, packageName,"OPEN_FOR_PACKAGE")){
                    Util.openApplicationInfo(context, packageName);
                }else{
                    Toast.makeText(context, AppConstant.APP_NOT_FOUND, Toast.LENGTH_SHORT).show();
                }
                // This runs on both branches, so the dialog closes whether the info page opened or
                // the toast was shown.
                if(AppConstant.launcherActivityDialogLayout!=null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });
        return RelativeLayout_main;
    }


}
