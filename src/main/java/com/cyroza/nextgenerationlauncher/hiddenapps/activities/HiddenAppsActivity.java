/*
 * Shows the hidden apps read from the database, sorted, or a placeholder text when there are none.
 * Header, title and lock icon are sized from the screen's pixel dimensions. The theme color tints
 * the header. The lock icon places a set-password confirm dialog inside a full-screen overlay that
 * back press or a tap hides. If setup is already done, LockScreenActivity is started on top of
 * this screen. Preferences, views, adapter, font and screen size are kept in static fields for
 * other classes.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.WallPaperView;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.hiddenapps.HiddenAppListAdapter;
import com.cyroza.nextgenerationlauncher.hiddenapps.SetPassConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;

public class HiddenAppsActivity extends Activity {
    public static int screenWidth;
    public static HiddenAppsActivity hiddenAppsActivityCtx;
    Context context;
    public static int screenHeight;
    public static Typeface typeface;
    public static HiddenAppListAdapter adapter;
    public static TextView noHiddenAppTV;
    public static String themeColor;
    public static ListView lockedAppListView;
    public static SharedPreferences preferences;
    public static WallPaperView hiddenAppBack;
    public static RelativeLayout hiddenAppDialogBack;

    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_app_layout);
        this.context = this;
        hiddenAppsActivityCtx = this;
        HiddenAppsActivity.preferences = this.context.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        HiddenAppsActivity.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Stored as six hex digits with no '#', so callers prepend their own prefix.
        themeColor = HiddenAppsActivity.preferences.getString("THEME_COLOR", "00FF00");
        HiddenAppsActivity.screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (HiddenAppsActivity.preferences.getBoolean("IS_FONT_DIGITAL", true))
            HiddenAppsActivity.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/digital-7.ttf");
        else
            HiddenAppsActivity.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        // setStatusBarColor exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        Util.applyLanguage(HiddenAppsActivity.preferences, hiddenAppsActivityCtx);
        LinearLayout headingLay = findViewById(R.id.headingLay);
        // The header is a tenth of the screen height; for example 1920 px gives 192 px.
        headingLay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight / 10));
        headingLay.setGravity(Gravity.CENTER_VERTICAL);
        // The "#4D" prefix forms an ARGB string with alpha 0x4D. The default "00FF00" becomes
        // "#4D00FF00", a translucent green.
        headingLay.setBackgroundColor(Color.parseColor("#4D" + themeColor));

        TextView textView = findViewById(R.id.hiddenAppTV);
        // The title takes the width minus a twelfth, and the icon below gets that twelfth. On a
        // 1080 px screen that is 990 + 90, filling the row.
        textView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (screenWidth / 12), screenHeight / 10));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(textView, AppConstant.FONT_SIZE12, typeface, Typeface.BOLD);

        ImageView setPassIv = findViewById(R.id.setPassIv);
        setPassIv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 12, screenHeight / 10));
        setPassIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Integer division places the dialog at x = width/2 and y = width/6, e.g. 540 and
                // 180 on a 1080 px screen. Clearing the overlay first keeps only one dialog in it.
                LinearLayout passConfirmDialog = SetPassConfirmDialog.getPassConfirmDialog(preferences, context, screenWidth);
                passConfirmDialog.setX(screenWidth / 2);
                passConfirmDialog.setY(screenWidth / 6);
                hiddenAppDialogBack.removeAllViews();
                hiddenAppDialogBack.addView(passConfirmDialog);
                hiddenAppDialogBack.setVisibility(View.VISIBLE);
            }
        });
        noHiddenAppTV = findViewById(R.id.noHiddenAppTV);
        Util.setFontSize(noHiddenAppTV, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
        lockedAppListView = findViewById(R.id.listLockedApp);
        // The connection is opened, read and closed before sorting, so the sort works on the
        // returned list alone.
        DatabaseConn databaseConn = new DatabaseConn(context);
        databaseConn.open();
        ArrayList restrictedAppList = databaseConn.getAllHiddenApp();
        databaseConn.close();
        // Raw natural-order sort: every element must be Comparable, or this throws.
        Collections.sort(restrictedAppList);
        // An empty result swaps the list for the placeholder text, and no adapter is built.
        if (restrictedAppList.size() > 0) {
            adapter = new HiddenAppListAdapter(restrictedAppList, context);
            lockedAppListView.setAdapter(adapter);
        } else {
            lockedAppListView.setVisibility(View.GONE);
            noHiddenAppTV.setVisibility(View.VISIBLE);
        }
        // Once setup is done, every creation of this screen pushes the lock screen above the
        // already loaded list.
        if (preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
            this.context.startActivity(new Intent(this.context, LockScreenActivity.class));
        }
        hiddenAppBack = findViewById(R.id.hiddenAppBack);
        // Falls back to wallpaper index 4 when none is saved.
        int selectedWallpaper = preferences.getInt(AppConstant.SELECTED_WALLPAPER, 4);
        hiddenAppBack.setWallPaper(selectedWallpaper, themeColor);
        // Runs after the icon listener is set. That works because the listener reads
        // hiddenAppDialogBack only when clicked.
        initializeMsgLayout();
        Util.setScreenSize(hiddenAppsActivityCtx);
    }


    //hide the message dialog background on back press if it is shown
    @Override
    public void onBackPressed() {
        // Guards against a back press before initializeMsgLayout has assigned the overlay.
        if (hiddenAppDialogBack != null && hiddenAppDialogBack.getVisibility() == View.VISIBLE) {
            hiddenAppDialogBack.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    //initialize the back ground layout for message dialogs
    public void initializeMsgLayout() {

        hiddenAppDialogBack = findViewById(R.id.dialogBackHiddenApp);
        // Tapping the dim background anywhere dismisses it. The dialog view stays until the lock
        // icon replaces it.
        hiddenAppDialogBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hiddenAppDialogBack.setVisibility(View.GONE);
            }
        });
        // The overlay starts hidden; only the lock icon's click shows it.
        hiddenAppDialogBack.setVisibility(View.GONE);
    }
}
