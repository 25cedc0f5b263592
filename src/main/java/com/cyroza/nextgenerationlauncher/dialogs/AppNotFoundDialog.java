/*
 * Builds a square, theme-coloured dialog view with a title strip, a message and a row of two
 * buttons, all placed at absolute offsets derived from displayWidth. The left button opens
 * BindAppActivity. The right button opens a store details page for a package chosen from the icon
 * tag that Launcher.packageIconMap holds for packageName, and falls back to packageName itself.
 * Both click handlers end by hiding the shared AppConstant.launcherActivityDialogLayout whenever
 * it is non-null. The method only builds and returns the view; the caller attaches it.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.content.Context;
import android.content.Intent;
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
import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.bindappactivity.BindAppActivity;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;

/**
 * This class is used to create and manage an 'AppNotFoundDialog' view.
 *
 */
public class AppNotFoundDialog {

    /**
     * Creates and initializes an 'AppNotFoundDialog' type dialog view.
     * @param context Context instance.
     * @param displayWidth Device display width.
     * @param packageName package name.
     * @param themeColor Theme colour, six hex digits without '#'.
     * @param typeface Typeface of the dialog's text.
     * @return RelativeLayout view (DialogView view)
     */
    public static RelativeLayout getAppNotFoundDialogView(final Context context, final int displayWidth, final String packageName, final String themeColor, Typeface typeface) {

        // Every size and offset below is a multiple of space, one fortieth of the display width.
        // For example, displayWidth 1080 gives space 27 and containerSize 1080-162 = 918, so the
        // dialog is a 918-pixel square. Integer division drops any remainder.
        int space = displayWidth/40;
        final int containerSize = displayWidth-(space*6);
        //Create a new Dialog View.
        RelativeLayout dialogView = new DialogView(context, themeColor);

        // Width and height are both containerSize, so the dialog is square. Its position inside a
        // parent is left to whoever attaches the returned view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containerSize, containerSize);
        dialogView.setLayoutParams(layoutParams);
        dialogView.setBackgroundColor(Color.TRANSPARENT);

        // With containerSize 918 and space 27, the header strip is 702 wide (918-216) and 153
        // tall, placed at x 108 and y 102 (918/9). An x offset of space*4 is half the removed
        // width, so the strip sits centred horizontally.
        RelativeLayout CNF_button = new DialogButtonView(context, themeColor);
        RelativeLayout.LayoutParams layoutParams_CNF_button = new RelativeLayout.LayoutParams(containerSize-(space*8), containerSize/6);
        CNF_button.setLayoutParams(layoutParams_CNF_button);
        CNF_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        CNF_button.setX(space*4);
        CNF_button.setY(containerSize/9);
        dialogView.addView(CNF_button);

        TextView CNF_textView = new TextView(context);
        // The text takes the strip's computed width and height, so CENTER gravity centres the
        // title inside it. A single line with an end ellipsis stops long text from wrapping.
        LinearLayout.LayoutParams layoutParams_CNF_textView = new LinearLayout.LayoutParams(layoutParams_CNF_button.width, layoutParams_CNF_button.height);
        CNF_textView.setLayoutParams(layoutParams_CNF_textView); //container [CNF button]
        CNF_textView.setText(context.getResources().getString(R.string.application_not_found)); // Setting 'CNF' text string in textView.
        CNF_textView.setTextColor(Color.WHITE);
        CNF_textView.setGravity(Gravity.CENTER);
        CNF_textView.setEllipsize(TextUtils.TruncateAt.END);
        CNF_textView.setMaxLines(1);
        CNF_textView.setPadding(space, 0, space, 0);
        Util.setFontSize(CNF_textView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
        CNF_button.addView(CNF_textView); //container [ CNF button ]

        //message text here..
        TextView MNF_textView = new TextView(context);
        // The message width leaves space*5 on each side, which matches setX(space*5) below. In the
        // 1080 example it is 648 wide, at x 135 and y 459-94 = 365. Its height wraps the text.
        LinearLayout.LayoutParams layoutParams_MNF_textView = new LinearLayout.LayoutParams(containerSize-(space*10), ViewGroup.LayoutParams.WRAP_CONTENT);
        MNF_textView.setLayoutParams(layoutParams_MNF_textView);
        MNF_textView.setText(context.getResources().getString(R.string.messageappnotfnd)); // Setting 'MNF' text string in textView.
        // Adds 10dp, converted to pixels for this device's density, as extra line spacing and
        // scales lines by 0.8. With at most four lines and an end ellipsis, the message height
        // stays bounded.
        MNF_textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        Util.setFontSize(MNF_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        MNF_textView.setX(space*5); //LinearLayout Container
        MNF_textView.setY(containerSize/2 - (7*space/2));
        MNF_textView.setTextColor(Color.WHITE);
        MNF_textView.setEllipsize(TextUtils.TruncateAt.END);
        MNF_textView.setMaxLines(4);
        MNF_textView.setGravity(Gravity.START);
        MNF_textView.setPadding(20, 15, 15, 15);
        dialogView.addView(MNF_textView);

        //we need buttons in linear layout
        LinearLayout linearLayout = new LinearLayout(context);
        // The row shares the message's width and x offset, so the buttons line up under the text.
        // Its y is containerSize/2 + 17*space/2, which gives 459 + 229 = 688 in the example.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(layoutParams_MNF_textView.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setX(space*5); //LinearLayout Container
        linearLayout.setY(containerSize/2 + 17*space/2);
        linearLayout.setGravity(Gravity.CENTER);
        dialogView.addView(linearLayout);

        //changeApp button
        RelativeLayout changeApp_button = new DialogButtonView(context, themeColor);
        // Each button is half of containerSize minus space*13, so (918-351)/2 = 283, and
        // containerSize/10 = 91 tall. This right margin plus the install button's left margin
        // leave 2*space between the buttons.
        LinearLayout.LayoutParams layoutParams_changeApp_button = new LinearLayout.LayoutParams((containerSize-(space*13))/2, containerSize/10);
        layoutParams_changeApp_button.setMargins(0, 0, space, 0);
        changeApp_button.setLayoutParams(layoutParams_changeApp_button);
        changeApp_button.setGravity(Gravity.CENTER);
        changeApp_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        linearLayout.addView(changeApp_button);

        TextView changeApp_textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams_changeApp_textView = new LinearLayout.LayoutParams((displayWidth/2)-(displayWidth/6), containerSize/10);
        changeApp_textView.setLayoutParams(layoutParams_changeApp_textView);
        changeApp_textView.setText(R.string.changeApp); // Setting 'changeApp' text string in textView.
        Util.setFontSize(changeApp_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        changeApp_textView.setTextColor(Color.WHITE);
        changeApp_textView.setGravity(Gravity.CENTER);
        changeApp_textView.setEllipsize(TextUtils.TruncateAt.END);
        changeApp_textView.setMaxLines(1);
        changeApp_textView.setPadding(space, 10, space, 10);
        changeApp_button.addView(changeApp_textView); //container [ changeApp button ]


        // Starts BindAppActivity with the dialog's context, then makes the shared host layout GONE
        // when it exists. The dialog view itself is not removed from its parent.
        changeApp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BindAppActivity.class);
                context.startActivity(i);
                if (AppConstant.launcherActivityDialogLayout!=null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        //Install App button
        RelativeLayout installApp_button = new DialogButtonView(context, themeColor);
        LinearLayout.LayoutParams layoutParams_installApp_button = new LinearLayout.LayoutParams((containerSize-(space*13))/2, containerSize/10);
        layoutParams_installApp_button.setMargins(space, 0, 0, 0);
        installApp_button.setLayoutParams(layoutParams_installApp_button);
        installApp_button.setGravity(Gravity.CENTER);
        installApp_button.setBackgroundColor(Color.TRANSPARENT); //container [Dialog View]
        linearLayout.addView(installApp_button);

        //pick a replacement app to install, based on the icon tag of the missing one
        String packageToInstall = packageName;
        String iconTag = "";

        // Finds the icon tag for packageName. A value containing '|' is split into entries, with
        // the pipe escaped because split takes a regex, and the first entry that is a key in
        // Launcher.packageIconMap supplies the tag. For example, "a|b" where only "b" is mapped
        // takes b's tag. A value without '|' is looked up whole, and only when it contains "##".
        if(packageName.contains("|")){
            String[] packages = packageName.split("\\|");
            loop : for (int i = 0; i < packages.length; i++) {
                if(Launcher.packageIconMap.containsKey(packages[i])){
                    iconTag = Launcher.packageIconMap.get(packages[i]);
                    break loop;
                }
            }
        }
        else if (!packageName.contains("|") && (packageName.contains("##"))){
            if (Launcher.packageIconMap.containsKey(packageName)){
                iconTag = Launcher.packageIconMap.get(packageName);
            }
        }
        // Maps a known tag to a replacement package, and file_manager, gallery and downloads share
        // one target. A tag not listed here, or no tag found at all, falls to default and leaves
        // packageToInstall equal to the incoming packageName, separators included.
        switch (iconTag){
            case "phone":
                //default phone app
                packageToInstall = "com.lw.win10dialer";
                break;
            case "contacts":
                //default contacts app
                packageToInstall = "com.lw.idialer";
                break;
            case "messaging":
                //default sms app
                packageToInstall = "com.google.android.apps.messaging";
                break;
            case "calculator":
                //default calculator app
                packageToInstall = "com.google.android.calculator";
                break;
            case "camera":
                //default camera app
                packageToInstall = "com.google.android.apps.photos.scanner";
                break;
            case "calendar":
                //default calendar app
                packageToInstall = "com.google.android.calendar";
                break;
            case "clock":
                //default clock app
                packageToInstall = "com.google.android.deskclock";
                break;
            case "music":
                //default music app
                packageToInstall = "com.lw.metro.player";
                break;
            case "file_manager":
            case "gallery":
            case "downloads":
                //default file-manager app
                packageToInstall = "com.lw.filemanager";
                break;
            case "setting":
                //default setting app
                packageToInstall = "com.google.android.apps.enterprise.cpanel";
                break;
            case "mail":
                //default mail app
                packageToInstall = "com.google.android.gm";
                break;
            case "browser":
                //default browser app
                packageToInstall = "com.android.chrome";
                break;
            default:
                break;
        }

        //now display installApp button text
        TextView installApp_textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams_installApp_textView = new LinearLayout.LayoutParams((displayWidth/2)-(displayWidth/6), containerSize/10);
        installApp_textView.setLayoutParams(layoutParams_installApp_textView);
        installApp_textView.setText(context.getResources().getString(R.string.installApp)); // Setting 'installApp' text string in textView.
        Util.setFontSize(installApp_textView, AppConstant.FONT_SIZE30, typeface, Typeface.NORMAL);
        installApp_textView.setTextColor(Color.WHITE);
        installApp_textView.setGravity(Gravity.CENTER);
        installApp_textView.setEllipsize(TextUtils.TruncateAt.END);
        installApp_textView.setMaxLines(1);
        installApp_textView.setPadding(space, 0, space, 0);
        installApp_button.addView(installApp_textView); //container [ installApp button ]

        //finally set listener and an action upon it
        final String finalPackageToInstall = packageToInstall;
        //set listener on button
        installApp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+finalPackageToInstall)));
                } catch (Exception e) {
                }
                // This handler also checks that the host is VISIBLE before setting GONE. The end
                // state matches the other handler; an already hidden host is just left alone.
                if (AppConstant.launcherActivityDialogLayout!=null){
                    if (AppConstant.launcherActivityDialogLayout.getVisibility() == View.VISIBLE)
                        AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        // Nothing here adds the view to a window or sets its position; the caller does both.
        return dialogView;
    }
}
