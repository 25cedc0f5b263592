/*
 * Builds the launcher's settings panel entirely in code, as a view tree sized from the screen
 * dimensions passed in. getSettingsDialogView is the only public entry point. It creates the
 * framed outer layout, an overlaid title and a scrolling column, then calls the private add*
 * helpers in a fixed order, with a one-pixel divider after most rows. Each helper appends one row
 * to the shared column and attaches a click listener that starts an activity or an external
 * intent; the default-launcher helper instead returns its row for the caller to append. The
 * background row stores its subtitle in the static wallpaperText field, and the theme, hidden-apps
 * and share rows read or change dialog layouts held in AppConstant.
 */
package com.cyroza.nextgenerationlauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.DialogButtonView;
import com.cyroza.nextgenerationlauncher.customviews.DialogView;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.HiddenAppsActivity;
import com.cyroza.nextgenerationlauncher.otheractivity.BackGroundWallpaper;
import com.cyroza.nextgenerationlauncher.otheractivity.LanguageActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsDialog {

    /**
     * Holds the background row's subtitle, which shows the stored wallpaper number. Each build of
     * the panel assigns a new view here, so it refers to the most recently built label. Being
     * static and package-visible, it can be reached from other classes in this package after the
     * panel is built. The lint suppression is needed because a static field holding a View keeps
     * that view's Context alive.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView wallpaperText;

    /**
     * Appends the background row: a clickable horizontal strip whose left column stacks a white
     * title over the current wallpaper number. Tapping any part of the strip opens the wallpaper
     * activity. The row does not update its own subtitle; that would have to go through the static
     * wallpaperText.
     */
    private static void addBackgroundLayWall(final Context context, final int screenWidth, final SharedPreferences pref, final Typeface font, final int padding, final int dialogWidth, final LinearLayout scrollViewLayout) {

        // Row height scales with screen width, so a 1080 px screen gives 1080 / 7 = 154 px. The
        // title gets 154 * 3 / 5 = 92 px and the subtitle gets 154 * 2 / 5 = 61 px, which is one
        // pixel short of the row because of integer division.
        int height = screenWidth / 7;

        final LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        linearLayout_param.setMargins(padding, 0, padding, 0);
        linearLayout.setLayoutParams(linearLayout_param);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollViewLayout.addView(linearLayout);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BackGroundWallpaper.class));
            }
        });

        LinearLayout leftLayout = new LinearLayout(context);
        // The width leaves room for the row margins and a right-hand gap. With dialogWidth 918,
        // padding 27 and screenWidth 1080, it is 918 - 162 - 108 = 648 px. No view is placed in
        // the space that remains.
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth - (6 * padding) - (screenWidth / 10), height));
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(leftLayout);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 3) / 5));
        textView.setText(context.getResources().getString(R.string.background));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.BOTTOM);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, screenWidth / 20, font, Typeface.NORMAL);
        leftLayout.addView(textView);


        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 2) / 5));
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.addView(bottomLayout);

        // Replaces any label stored by an earlier build of the panel.
        wallpaperText = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wallpaperText.setLayoutParams(lay);
        // The number is read from SELECTED_WALLPAPER and falls back to 4 when nothing is stored.
        // It follows the wallpaper string after two spaces, for example the label, then "  4".
        String wallpaperString = context.getResources().getString(R.string.wallpaper) + "  " + pref.getInt(AppConstant.SELECTED_WALLPAPER, 4);
        wallpaperText.setText(wallpaperString);
        wallpaperText.setTextColor(Color.parseColor("#66FFFFFF"));
        wallpaperText.setGravity(Gravity.CENTER_VERTICAL);
        wallpaperText.setEllipsize(TextUtils.TruncateAt.END);
        wallpaperText.setMaxLines(1);
        // This font size scales with screen width (1080 gives 36), while most other rows pass
        // fixed AppConstant sizes to Util.setFontSize.
        Util.setFontSize(wallpaperText, screenWidth / 30, font, Typeface.NORMAL);
        bottomLayout.addView(wallpaperText);

    }

    /**
     * Appends a single-line text row that opens an email composer, with the subject and body
     * prefilled from string resources.
     */
    private static void addFeedBackTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {


        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.feedback));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SENDTO with a mailto data URI limits the choices to apps that handle
                    // email addresses. The subject is the feedback label, then a colon, then the
                    // app name, and the body is a prompt followed by a newline.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback) + ": " + context.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.writeYourFeedbackHere) + "\n");
                    intent.setData(Uri.parse("mailto: feedback@mail.example"));
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.feedback)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.no_default_app_found), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Appends a text row that opens the hidden-apps screen.
     */
    private static void addHiddenAppTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.hiddenApps));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HiddenAppsActivity.class));
                // After the activity is started, the launcher's dialog overlay is hidden. The null
                // check covers the case where that shared layout was never assigned.
                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Appends a vertical two-line row with the language label above the stored language name;
     * tapping it opens the language activity.
     */
    private static void addLanguageTvLayout(final Context context, final int screenWidth, SharedPreferences pref, Typeface font, final int padding, LinearLayout scrollViewLayout) {

        int height = screenWidth / 7;

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        linearLayout_param.setMargins(padding, 0, padding, 0);
        linearLayout.setLayoutParams(linearLayout_param);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollViewLayout.addView(linearLayout);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LanguageActivity.class));

            }
        });

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 3) / 5));
        textView.setText(context.getResources().getString(R.string.language));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.BOTTOM);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        linearLayout.addView(textView);


        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 2) / 5));
        // The name is read under the literal key "LANGUAGE_NAME" and defaults to "English" when
        // none is stored. Unlike the other subtitles, this view sets no max lines or ellipsis, so
        // a long name is not truncated with an ellipsis.
        textView2.setText(pref.getString("LANGUAGE_NAME", "English"));
        textView2.setTextColor(Color.parseColor("#66FFFFFF"));
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(textView2, AppConstant.FONT_SIZE30, font, Typeface.NORMAL);
        linearLayout.addView(textView2);

    }

    /**
     * Builds the row that sends the user to choose a default home app, but does not attach it. The
     * caller decides whether to add it, based on which package currently handles HOME.
     */
    private static LinearLayout addMakeDefaultLauncherTvLayout(final Context context, int screenWidth, Typeface font, int padding) {

        int height = screenWidth / 7;

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        linearLayout_param.setMargins(padding, 0, padding, 0);
        linearLayout.setLayoutParams(linearLayout_param);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentHomeSettings;
                // ACTION_HOME_SETTINGS exists from API 21 (Lollipop). Older versions open the
                // general settings screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intentHomeSettings = new Intent(Settings.ACTION_HOME_SETTINGS);

                } else {
                    intentHomeSettings = new Intent(Settings.ACTION_SETTINGS);
                }

                try {
                    context.startActivity(intentHomeSettings);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 3) / 5));
        textView.setText(context.getResources().getString(R.string.make_default_launcher));
        // The title is red, while every other row title is white, so this row stands out at the
        // top of the list.
        textView.setTextColor(Color.RED);
        textView.setGravity(Gravity.BOTTOM);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        linearLayout.addView(textView);


        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 2) / 5));
        textView2.setText(context.getResources().getString(R.string.make_default_msg1));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxLines(1);
        textView2.setTextColor(Color.parseColor("#66FFFFFF"));
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        Util.setFontSize(textView2, AppConstant.FONT_SIZE30, font, Typeface.NORMAL);
        linearLayout.addView(textView2);

        return linearLayout;

    }

    /**
     * Appends a text row that opens the developer's store listing through ACTION_VIEW.
     */
    private static void addMoreAppTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.moreApp));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception, including no handler for the web URI, is caught and only
                    // logged, so the tap then does nothing visible.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends a text row that opens the privacy policy page through ACTION_VIEW. Like the
     * more-apps row, it catches every exception and only logs it.
     */
    private static void addPrivacyTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.privacy_policy));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://textuploader.com/POLICY_ID/raw")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Appends a text row that opens this app's own store listing.
     */
    private static void addRateNowTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.rateUs));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyroza.nextgenerationlauncher")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends a text row that shares a fixed plain-text promotion. The subject, message and
     * chooser title are literal strings rather than resources, so they are not translated with the
     * language setting.
     */
    private static void addShareTvLayout(final Context context, int screenWidth, Typeface font, int padding, LinearLayout scrollViewLayout) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        lay.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lay);
        textView.setText(context.getResources().getString(R.string.share));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, AppConstant.FONT_SIZE20, font, Typeface.NORMAL);
        scrollViewLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Download this launcher");
                i.putExtra(Intent.EXTRA_TEXT, "Give a new style to your phone https://play.google.com/store/apps/details?id=com.cyroza.nextgenerationlauncher");
                // createChooser shows the picker even when a default share target exists. The
                // launcher overlay is hidden afterwards, as in the hidden-apps row.
                context.startActivity(Intent.createChooser(i, "Share via"));
                if (AppConstant.launcherActivityDialogLayout != null) {
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Appends the theme-colour row: a label plus a small swatch in the current colour. Unlike the
     * other rows, it sets no side margins and centres its children.
     */
    private static void addThemeTVLayout(final Activity activity, final Context context, final int screenWidth, final SharedPreferences pref, final String colorHex, final Typeface font, final int padding, final int dialogWidth, LinearLayout scrollViewLayout) {

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        linearLayout.setLayoutParams(linearLayout_param);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollViewLayout.addView(linearLayout);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs AppConstant.settingsDialogLayout to be set and to have a
                // RelativeLayout as its first child; otherwise the cast or the call throws. That
                // child's content is cleared and replaced with the colour picker from
                // ColorsDialog, and the layout is then made visible.
                RelativeLayout relativeLayout = (RelativeLayout) AppConstant.settingsDialogLayout.getChildAt(0);
                relativeLayout.removeAllViews();
                relativeLayout.addView(ColorsDialog.getColorsDialogView(context, pref, activity, screenWidth, colorHex, font));
                AppConstant.settingsDialogLayout.setVisibility(View.VISIBLE);
            }
        });

        TextView textView = new TextView(context);
        // With dialogWidth 918, padding 27 and screenWidth 1080, the label is 918 - 108 - 270 =
        // 540 px wide, next to the 108 x 54 px swatch.
        textView.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth - (4 * padding) - (screenWidth / 4), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(context.getResources().getString(R.string.themeColor));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        Util.setFontSize(textView, screenWidth / 20, font, Typeface.NORMAL);
        linearLayout.addView(textView);

        RelativeLayout imageLayout = new RelativeLayout(context);
        imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 20));
        imageLayout.setGravity(Gravity.CENTER);
        // The flat colour is set first. Util.setGradientRectangle is then called with the same
        // colour, a second colour and two numeric arguments whose meaning is defined in Util.
        imageLayout.setBackgroundColor(Color.parseColor("#" + colorHex));
        Util.setGradientRectangle(imageLayout, colorHex, "26FFFFFF", 3, 25);
        linearLayout.addView(imageLayout);


    }

    /**
     * Returns the complete panel as a new tree with no parent. Every size comes from the screen:
     * padding is screenWidth / 40, the body is screenWidth minus 6 paddings wide and three
     * quarters of screenHeight tall. For 1080 x 1920 that gives padding 27, width 918 and height
     * 960 + 480 = 1440. colorHex is passed without a leading '#', which is added where the value
     * is parsed.
     */
    public static RelativeLayout getSettingsDialogView(final Context context, final int screenWidth, final int screenHeight, final SharedPreferences pref, final String colorHex, final Typeface font, final Activity activity) {

        final int padding = screenWidth / 40;
        final int dialogWidth = screenWidth - (6 * padding);
        final int dialogHeight = (screenHeight / 2) + (screenHeight / 4);

        // DialogView takes the theme colour and wraps the fixed-size body; its own background is
        // set transparent.
        RelativeLayout mainLayout = new DialogView(context, colorHex);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_param = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        linearLayout.setLayoutParams(linearLayout_param);
        // Margins set after setLayoutParams still take effect, because the view holds this same
        // params object and reads it at layout time.
        linearLayout_param.setMargins(0, 0, 0, padding);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(linearLayout);

        // The title is a separate child of the outer RelativeLayout, placed over the body instead
        // of inside it. In the 1080 x 1920 example it is 702 x 144 px at x = 108, y = 67; 5 * 27 /
        // 2 truncates 67.5 to 67.
        RelativeLayout titleLayout = new DialogButtonView(context, colorHex);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams((dialogWidth - (8 * padding)), (dialogHeight / 10)));
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        titleLayout.setX(4 * padding);
        titleLayout.setY((5 * padding) / 2);
        mainLayout.addView(titleLayout);

        TextView titleTv = new TextView(context);
        titleTv.setLayoutParams(new LinearLayout.LayoutParams((dialogWidth - (8 * padding)), (dialogHeight / 10)));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(context.getResources().getString(R.string.settings));
        titleTv.setPadding(padding, 0, padding, 0);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxLines(1);
        Util.setFontSize(titleTv, AppConstant.FONT_SIZE14, font, Typeface.NORMAL);
        titleLayout.addView(titleTv);


        // A one-pixel divider is placed at the top of the body column, above the scroll area.
        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lineLayout.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(lineLayout);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollView_param = new LinearLayout.LayoutParams((dialogWidth - (8 * padding)), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of screenHeight / 8 (240 px at 1920) keeps the list below the title,
        // which ends at 67 + 144 = 211 px. The bottom margin is screenHeight / 15 (128 px).
        scrollView_param.setMargins(0, (screenHeight / 8), 0, (screenHeight / 15));
        scrollView.setLayoutParams(scrollView_param);
        scrollView.setVerticalScrollBarEnabled(true);
        // setScrollBarSize requires API 16. The bar is padding / 4 wide, which is 6 px for padding
        // 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.setScrollBarSize(padding / 4);
        }

        // Swap the scroll bar thumb drawable through the view's hidden scroll cache
        try {
            // Any failure in this chain, such as a field that does not exist on a given platform
            // build, is caught below, and the default thumb is kept. The rest of the panel is
            // built either way.
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(scrollView);
            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(mScrollCache);
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar, context.getResources().getDrawable(R.drawable.scroll_bar));
        } catch (Exception e) {
            e.printStackTrace();
        }


        linearLayout.addView(scrollView);

        LinearLayout scrollViewLayout = new LinearLayout(context);
        scrollViewLayout.setLayoutParams(new LinearLayout.LayoutParams((dialogWidth - (8 * padding)), ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
        scrollViewLayout.setBackgroundColor(Color.TRANSPARENT);
        // All rows and dividers are added to this inner column. The ScrollView is given this
        // single child, and the column grows with its content.
        scrollView.addView(scrollViewLayout);


        // Resolving a HOME intent with MATCH_DEFAULT_ONLY gives the package that currently handles
        // the home action.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);


        final String currentLauncherPackageName = context.getPackageManager().resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        // The make-default row and its divider are added only when that package is not this app's
        // own. When they are added, they come first in the list.
        if (!context.getApplicationContext().getPackageName().equals(currentLauncherPackageName)) {

            LinearLayout makePrefLayout = addMakeDefaultLauncherTvLayout(context, screenWidth, font, padding);
            scrollViewLayout.addView(makePrefLayout);

            LinearLayout lineLayout1 = new LinearLayout(context);
            lineLayout1.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
            lineLayout1.setBackgroundColor(Color.parseColor("#26FFFFFF"));
            lineLayout1.setGravity(Gravity.CENTER);
            scrollViewLayout.addView(lineLayout1);
        }

        // Rows are appended in display order. Each row except the last two is followed by a
        // one-pixel divider as wide as dialogWidth.
        addThemeTVLayout(activity, context, screenWidth, pref, colorHex, font, padding, dialogWidth, scrollViewLayout);

        LinearLayout lineLayout2 = new LinearLayout(context);
        lineLayout2.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout2.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout2.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout2);


        // Calling this again on every build reassigns the static wallpaperText to the new row's
        // subtitle.
        addBackgroundLayWall(context, screenWidth, pref, font, padding, dialogWidth, scrollViewLayout);

        LinearLayout lineLayout4 = new LinearLayout(context);
        lineLayout4.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout4.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout4.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout4);

        addHiddenAppTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        LinearLayout lineLayout5 = new LinearLayout(context);
        lineLayout5.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout5.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout5.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout5);

        addLanguageTvLayout(context, screenWidth, pref, font, padding, scrollViewLayout);

        LinearLayout lineLayout6 = new LinearLayout(context);
        lineLayout6.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout6.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout6.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout6);

        addMoreAppTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        LinearLayout lineLayout7 = new LinearLayout(context);
        lineLayout7.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout7.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout7.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout7);

        addShareTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        LinearLayout lineLayout8 = new LinearLayout(context);
        lineLayout8.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout8.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout8.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout8);

        addRateNowTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        LinearLayout lineLayout9 = new LinearLayout(context);
        lineLayout9.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        lineLayout9.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        lineLayout9.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(lineLayout9);

        // The feedback and privacy rows follow each other with no divider between them or after
        // the last row.
        addFeedBackTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        addPrivacyTvLayout(context, screenWidth, font, padding, scrollViewLayout);

        return mainLayout;
    }


}
