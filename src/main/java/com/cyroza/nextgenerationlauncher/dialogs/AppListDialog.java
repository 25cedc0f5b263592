package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.fragments.HomeFragment;

/**
 * This class is used to create and manage an 'AppListDialog' view.
 *
 */

public class AppListDialog {

    /**
     * Creates and initializes an 'AppListDialog' type dialog view.
     * @param context Context instance.
     * @param displayWidth Device display width.
     * @param appName App Name.
     * @param packageName Package Name.
     * @param themeColor Theme colour, six hex digits without '#'.
     * @param prefs Shared Preference file.
     * @param typeface Typeface of the dialog's text.
     * @return RelativeLayout view (DialogView view)
     */
    public static RelativeLayout getAppListDialogView(final Context context, final int displayWidth, final String appName, final String packageName, final String themeColor, final SharedPreferences prefs, Typeface typeface) {

        // One fortieth of the display width is the spacing unit for every offset below; on a 1080
        // px wide screen space is 27.
        int space = displayWidth/40;
        // Three units of margin per side are taken off, so a 1080 px screen gives a 1080 - 162 =
        // 918 px square.
        final int containerSize = displayWidth-(space*6);

        // Create a new Dialog view.
        RelativeLayout dialogView = new DialogView(context, themeColor);

        // Square dialog container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containerSize, containerSize);
        dialogView.setLayoutParams(layoutParams);
        dialogView.setBackgroundColor(Color.TRANSPARENT);

        // The package string is expected to be "prefix##package"; keyParts[1] is the real package name
        // used by the uninstall and info actions.
        final String[] keyParts = packageName.split("##");

        RelativeLayout appName_button = new DialogButtonView(context, themeColor);
        // The title strip is four spacing units narrower on each side, matching the setX offset of
        // space*4 below.
        RelativeLayout.LayoutParams layoutParams_appName_button = new RelativeLayout.LayoutParams(containerSize-(space*8), containerSize/6);
        appName_button.setLayoutParams(layoutParams_appName_button);
        appName_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        appName_button.setX(space*4);
        appName_button.setY(containerSize/13);
        dialogView.addView(appName_button);

        TextView appName_textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_appName_textView = new RelativeLayout.LayoutParams(containerSize-(space*8), containerSize/6);
        appName_textView.setLayoutParams(layoutParams_appName_textView);
        layoutParams_appName_textView.addRule(RelativeLayout.CENTER_IN_PARENT);
        appName_textView.setText(appName); // Setting app name in textView.
        appName_textView.setTextColor(Color.WHITE);
        appName_textView.setEllipsize(TextUtils.TruncateAt.END);
        appName_textView.setMaxLines(1);
        appName_textView.setGravity(Gravity.CENTER);
        appName_button.addView(appName_textView); //container [app name button]
        appName_textView.setPadding(10, 0, 10, 0);
        Util.setFontSize(appName_textView, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);

        // Base unit for the height and vertical placement of the action buttons.
        int buttonUnit = (containerSize/2+(containerSize/8))/6 + space/2;

        RelativeLayout uninstall_button = new DialogButtonView(context, themeColor);
        // Button width is half the square plus an eighth, 459 + 114 = 573 px for a 918 px square;
        // height is one and a quarter button units.
        RelativeLayout.LayoutParams layoutParams_uninstall_button = new RelativeLayout.LayoutParams(containerSize/2+(containerSize/8), buttonUnit*5/4);
        uninstall_button.setLayoutParams(layoutParams_uninstall_button);
        uninstall_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        uninstall_button.setX(containerSize/2 - layoutParams_uninstall_button.width/2);
        // Places the uninstall button about one and a half units above the centre line, so the
        // three action buttons stack around the middle of the square.
        uninstall_button.setY(containerSize/2 - (3*buttonUnit)/2 - buttonUnit / 8);
        dialogView.addView(uninstall_button);

        TextView uninstall_textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_uninstall_textView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_uninstall_textView.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstall_textView.setLayoutParams(layoutParams_uninstall_textView); //container [uninstall button]
        uninstall_textView.setText(context.getResources().getString(R.string.uninstallApp)); // Setting 'UNINSTALL' text string in textView.
        uninstall_textView.setTextColor(Color.WHITE);
        uninstall_textView.setGravity(Gravity.CENTER);
        uninstall_textView.setPadding(space, 0, space, 0);
        uninstall_button.addView(uninstall_textView); //container [ Layout ]
        uninstall_textView.setEllipsize(TextUtils.TruncateAt.END);
        uninstall_textView.setMaxLines(1);
        Util.setFontSize(uninstall_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);

        uninstall_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the info button, this handler opens nothing for a package string without
                // "##".
                if (keyParts.length > 1) {
                    Uri uri = Uri.parse("package:" + keyParts[1]);
                    Intent intent = null;
                    // Below that API level the intent stays null and is still passed to startActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);

                    context.startActivity(intent);
                }
                // The flag tells other parts of the launcher that the installed app list may have
                // changed and needs reloading.
                prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        RelativeLayout hide_button = new DialogButtonView(context, themeColor);
        RelativeLayout.LayoutParams layoutParams_hide_button = new RelativeLayout.LayoutParams(containerSize/2+(containerSize/8), buttonUnit*5/4);
        hide_button.setLayoutParams(layoutParams_hide_button);
        hide_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        dialogView.addView(hide_button);
        hide_button.setX(containerSize/2 - layoutParams_hide_button.width/2);
        // Sits just below the centre line, between the uninstall button above and the info button
        // below.
        hide_button.setY(containerSize/2 + (2 * buttonUnit) /10);

        TextView hideapps_textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_hideapps_textView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_hideapps_textView.addRule(RelativeLayout.CENTER_IN_PARENT);
        hideapps_textView.setLayoutParams(layoutParams_hideapps_textView);
        hideapps_textView.setText(context.getResources().getString(R.string.hideapps)); // Setting 'hide apps' text string in textView.
        hideapps_textView.setPadding(space, 0, space, 0);
        hideapps_textView.setTextColor(Color.WHITE);
        hideapps_textView.setGravity(Gravity.CENTER);
        hideapps_textView.setEllipsize(TextUtils.TruncateAt.END);
        hideapps_textView.setMaxLines(1);
        hide_button.addView(hideapps_textView); //container [ Layout ]
        Util.setFontSize(hideapps_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);

        hide_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open database for inserting data in to it
                final DatabaseConn dbHelper = new DatabaseConn(context);
                // The connection is opened and closed within this click so no database handle
                // outlives the dialog action.
                dbHelper.open();
                // The full "prefix##package" string is stored, not just keyParts[1].
                dbHelper.insertAppToLock(packageName);
                dbHelper.close();

                //mark that an app has been hidden
                AppConstant.IS_APP_HIDDEN = true;

                //update the home screen list
                HomeFragment.changeListType(context);

                //display message box to notify the user
                Toast.makeText(context, context.getResources().getString(R.string.appHided), Toast.LENGTH_SHORT).show();

                // The dialog host is hidden only after the list refresh and toast, and only if it
                // exists.
                if (AppConstant.launcherActivityDialogLayout!=null)
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);

            }
        });

        RelativeLayout App_Info_button = new DialogButtonView(context, themeColor);
        RelativeLayout.LayoutParams layoutParams_App_Info_button = new RelativeLayout.LayoutParams(containerSize/2+(containerSize/8), buttonUnit*5/4);
        App_Info_button.setLayoutParams(layoutParams_App_Info_button);
        App_Info_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        dialogView.addView(App_Info_button);
        App_Info_button.setX(containerSize/2 - layoutParams_App_Info_button.width/2);
        // Lowest of the three buttons, about two and a quarter units below the centre, pulled up
        // by one spacing unit.
        App_Info_button.setY(containerSize/2 + (9 * buttonUnit) /4 - (space));

        TextView App_Info_textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams_App_Info_textView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_App_Info_textView.addRule(RelativeLayout.CENTER_IN_PARENT);
        App_Info_textView.setLayoutParams(layoutParams_App_Info_textView);
        App_Info_textView.setText(context.getResources().getString(R.string.appInfo)); // Setting 'app info' text string in textView.
        App_Info_textView.setPadding(space, 0, space, 0);
        App_Info_textView.setTextColor(Color.WHITE);
        App_Info_textView.setGravity(Gravity.CENTER);
        App_Info_textView.setEllipsize(TextUtils.TruncateAt.END);
        App_Info_textView.setMaxLines(1);
        App_Info_button.addView(App_Info_textView); //container [ Layout ]
        Util.setFontSize(App_Info_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);

        App_Info_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check the size of array of package-name
                if (keyParts.length > 1)
                    startApplicationDetailsActivity(keyParts[1], context);
                //remove layout after use
                if (AppConstant.launcherActivityDialogLayout != null) {
                    // The dialog is hidden even when there is no package part to open.
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }

        });

        // Returns the assembled square; the caller attaches it and decides when to show it.
        return dialogView;
    }

    // Function to open the installed app details.
    private static void startApplicationDetailsActivity(String packageName, Context context) {
        // Opens the system settings page for the given package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

}
