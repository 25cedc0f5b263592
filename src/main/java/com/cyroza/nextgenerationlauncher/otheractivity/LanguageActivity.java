/*
 * Shows a list of language names and, when one is tapped, saves the choice to shared preferences,
 * switches the app's locale and closes. The display names and the language codes sit in two
 * parallel arrays indexed by the tapped row. onCreate reads the theme colour, typeface and screen
 * size into static fields, builds the header and the list, and registers the click listener that
 * leads to applyLanguage.
 */
package com.cyroza.nextgenerationlauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The operations perform in this class is getting the language from the user and applying on app.
 */
public class LanguageActivity extends Activity {

    /**
     * Filled in onCreate from preferences; themeColor holds hex digits without a leading '#',
     * which is prepended at each parseColor call.
     */
    public static String themeColor, statusBarColor;
    public static Typeface typeface;

    /**
     * Set to this activity in onCreate and passed to the Util helpers.
     */
    public static Activity languagActivityCtx;
    Context context;
    SharedPreferences preferences;

    /**
     * Measured in onCreate; smallMargin is a sixtieth of the width, so a width of 1080 pixels
     * gives 18.
     */
    static int screenWidth, screenHeight, smallMargin;

    /**
     * Parallel to languageCodes: the row at index i shows languageNames[i] and applies
     * languageCodes[i], so both arrays must keep the same order and length (23 each).
     */
    String[] languageNames = {"العربية(Arabic) ", "简体中文 (Chinese simplified)", "中國傳統的 (Chinese traditional)", "English", "français (French)",
            "Deutsche (German)", "ελληνικά (Greek)", "हिंदी (Hindi)", "Magyar (Hungarian)", "bahasa Indonesia (Indonesian)",
            "italiano (Italian)", "日本語 (Japanese)", "Melayu (Malay)", "Polskie (Polish)", "português (Portugues)",
            "Română (Romanian)", "русский (Russian)", "Српски (Serbian)", "Español (Spanish)", "ไทย (Thai)", "Türk (Turkish)",
            "український (Ukrainian)", "Tiếng Việt (Vietnamese)"};

    /**
     * The two Chinese entries use resource-qualifier style codes, which applyLanguage maps to
     * Locale constants instead of passing them to the Locale constructor.
     */
    String[] languageCodes = {"ar", "zh-rCN", "zh-rTW", "en", "fr", "de", "el", "hi", "hu", "in", "it", "ja", "ms", "pl", "pt",
            "ro", "ru", "sr", "es", "th", "tr", "uk", "vi"};

    ListView languageListView;
    LinearLayout mainLayout;

    /*------------------------------------------------------------------------------------------
        Description : Saves the language code, applies its locale to the application's
                      resources and closes the activity.
        Params      :   String  -- Language short name.
                        preferences -- SharedPreferences
    ------------------------------------------------------------------------------------------*/
    private void applyLanguage(String shortName, SharedPreferences preferences) {

        // Saved under LANGUAGE_CODE with apply(), which writes asynchronously, before the locale
        // is switched.
        preferences.edit().putString("LANGUAGE_CODE", shortName).apply();

        Locale locale = new Locale(shortName);
        // A code such as zh-rTW is not a plain language code, so the two Chinese variants are
        // replaced by Locale constants; for example zh-rCN becomes Locale.SIMPLIFIED_CHINESE.
        if (shortName.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (shortName.equals("zh-rCN")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        // Both the default locale and the base context's resource configuration change; the fresh
        // Configuration carries only the new locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
        // The activity finishes right after the toast, so one tap both applies the language and
        // leaves the list.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        context = this;
        languagActivityCtx = this;

        preferences = Util.getSharedPreferences(context);
        typeface = Util.getTypeface(context, preferences);

        screenWidth = Util.getScreenWidth(context);
        screenHeight = Util.getScreenHeight(context);
        smallMargin = screenWidth / 60;

        // Falls back to 00FF00 when no theme colour is stored; the stored value must be hex digits
        // that form a valid colour once '#' is prepended.
        themeColor = preferences.getString("THEME_COLOR", "00FF00");

        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));

        }

        Util.applyLanguage(preferences, languagActivityCtx);

        mainLayout = findViewById(R.id.mainBackLang);
        languageListView = findViewById(R.id.listViewLanguage);

        TextView languageActivityHeader = findViewById(R.id.languageActivityHeader);
        languageActivityHeader.setTextColor(Color.BLACK);
        languageActivityHeader.setGravity(Gravity.CENTER);
        languageActivityHeader.setEllipsize(TextUtils.TruncateAt.END);
        languageActivityHeader.setMaxLines(1);
        languageActivityHeader.setBackgroundColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(languageActivityHeader, AppConstant.FONT_SIZE10, typeface, Typeface.BOLD);

        ArrayList<String> strings = new ArrayList<>();

        Collections.addAll(strings, languageNames);

        // Each row is restyled on every getView call, so recycled rows keep the white background,
        // black text and font size; the cast relies on language_textview being a TextView.
        languageListView.setAdapter(new ArrayAdapter<String>(this, R.layout.language_textview, strings) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(Color.WHITE);
                view.setTextColor(Color.BLACK);
                Util.setFontSize(view, AppConstant.FONT_SIZE25, typeface, Typeface.NORMAL);
                return view;
            }
        });

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The changed flag and the display name are stored in separate edits before
                // applyLanguage stores the code and finishes the activity.
                preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                preferences.edit().putString("LANGUAGE_NAME", languageNames[position]).apply();

                // The shared dialog layout is hidden only when it has been set.
                if (AppConstant.launcherActivityDialogLayout != null)
                    AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
                applyLanguage(languageCodes[position], preferences);
            }
        });

        Util.setScreenSize(languagActivityCtx);

    }

}
