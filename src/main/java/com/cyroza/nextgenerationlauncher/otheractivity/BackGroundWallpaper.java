/*
 * Shows a full-screen, scrollable picker of fifteen wallpaper previews and records which one the
 * user taps. onCreate first fills the static size, font, colour and preference fields. drawUI then
 * builds the views from those fields: a white panel, a scroll view, and a fixed-height grid
 * holding a title banner and eight rows placed by absolute Y offsets. Seven rows hold two previews
 * and the last holds one. Each row builder adds a horizontal strip of clickable holders, each a
 * title above a WallPaperView carrying that tile's index. A tap stores the index under
 * SELECTED_WALLPAPER, sets AppConstant.isWallpaperChanged, hides the launcher's dialog layout if
 * one is registered, and finishes the activity.
 */
package com.cyroza.nextgenerationlauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.WallPaperView;

/**
 * The static fields below are written only in onCreate and read by drawUI and the row builders, so
 * onCreate must set all of them before setContentView(drawUI()) runs. Being static, they hold the
 * values from the most recently created instance.
 */
public class BackGroundWallpaper extends Activity {
    /**
     * Context used to create every view in the picker; onCreate assigns this activity to it.
     */
    static Context activityContext;
    /**
     * Read in onCreate for the typeface and theme colour, and written by each tile's click
     * listener.
     */
    static SharedPreferences preferences;
    /**
     * Same object as activityContext, kept public so other code can reach the running picker; it
     * is also the Activity passed to Util.applyLanguage and Util.setScreenSize.
     */
    public static Activity backgroundActivityCtx;
    /**
     * Six hex digits when the default "00FF00" is used; drawUI puts "BF" in front of it for the
     * banner gradient.
     */
    public static String themeColor;
    public static Typeface typeface;
    /**
     * Screen width from Util.getScreenWidth and display height in pixels; every size and row
     * offset in the grid is a fraction of these two. At 1080 x 1920, each tile is 540 px wide and
     * each row is 960 px tall.
     */
    public static int dialogHeight, dialogWidth;
    /**
     * One thirtieth of dialogWidth, e.g. 36 px at 1080 wide; used as banner padding and as the
     * inset around each preview.
     */
    public static int margin;

    /**
     * Builds the tree mainLayout > ScrollView > gridLayout, adds the banner and the eight rows to
     * gridLayout, and returns the outer panel for setContentView. It reads only the static fields,
     * so it must run after onCreate has filled them.
     */
    private RelativeLayout drawUI() {

        RelativeLayout mainLayout = new RelativeLayout(activityContext);
        // The panel is exactly one screen wide and tall; the scroll view inside shows that much of
        // the far taller grid.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundColor(Color.WHITE);

        ScrollView maiScrollView = new ScrollView(activityContext);
        // Full width and wrap-content height inside the fixed panel, so the scroll view is at most
        // h tall and scrolls over the grid's fixed height.
        RelativeLayout.LayoutParams maiScrollParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        maiScrollView.setLayoutParams(maiScrollParam);
        mainLayout.addView(maiScrollView);

        // A RelativeLayout lets each row be placed freely with setX and setY, so rows may overlap
        // the banner or each other if their offsets meet.
        RelativeLayout gridLayout = new RelativeLayout(activityContext);
        // The grid has a fixed height because its rows are placed with absolute Y offsets, which
        // RelativeLayout does not measure. It ends where the last row (wallpaper 15, at 7h/2 + w/2
        // + w/30, h/2 tall) ends. For example, 1080 x 1920 gives 4*1920 + 540 + 36 = 8256 px. If a
        // row's Y plus h/2 goes past this height, that row is clipped and cannot be scrolled to.
        gridLayout.setLayoutParams(new RelativeLayout.LayoutParams(dialogWidth, dialogHeight * 4 + dialogWidth / 2 + dialogWidth / 30));
        // A ScrollView takes a single child, so the grid is that child and the banner and all rows
        // go into the grid.
        maiScrollView.addView(gridLayout);

        TextView mTextView = new TextView(activityContext);
        // The banner has no vertical rule, so it sits at the top of the grid. The first row starts
        // w/6 down (180 px at 1080 wide), leaving that band for it.
        mTextView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) mTextView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mTextView.setText(activityContext.getResources().getString(R.string.setWallpaper));
        mTextView.setTextColor(Color.BLACK);

        // The gradient starts at the theme colour with "BF" in front, e.g. "BF00FF00" for the
        // default, and ends at a fixed colour.
        Util.setGradientRectView(mTextView, "BF" + themeColor, "0000FFFF", 0, 0);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(margin, margin, margin, margin);
        gridLayout.addView(mTextView);

        Util.setFontSize(mTextView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);

        // Each builder places its row by its own setY, so this call order does not set the
        // vertical order. In a RelativeLayout, later children draw above earlier ones, so where a
        // row meets the banner, the row is drawn on top.
        wallpaper1_2(gridLayout);
        wallpaper3_4(gridLayout);
        wallpaper5_6(gridLayout);
        wallpaper7_8(gridLayout);
        wallpaper9_10(gridLayout);
        wallpaper11_12(gridLayout);
        wallpaper13_14(gridLayout);
        wallpaper15(gridLayout);

        return mainLayout;
    }

    /**
     * Builds row 6 of the grid: a transparent horizontal strip with holders for wallpapers 11 and
     * 12, each a title above a preview. The other row builders use the same steps and differ only
     * in the strip's Y offset and the wallpaper numbers. wallpaper7_8 uses the same local name
     * separateLine4_5, but each method creates its own strip.
     */
    private void wallpaper11_12(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine4_5 = new LinearLayout(activityContext);
        // The strip is w wide and h/2 tall, so its two w/2 holders fill it side by side; at 1080 x
        // 1920 that is 1080 x 960 px.
        RelativeLayout.LayoutParams separateLine4_5Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine4_5.setLayoutParams(separateLine4_5Param);
        separateLine4_5.setX(0);
        // The offset is 5h/2 + w/3 + w/15: at 1080 x 1920, 4800 + 360 + 72 = 5232 px. The row ends
        // at 6192, before row 7 at 6273. Each row's offset comes from its own formula, so moving
        // one row moves no other, and the grid's fixed height must still cover the last row.
        separateLine4_5.setY((dialogHeight * 5) / 2 + dialogWidth / 3 + dialogWidth / 15);
        separateLine4_5.setOrientation(LinearLayout.HORIZONTAL);
        separateLine4_5.setBackgroundColor(Color.TRANSPARENT);
        separateLine4_5.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine4_5);

        LinearLayout wallpaperHolderLayout_11 = new LinearLayout(activityContext);
        // The holder takes the full strip height and half its width. Centring and vertical
        // orientation stack the title above the preview in the middle of that cell.
        RelativeLayout.LayoutParams wallpaperHolderLayout_11_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_11.setLayoutParams(wallpaperHolderLayout_11_Param);
        wallpaperHolderLayout_11.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_11.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_11.setOrientation(LinearLayout.VERTICAL);
        separateLine4_5.addView(wallpaperHolderLayout_11);
        // The listener is on the holder, so a tap anywhere in the cell picks this wallpaper unless
        // a child view consumes the touch.
        wallpaperHolderLayout_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so code using the same preferences can read the new value right
                // away. The number stored matches the index given to this holder's WallPaperView.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 11).apply();
                // This shared flag is set only after the new index is already in the preferences.
                AppConstant.isWallpaperChanged = true;

                // The launcher's dialog layout is hidden only when one has been registered in
                // AppConstant; when it is null, this step is skipped.
                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                // Closing the picker returns the user to the screen below it. The stored index and
                // the flag are the only results passed back.
                finish();
            }
        });

        TextView wallpaperTextViewTitle_11 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_11_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_11.setLayoutParams(wallpaperTextViewTitle_11_Param);
        // setMargins runs after setLayoutParams but before the title is added to the holder, so
        // the margin is in place by layout time.
        wallpaperTextViewTitle_11_Param.setMargins(0, margin, 0, 0);
        // Each title is the wallpaper string resource, two spaces, then the tile number.
        wallpaperTextViewTitle_11.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "11");
        Util.setFontSize(wallpaperTextViewTitle_11, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        // Padding is in raw pixels and is not scaled by margin, so it stays the same size on every
        // screen.
        wallpaperTextViewTitle_11.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_11.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_11.setTextColor(Color.BLACK);
        wallpaperHolderLayout_11.addView(wallpaperTextViewTitle_11);

        // The number passed to WallPaperView is the index this holder's listener stores, so for
        // this tile the preview shown and the value saved agree.
        RelativeLayout wallpapers_11 = new WallPaperView(activityContext, 11);
        // The preview is the holder cell less two margins each way: at 1080 x 1920 with margin 36,
        // that is 540 - 72 = 468 by 960 - 72 = 888 px, with a top margin of 36.
        RelativeLayout.LayoutParams wallpapers_11_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_11_Param.setMargins(0, margin, 0, 0);
        wallpapers_11.setLayoutParams(wallpapers_11_Param);
        wallpapers_11.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_11.addView(wallpapers_11);


        // The second holder of the row is built like the first and gets its own w/2 by h/2 params
        // object.
        LinearLayout wallpaperHolderLayout_12 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_12_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_12.setLayoutParams(wallpaperHolderLayout_12_Param);
        wallpaperHolderLayout_12.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_12.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_12.setOrientation(LinearLayout.VERTICAL);
        separateLine4_5.addView(wallpaperHolderLayout_12);
        wallpaperHolderLayout_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 12; apart from this value, the listener matches the one for 11.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 12).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_12 = new TextView(activityContext);
        // This title reuses the first title's params object, so both titles in the row get the
        // same full-width, wrap-content size and top margin. The setMargins call below sets the
        // value already there.
        wallpaperTextViewTitle_12.setLayoutParams(wallpaperTextViewTitle_11_Param);
        wallpaperTextViewTitle_11_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_12.setText(activityContext.getResources().getString(R.string.wallpaper) + "  12");
        Util.setFontSize(wallpaperTextViewTitle_12, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_12.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_12.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_12.setTextColor(Color.BLACK);
        wallpaperHolderLayout_12.addView(wallpaperTextViewTitle_12);

        RelativeLayout wallpapers_12 = new WallPaperView(activityContext, 12);
        // This preview takes the first preview's params, giving both previews in the row the same
        // size, 468 x 888 px at 1080 x 1920.
        wallpapers_12.setLayoutParams(wallpapers_11_Param);
        wallpapers_11_Param.setMargins(0, margin, 0, 0);
        wallpapers_12.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_12.addView(wallpapers_12);
    }

    /**
     * Builds row 7, holding wallpapers 13 and 14, with the same strip, holder, title and preview
     * steps as the other row builders.
     */
    private void wallpaper13_14(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine5_6 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine5_6Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine5_6.setLayoutParams(separateLine5_6Param);
        separateLine5_6.setX(0);
        // The offset is 3h + w/2 - w/40: at 1080 x 1920, 5760 + 540 - 27 = 6273 px, ending at
        // 7233. Integer division truncates each term before the sum, so 1080/40 gives exactly 27
        // here, but other widths lose a fraction.
        separateLine5_6.setY(dialogHeight * 3 + dialogWidth / 2 - dialogWidth / 40);
        separateLine5_6.setOrientation(LinearLayout.HORIZONTAL);
        separateLine5_6.setBackgroundColor(Color.TRANSPARENT);
        separateLine5_6.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine5_6);

        LinearLayout wallpaperHolderLayout_13 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_13_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_13.setLayoutParams(wallpaperHolderLayout_13_Param);
        wallpaperHolderLayout_13.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_13.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_13.setOrientation(LinearLayout.VERTICAL);
        separateLine5_6.addView(wallpaperHolderLayout_13);
        wallpaperHolderLayout_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference edit comes before finish(), so the new index is already in memory
                // when the picker closes.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 13).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_13 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_13_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_13.setLayoutParams(wallpaperTextViewTitle_13_Param);
        wallpaperTextViewTitle_13_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_13.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "13");
        Util.setFontSize(wallpaperTextViewTitle_13, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_13.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_13.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_13.setTextColor(Color.BLACK);
        wallpaperHolderLayout_13.addView(wallpaperTextViewTitle_13);

        // The index 13 here and the one in the listener above must change together if tiles are
        // renumbered.
        RelativeLayout wallpapers_13 = new WallPaperView(activityContext, 13);
        RelativeLayout.LayoutParams wallpapers_13_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_13_Param.setMargins(0, margin, 0, 0);
        wallpapers_13.setLayoutParams(wallpapers_13_Param);
        wallpapers_13.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_13.addView(wallpapers_13);


        LinearLayout wallpaperHolderLayout_14 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_14_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_14.setLayoutParams(wallpaperHolderLayout_14_Param);
        wallpaperHolderLayout_14.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_14.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_14.setOrientation(LinearLayout.VERTICAL);
        separateLine5_6.addView(wallpaperHolderLayout_14);
        wallpaperHolderLayout_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 14).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_14 = new TextView(activityContext);
        // As in every paired row, this second title and the preview below take the params made for
        // the first tile of the row.
        wallpaperTextViewTitle_14.setLayoutParams(wallpaperTextViewTitle_13_Param);
        wallpaperTextViewTitle_13_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_14.setText(activityContext.getResources().getString(R.string.wallpaper) + "  14");
        Util.setFontSize(wallpaperTextViewTitle_14, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_14.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_14.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_14.setTextColor(Color.BLACK);
        wallpaperHolderLayout_14.addView(wallpaperTextViewTitle_14);

        RelativeLayout wallpapers_14 = new WallPaperView(activityContext, 14);
        wallpapers_14.setLayoutParams(wallpapers_13_Param);
        wallpapers_13_Param.setMargins(0, margin, 0, 0);
        wallpapers_14.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_14.addView(wallpapers_14);
    }

    /**
     * Builds row 8, the last, with a single holder for wallpaper 15. The strip is still w wide and
     * centres its content, so the one w/2 holder sits in the middle with w/4 empty on each side,
     * 270 px at 1080 wide.
     */
    private void wallpaper15(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine6_7 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine6_7Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine6_7.setLayoutParams(separateLine6_7Param);
        separateLine6_7.setX(0);
        // The Y offset is 7h/2 + w/2 + w/30. With w=1080 and h=1920 this is 6720 + 540 + 36 = 7296
        // px. The row ends at 8256, the bottom of the grid.
        separateLine6_7.setY((dialogHeight * 7) / 2 + dialogWidth / 2 + dialogWidth / 30);
        separateLine6_7.setOrientation(LinearLayout.HORIZONTAL);
        separateLine6_7.setBackgroundColor(Color.TRANSPARENT);
        separateLine6_7.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine6_7);

        LinearLayout wallpaperHolderLayout_15 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_15_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_15.setLayoutParams(wallpaperHolderLayout_15_Param);
        wallpaperHolderLayout_15.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_15.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_15.setOrientation(LinearLayout.VERTICAL);
        separateLine6_7.addView(wallpaperHolderLayout_15);
        wallpaperHolderLayout_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 15, the highest index any tile in this class writes; the lowest is 1.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 15).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_15 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_15_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_15.setLayoutParams(wallpaperTextViewTitle_15_Param);
        wallpaperTextViewTitle_15_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_15.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "15");
        Util.setFontSize(wallpaperTextViewTitle_15, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_15.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_15.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_15.setTextColor(Color.BLACK);
        wallpaperHolderLayout_15.addView(wallpaperTextViewTitle_15);

        RelativeLayout wallpapers_15 = new WallPaperView(activityContext, 15);
        // With no second tile to share it, this preview has its own params: h/2 minus two margins
        // tall and w/2 minus two margins wide, like every other preview.
        RelativeLayout.LayoutParams wallpapers_15_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_15_Param.setMargins(0, margin, 0, 0);
        wallpapers_15.setLayoutParams(wallpapers_15_Param);
        wallpapers_15.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_15.addView(wallpapers_15);
    }

    /**
     * Builds row 1, holding wallpapers 1 and 2, directly under the banner.
     */
    private void wallpaper1_2(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine1_2 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine1_2Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine1_2.setLayoutParams(separateLine1_2Param);
        separateLine1_2.setX(0);
        // The offset is w/6 alone, with no height term, because this is the first row: 180 px at
        // 1080 wide. The row ends at 180 + h/2, 1140 px at 1920 tall, and row 2 starts at 1176.
        separateLine1_2.setY(dialogWidth / 6);
        separateLine1_2.setOrientation(LinearLayout.HORIZONTAL);
        separateLine1_2.setBackgroundColor(Color.TRANSPARENT);
        separateLine1_2.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine1_2);

        LinearLayout wallpaperHolderLayout1 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout1_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout1.setLayoutParams(wallpaperHolderLayout1_Param);
        wallpaperHolderLayout1.setGravity(Gravity.CENTER);
        wallpaperHolderLayout1.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout1.setOrientation(LinearLayout.VERTICAL);
        separateLine1_2.addView(wallpaperHolderLayout1);
        wallpaperHolderLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 1, the lowest index any tile writes.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 1).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_1 = new TextView(activityContext);
        // The width and height constants here come from LinearLayout and ViewGroup. LinearLayout
        // inherits MATCH_PARENT and WRAP_CONTENT from ViewGroup.LayoutParams, so the values match
        // those in the other rows.
        RelativeLayout.LayoutParams wallpaperTextViewTitle_1_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_1.setLayoutParams(wallpaperTextViewTitle_1_Param);
        wallpaperTextViewTitle_1_Param.setMargins(0, margin, 0, 0);
        // The second title below writes "  2" as one literal, which gives the same text shape as
        // this joined "  " + "1".
        wallpaperTextViewTitle_1.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "1");
        Util.setFontSize(wallpaperTextViewTitle_1, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_1.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_1.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_1.setTextColor(Color.BLACK);
        wallpaperHolderLayout1.addView(wallpaperTextViewTitle_1);

        RelativeLayout wallpapers_1 = new WallPaperView(activityContext, 1);
        RelativeLayout.LayoutParams wallpapers_1_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_1_Param.setMargins(0, margin, 0, 0);
        wallpapers_1.setLayoutParams(wallpapers_1_Param);
        wallpapers_1.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout1.addView(wallpapers_1);


        LinearLayout wallpaperHolderLayout2 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout2_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout2.setLayoutParams(wallpaperHolderLayout2_Param);
        wallpaperHolderLayout2.setGravity(Gravity.CENTER);
        wallpaperHolderLayout2.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout2.setOrientation(LinearLayout.VERTICAL);
        separateLine1_2.addView(wallpaperHolderLayout2);
        wallpaperHolderLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 2).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_2 = new TextView(activityContext);
        // Title 2 takes title 1's params object, so both titles share size and margin.
        wallpaperTextViewTitle_2.setLayoutParams(wallpaperTextViewTitle_1_Param);
        wallpaperTextViewTitle_1_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_2.setText(activityContext.getResources().getString(R.string.wallpaper) + "  2");
        Util.setFontSize(wallpaperTextViewTitle_2, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_2.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_2.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_2.setTextColor(Color.BLACK);
        wallpaperHolderLayout2.addView(wallpaperTextViewTitle_2);

        RelativeLayout wallpapers_2 = new WallPaperView(activityContext, 2);
        // Preview 2 shares preview 1's params, so the two previews in this row are always the same
        // size.
        wallpapers_2.setLayoutParams(wallpapers_1_Param);
        wallpapers_1_Param.setMargins(0, margin, 0, 0);
        wallpapers_2.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout2.addView(wallpapers_2);
    }

    /**
     * Builds row 2, holding wallpapers 3 and 4.
     */
    private void wallpaper3_4(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine2_3 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine2_3Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine2_3.setLayoutParams(separateLine2_3Param);
        separateLine2_3.setX(0);
        // The offset is h/2 + w/5: at 1080 x 1920, 960 + 216 = 1176 px, 36 px below the end of row
        // 1 at 1140. The gaps between rows differ; at this size they are 36, 54, 47, 43, 72, 81
        // and 63 px from the top down.
        separateLine2_3.setY(dialogHeight / 2 + dialogWidth / 5);
        separateLine2_3.setOrientation(LinearLayout.HORIZONTAL);
        separateLine2_3.setBackgroundColor(Color.TRANSPARENT);
        separateLine2_3.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine2_3);

        LinearLayout wallpaperHolderLayout_3 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_3_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_3.setLayoutParams(wallpaperHolderLayout_3_Param);
        wallpaperHolderLayout_3.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_3.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_3.setOrientation(LinearLayout.VERTICAL);
        separateLine2_3.addView(wallpaperHolderLayout_3);
        wallpaperHolderLayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener is a separate anonymous class that differs only in this constant;
                // all of them write through the static preferences set in onCreate.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 3).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_3 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_3_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_3.setLayoutParams(wallpaperTextViewTitle_3_Param);
        wallpaperTextViewTitle_3_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_3.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "3");
        Util.setFontSize(wallpaperTextViewTitle_3, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_3.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_3.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_3.setTextColor(Color.BLACK);
        wallpaperHolderLayout_3.addView(wallpaperTextViewTitle_3);

        RelativeLayout wallpapers_3 = new WallPaperView(activityContext, 3);
        // The preview is inset by margin on both sides of the cell width, so each tile keeps a gap
        // of 2 x margin to its neighbour in the row.
        RelativeLayout.LayoutParams wallpapers_3_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_3_Param.setMargins(0, margin, 0, 0);
        wallpapers_3.setLayoutParams(wallpapers_3_Param);
        wallpapers_3.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_3.addView(wallpapers_3);


        LinearLayout wallpaperHolderLayout_4 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_4_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_4.setLayoutParams(wallpaperHolderLayout_4_Param);
        wallpaperHolderLayout_4.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_4.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_4.setOrientation(LinearLayout.VERTICAL);
        separateLine2_3.addView(wallpaperHolderLayout_4);
        wallpaperHolderLayout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 4).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_4 = new TextView(activityContext);
        // This second title reuses wallpaperTextViewTitle_3_Param, so the two titles of this row
        // have the same layout size.
        wallpaperTextViewTitle_4.setLayoutParams(wallpaperTextViewTitle_3_Param);
        wallpaperTextViewTitle_3_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_4.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "4");
        Util.setFontSize(wallpaperTextViewTitle_4, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_4.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_4.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_4.setTextColor(Color.BLACK);
        wallpaperHolderLayout_4.addView(wallpaperTextViewTitle_4);

        RelativeLayout wallpapers_4 = new WallPaperView(activityContext, 4);
        wallpapers_4.setLayoutParams(wallpapers_3_Param);
        wallpapers_3_Param.setMargins(0, margin, 0, 0);
        wallpapers_4.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_4.addView(wallpapers_4);
    }

    /**
     * Builds row 3, holding wallpapers 5 and 6.
     */
    private void wallpaper5_6(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine3_4 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine3_4Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine3_4.setLayoutParams(separateLine3_4Param);
        separateLine3_4.setX(0);
        // The offset is h + w/4: at 1080 x 1920, 1920 + 270 = 2190 px, so the row spans 2190 to
        // 3150.
        separateLine3_4.setY(dialogHeight + dialogWidth / 4);
        separateLine3_4.setOrientation(LinearLayout.HORIZONTAL);
        separateLine3_4.setBackgroundColor(Color.TRANSPARENT);
        separateLine3_4.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine3_4);

        LinearLayout wallpaperHolderLayout_5 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_5_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_5.setLayoutParams(wallpaperHolderLayout_5_Param);
        wallpaperHolderLayout_5.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_5.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_5.setOrientation(LinearLayout.VERTICAL);
        separateLine3_4.addView(wallpaperHolderLayout_5);
        wallpaperHolderLayout_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 5).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_5 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_5_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_5.setLayoutParams(wallpaperTextViewTitle_5_Param);
        wallpaperTextViewTitle_5_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_5.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "5");
        Util.setFontSize(wallpaperTextViewTitle_5, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_5.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_5.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_5.setTextColor(Color.BLACK);
        wallpaperHolderLayout_5.addView(wallpaperTextViewTitle_5);

        RelativeLayout wallpapers_5 = new WallPaperView(activityContext, 5);
        RelativeLayout.LayoutParams wallpapers_5_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_5_Param.setMargins(0, margin, 0, 0);
        wallpapers_5.setLayoutParams(wallpapers_5_Param);
        wallpapers_5.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_5.addView(wallpapers_5);


        LinearLayout wallpaperHolderLayout_6 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_6_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_6.setLayoutParams(wallpaperHolderLayout_6_Param);
        wallpaperHolderLayout_6.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_6.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_6.setOrientation(LinearLayout.VERTICAL);
        separateLine3_4.addView(wallpaperHolderLayout_6);
        wallpaperHolderLayout_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 6; a tap on the neighbouring holder in this strip stores 5 instead.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 6).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_6 = new TextView(activityContext);
        wallpaperTextViewTitle_6.setLayoutParams(wallpaperTextViewTitle_5_Param);
        wallpaperTextViewTitle_5_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_6.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "6");
        Util.setFontSize(wallpaperTextViewTitle_6, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_6.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_6.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_6.setTextColor(Color.BLACK);
        wallpaperHolderLayout_6.addView(wallpaperTextViewTitle_6);

        RelativeLayout wallpapers_6 = new WallPaperView(activityContext, 6);
        // This preview takes wallpapers_5_Param, tying both previews in row 3 to one size.
        wallpapers_6.setLayoutParams(wallpapers_5_Param);
        wallpapers_5_Param.setMargins(0, margin, 0, 0);
        wallpapers_6.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_6.addView(wallpapers_6);
    }

    /**
     * Builds row 4, holding wallpapers 7 and 8. Its strip is named separateLine4_5, the same local
     * name that wallpaper11_12 uses for row 6.
     */
    private void wallpaper7_8(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine4_5 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine4_5Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine4_5.setLayoutParams(separateLine4_5Param);
        separateLine4_5.setX(0);
        // The offset is 3h/2 + w/3 - w/25: at 1080 x 1920, 2880 + 360 - 43 = 3197 px, because
        // 1080/25 truncates from 43.2 to 43. The multiplication by 3 comes before the halving, so
        // an odd height loses less than one pixel here.
        separateLine4_5.setY((dialogHeight * 3) / 2 + dialogWidth / 3 - dialogWidth / 25);
        separateLine4_5.setOrientation(LinearLayout.HORIZONTAL);
        separateLine4_5.setBackgroundColor(Color.TRANSPARENT);
        separateLine4_5.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine4_5);

        LinearLayout wallpaperHolderLayout_7 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_7_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_7.setLayoutParams(wallpaperHolderLayout_7_Param);
        wallpaperHolderLayout_7.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_7.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_7.setOrientation(LinearLayout.VERTICAL);
        separateLine4_5.addView(wallpaperHolderLayout_7);
        wallpaperHolderLayout_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores 7, which matches the index given to WallPaperView and the number shown in
                // this holder's title.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 7).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_7 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_7_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_7.setLayoutParams(wallpaperTextViewTitle_7_Param);
        wallpaperTextViewTitle_7_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_7.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "7");
        Util.setFontSize(wallpaperTextViewTitle_7, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_7.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_7.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_7.setTextColor(Color.BLACK);
        wallpaperHolderLayout_7.addView(wallpaperTextViewTitle_7);

        RelativeLayout wallpapers_7 = new WallPaperView(activityContext, 7);
        RelativeLayout.LayoutParams wallpapers_7_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_7_Param.setMargins(0, margin, 0, 0);
        wallpapers_7.setLayoutParams(wallpapers_7_Param);
        wallpapers_7.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_7.addView(wallpapers_7);


        LinearLayout wallpaperHolderLayout_8 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_8_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_8.setLayoutParams(wallpaperHolderLayout_8_Param);
        wallpaperHolderLayout_8.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_8.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_8.setOrientation(LinearLayout.VERTICAL);
        separateLine4_5.addView(wallpaperHolderLayout_8);
        wallpaperHolderLayout_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 8).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_8 = new TextView(activityContext);
        // Title 8 reuses title 7's params, so both titles in row 4 share one size and top margin.
        wallpaperTextViewTitle_8.setLayoutParams(wallpaperTextViewTitle_7_Param);
        wallpaperTextViewTitle_7_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_8.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "8");
        Util.setFontSize(wallpaperTextViewTitle_8, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_8.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_8.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_8.setTextColor(Color.BLACK);
        wallpaperHolderLayout_8.addView(wallpaperTextViewTitle_8);

        RelativeLayout wallpapers_8 = new WallPaperView(activityContext, 8);
        wallpapers_8.setLayoutParams(wallpapers_7_Param);
        wallpapers_7_Param.setMargins(0, margin, 0, 0);
        wallpapers_8.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_8.addView(wallpapers_8);
    }

    /**
     * Row 5, holding wallpapers 9 and 10. The local name matches the one in wallpaper15, but
     * each method creates its own view.
     */
    private void wallpaper9_10(@NonNull RelativeLayout gridLayout) {
        LinearLayout separateLine6_7 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams separateLine6_7Param = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight / 2);
        separateLine6_7.setLayoutParams(separateLine6_7Param);
        separateLine6_7.setX(0);
        // The offset is 2h + w/3: at 1080 x 1920, 3840 + 360 = 4200 px, so the row spans 4200 to
        // 5160, and row 6 starts at 5232.
        separateLine6_7.setY((dialogHeight * 2) + dialogWidth / 3);
        separateLine6_7.setOrientation(LinearLayout.HORIZONTAL);
        separateLine6_7.setBackgroundColor(Color.TRANSPARENT);
        separateLine6_7.setGravity(Gravity.CENTER);
        gridLayout.addView(separateLine6_7);

        LinearLayout wallpaperHolderLayout_9 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_9_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_9.setLayoutParams(wallpaperHolderLayout_9_Param);
        wallpaperHolderLayout_9.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_9.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_9.setOrientation(LinearLayout.VERTICAL);
        separateLine6_7.addView(wallpaperHolderLayout_9);
        wallpaperHolderLayout_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SELECTED_WALLPAPER holds one int, so each tap replaces the previous choice
                // rather than adding to it.
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 9).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_9 = new TextView(activityContext);
        RelativeLayout.LayoutParams wallpaperTextViewTitle_9_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperTextViewTitle_9.setLayoutParams(wallpaperTextViewTitle_9_Param);
        wallpaperTextViewTitle_9_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_9.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "9");
        Util.setFontSize(wallpaperTextViewTitle_9, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_9.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_9.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_9.setTextColor(Color.BLACK);
        wallpaperHolderLayout_9.addView(wallpaperTextViewTitle_9);

        RelativeLayout wallpapers_9 = new WallPaperView(activityContext, 9);
        RelativeLayout.LayoutParams wallpapers_9_Param = new RelativeLayout.LayoutParams(dialogWidth / 2 - margin * 2, dialogHeight / 2 - margin * 2);
        wallpapers_9_Param.setMargins(0, margin, 0, 0);
        wallpapers_9.setLayoutParams(wallpapers_9_Param);
        wallpapers_9.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_9.addView(wallpapers_9);


        LinearLayout wallpaperHolderLayout_10 = new LinearLayout(activityContext);
        RelativeLayout.LayoutParams wallpaperHolderLayout_10_Param = new RelativeLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2);
        wallpaperHolderLayout_10.setLayoutParams(wallpaperHolderLayout_10_Param);
        wallpaperHolderLayout_10.setGravity(Gravity.CENTER);
        wallpaperHolderLayout_10.setBackgroundColor(Color.TRANSPARENT);
        wallpaperHolderLayout_10.setOrientation(LinearLayout.VERTICAL);
        separateLine6_7.addView(wallpaperHolderLayout_10);
        wallpaperHolderLayout_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putInt(AppConstant.SELECTED_WALLPAPER, 10).apply();
                AppConstant.isWallpaperChanged = true;

                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });

        TextView wallpaperTextViewTitle_10 = new TextView(activityContext);
        // Title 10 takes title 9's params; the setMargins below sets the same top margin again.
        wallpaperTextViewTitle_10.setLayoutParams(wallpaperTextViewTitle_9_Param);
        wallpaperTextViewTitle_9_Param.setMargins(0, margin, 0, 0);
        wallpaperTextViewTitle_10.setText(activityContext.getResources().getString(R.string.wallpaper) + "  " + "10");
        Util.setFontSize(wallpaperTextViewTitle_10, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        wallpaperTextViewTitle_10.setPadding(0, 10, 5, 5);
        wallpaperTextViewTitle_10.setGravity(Gravity.CENTER);
        wallpaperTextViewTitle_10.setTextColor(Color.BLACK);
        wallpaperHolderLayout_10.addView(wallpaperTextViewTitle_10);

        RelativeLayout wallpapers_10 = new WallPaperView(activityContext, 10);
        wallpapers_10.setLayoutParams(wallpapers_9_Param);
        wallpapers_9_Param.setMargins(0, margin, 0, 0);
        wallpapers_10.setBackgroundColor(Color.BLACK);
        wallpaperHolderLayout_10.addView(wallpapers_10);
    }


    /**
     * Fills every static field that drawUI reads, in dependency order, then sets the built tree as
     * the content view. The row builders read these fields while creating views, so none may be
     * set after setContentView(drawUI()).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; this one removes
        // the title bar from the picker.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both context fields point at this instance: the row builders create views with
        // activityContext, and the listeners call finish() on this activity.
        activityContext = this;
        backgroundActivityCtx = this;
        // The preferences are loaded first because the typeface and themeColor are read from them.
        preferences = Util.getSharedPreferences(activityContext);
        dialogWidth = Util.getScreenWidth(activityContext);
        typeface = Util.getTypeface(activityContext, preferences);
        // margin depends on dialogWidth, so the width must be read first; 1080 px gives 36 and 720
        // px gives 24.
        margin = dialogWidth / 30;


        // When THEME_COLOR is missing, this falls back to "00FF00"; drawUI then puts "BF" in front
        // of whichever value is read.
        themeColor = preferences.getString("THEME_COLOR", "00FF00");

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height comes from the display metrics, while width comes from Util. Every vertical
        // offset and the grid's fixed height scale with this value.
        dialogHeight = displayMetrics.heightPixels;

        // Runs before drawUI, which reads the setWallpaper and wallpaper string resources for the
        // banner and the titles.
        Util.applyLanguage(preferences, backgroundActivityCtx);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }

        // drawUI runs here, after every static field it reads has been set above.
        setContentView(drawUI());
        // Called after the content view is in place, with this activity as its argument.
        Util.setScreenSize(backgroundActivityCtx);
    }

}
