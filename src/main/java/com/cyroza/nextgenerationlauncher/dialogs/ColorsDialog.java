/*
 * Builds a theme colour picker: a title box, three rows of four preset colour circles, and a
 * button that opens an AmbilWarnaDialog for any colour. Every choice goes through setThemeColor.
 * It stores a six-digit hex string without '#' under "THEME_COLOR" and recreates the activity, so
 * the views are rebuilt with the new colour. The preferences and activity passed in are captured
 * by the click listeners and used only when a choice is made.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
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

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds only static members and is never instantiated here. Because it is package-private, only
 * classes in the dialogs package can call it.
 */
class ColorsDialog {


    /**
     * apply() updates the in-memory preferences immediately and writes to disk in the background,
     * so the recreated activity already reads the new value. The colour must be six hex digits
     * without '#', for example "FF0000".
     */
    static void setThemeColor(SharedPreferences preferences, Activity activity, String color){
        preferences.edit().putString("THEME_COLOR", color).apply();
        activity.recreate();
    }

    /**
     * screenWidth is the available size; width loses 6 padding units and height
     * only 2, so the dialog is taller than wide.
     */
    static RelativeLayout getColorsDialogView(final Context context, final SharedPreferences preferences, final Activity activity, final int screenWidth, final String themeColor, Typeface mediumTypeface){
        // Example: screenWidth 800 gives PADDING 20, width 680 and height 760.
        int PADDING = screenWidth /40;
        int NEW_RL_WIDTH = (screenWidth - (6 * PADDING));
        int NEW_RL_HEIGHT = (screenWidth - (2 * PADDING));

        RelativeLayout RelativeLayout_main = new DialogView(context,themeColor);
        RelativeLayout_main.setLayoutParams(new RelativeLayout.LayoutParams(NEW_RL_WIDTH, NEW_RL_HEIGHT));
        RelativeLayout_main.setBackgroundColor(Color.TRANSPARENT);

        // Example with width 680: txtBtnWidth = 68 + 340 = 408 and txtBtnHeight = 408/7 = 58.
        // These size the more-colours button.
        int txtBtnWidth = ((NEW_RL_WIDTH / 10) + (NEW_RL_WIDTH / 2));
        int txtBtnHeight = txtBtnWidth / 7;
        LinearLayout linearLayout = new LinearLayout(context);
        // This vertical column stacks the three colour rows and the more-colours button. It is
        // shifted down by 760/4 - 30 = 160 so it starts below the title box.
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(NEW_RL_WIDTH, NEW_RL_HEIGHT));
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout_main.addView(linearLayout);
        linearLayout.setX(0);
        linearLayout.setY((NEW_RL_HEIGHT / 4) - (3 * PADDING / 2));

        RelativeLayout RelativeLayout_theme = new DialogButtonView(context,themeColor);
        // Example: the title box is 560 by 108, placed at x 60 and y 54.
        RelativeLayout_theme.setLayoutParams(new RelativeLayout.LayoutParams(NEW_RL_WIDTH-(PADDING*6), NEW_RL_HEIGHT/7));
        RelativeLayout_theme.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_main.addView(RelativeLayout_theme);
        RelativeLayout_theme.setX(3*PADDING);
        RelativeLayout_theme.setY(NEW_RL_HEIGHT/14);

        TextView tv_theme = new TextView(context);
        RelativeLayout.LayoutParams txtParamsTheme=new RelativeLayout.LayoutParams(NEW_RL_WIDTH-(PADDING*6), NEW_RL_HEIGHT/7);
        tv_theme.setLayoutParams(txtParamsTheme);
        tv_theme.setText(context.getResources().getString(R.string.themes));
        tv_theme.setPadding(PADDING, 0, PADDING, 0);
        tv_theme.setTextColor(Color.WHITE);
        tv_theme.setEllipsize(TextUtils.TruncateAt.END);
        tv_theme.setMaxLines(1);
        tv_theme.setGravity(Gravity.CENTER);
        RelativeLayout_theme.addView(tv_theme);
        Util.setFontSize(tv_theme, AppConstant.FONT_SIZE20, mediumTypeface, Typeface.NORMAL);


        // Example: div = (680 - 160)/5 = 104, so each circle is 104 by 104 with a margin of 104/9
        // = 11 on every side.
        int div = ((NEW_RL_WIDTH-(8*PADDING))/5);
        LinearLayout linearLayout1 = new LinearLayout(context);
        // All three rows share these params, so each row gets the same width of 480 and the same
        // top margin of PADDING.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(NEW_RL_WIDTH-(10*PADDING), LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, PADDING, 0, 0);
        linearLayout1.setLayoutParams(llParams);
        // setX runs before layout, while getLeft() is still 0, so the value becomes a translation.
        // The row is then shifted 5 padding units (100 px) right of the slot the column gives it.
        linearLayout1.setX(5 * PADDING);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1);
        linearLayout1.setGravity(Gravity.CENTER);

        TextView tv1 = new TextView(context);
        // One params object is shared by all twelve circles, which is why every circle has the
        // same size and margins.
        LinearLayout.LayoutParams txtParams=new LinearLayout.LayoutParams(div,div);
        txtParams.setMargins(div/9,div/9,div/9,div/9);
        tv1.setLayoutParams(txtParams);
        // Each circle is drawn from a hex colour, and its click handler further down saves that
        // colour as the theme.
        Util.setGradientOvalView(tv1, "FF0000", "FFFFFF", 0);
        linearLayout1.addView(tv1);

        TextView tv2 = new TextView(context);
        tv2.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv2, "FFCD02", "FFFFFF", 0);
        linearLayout1.addView(tv2);

        TextView tv3 = new TextView(context);
        tv3.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv3, "0BD318", "FFFFFF", 0);
        linearLayout1.addView(tv3);

        TextView tv4 = new TextView(context);
        tv4.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv4, "87cefa", "FFFFFF", 0);
        linearLayout1.addView(tv4);

        LinearLayout linearLayout2 = new LinearLayout(context);
        // The second and third rows repeat the first row's setup and reuse the shared llParams.
        linearLayout2.setLayoutParams(llParams);
        linearLayout2.setX(5 * PADDING);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2);
        linearLayout2.setGravity(Gravity.CENTER);

        TextView tv5 = new TextView(context);
        tv5.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv5, "5856D6", "FFFFFF", 0);
        linearLayout2.addView(tv5);

        TextView tv6 = new TextView(context);
        tv6.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv6, "FF2D55", "FFFFFF", 0);
        linearLayout2.addView(tv6);

        TextView tv7 = new TextView(context);
        tv7.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv7, "C86EDF", "FFFFFF", 0);
        linearLayout2.addView(tv7);

        TextView tv_olive = new TextView(context);
        tv_olive.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv_olive, "808000", "FFFFFF", 0);
        linearLayout2.addView(tv_olive);

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setLayoutParams(llParams);
        linearLayout3.setX(5 * PADDING);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout3);
        linearLayout3.setGravity(Gravity.CENTER);

        TextView tv_aqua = new TextView(context);
        tv_aqua.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv_aqua, "008080", "FFFFFF", 0);
        linearLayout3.addView(tv_aqua);

        TextView tv_sienna = new TextView(context);
        tv_sienna.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv_sienna, "A04000", "FFFFFF", 0);
        linearLayout3.addView(tv_sienna);

        TextView tv_antique = new TextView(context);
        tv_antique.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv_antique, "E4DDCA", "FFFFFF", 0);
        linearLayout3.addView(tv_antique);

        TextView tv_sakura = new TextView(context);
        tv_sakura.setLayoutParams(txtParams);
        Util.setGradientOvalView(tv_sakura, "EF4DB6", "FFFFFF", 0);
        linearLayout3.addView(tv_sakura);


        RelativeLayout RelativeLayout_multiColor = new DialogButtonView(context,themeColor);
        // Example: 408 wide and 58*6/5 = 69 tall. setX/setY run before layout, so x 136 and y 15
        // become offsets from the slot below the third row.
        RelativeLayout_multiColor.setLayoutParams(new RelativeLayout.LayoutParams(txtBtnWidth, txtBtnHeight * 6 / 5));
        RelativeLayout_multiColor.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout_multiColor.setX((NEW_RL_WIDTH / 2) - (txtBtnWidth / 2));
        RelativeLayout_multiColor.setY(15);
        linearLayout.addView(RelativeLayout_multiColor);

        TextView tv_multiColor = new TextView(context);
        RelativeLayout.LayoutParams txtParams_multiColor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtParams_multiColor.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_multiColor.setLayoutParams(txtParams_multiColor);
        tv_multiColor.setText(context.getResources().getString(R.string.moreColors));
        tv_multiColor.setTextColor(Color.WHITE);
        tv_multiColor.setGravity(Gravity.CENTER);
        tv_multiColor.setPadding(10,10,10,10);
        RelativeLayout_multiColor.addView(tv_multiColor);
        Util.setFontSize(tv_multiColor,AppConstant.FONT_SIZE28, mediumTypeface,Typeface.NORMAL);
        RelativeLayout_multiColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens with green preselected, whatever the current theme is.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, Color.GREEN, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The mask removes alpha, so %06X yields exactly six digits. For example,
                        // 0xFF00FF00 becomes "#00FF00" and then "00FF00" after substring(1).
                        // Without the mask, the negative int would format as eight digits.
                        color = color & 0x00ffffff;
                        String changedColor = String.format("#%06X", color);
                        ColorsDialog.setThemeColor(preferences, activity, changedColor.substring(1));
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        // Each preset listener stores its own hex string and recreates the activity. The dialog is
        // never hidden here because the recreate rebuilds the screen.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "FF0000");
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "FFCD02");
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "0BD318");
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "87CEFA");
            }
        });

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "5856D6");
            }
        });

        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "FF2D55");
            }
        });

        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "C86EDF");
            }
        });

        tv_olive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "808000");
            }
        });

        tv_aqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "008080");
            }
        });

        tv_sienna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "A04000");
            }
        });

        tv_antique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "E4DDCA");
            }
        });

        tv_sakura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorsDialog.setThemeColor(preferences, activity, "EF4DB6");
            }
        });

        // The returned view is detached, and the caller decides where to show it.
        return RelativeLayout_main;
    }


}
