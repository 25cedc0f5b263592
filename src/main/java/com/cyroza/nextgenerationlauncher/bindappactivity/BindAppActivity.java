/*
 * Lists the installed apps grouped under their first letter, as a sectioned list or as a grid
 * depending on the LIST_SELECTED_TYPE preference, and binds the tapped app through
 * Util.setBindAppInView before closing. Loading runs in one of two AsyncTasks, started from
 * onCreate, changeListType or onResume. The background step fills the static appInfos, then
 * onPostExecute on the main thread builds rows, fills the static alphabet and sections index maps,
 * installs the adapter and calls updateList. Typing in the search box and dragging on the side
 * index both read sections to scroll to a letter, and they find nothing until a load has filled
 * it.
 */
package com.cyroza.nextgenerationlauncher.bindappactivity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.appslistview.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class BindAppActivity extends ListActivity {
    private static BindAppListViewAdapter adapter = new BindAppListViewAdapter();
    /**
     * Grid mode only: maps each upper-cased section letter to its apps, kept in the order letters
     * were first seen because it is a LinkedHashMap.
     */
    static HashMap<String, ArrayList<AppInfo>> appsBySection;
    static BindAppGridViewAdapter gridAdapter;
    /**
     * One entry per section: the upper-cased letter, the row index of its header and the row index
     * of its last app, counted in list-mode rows.
     */
    private static List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps each upper-cased section letter to the adapter position that scrolling jumps to: the
     * header row in list mode, and a cumulative row offset in grid mode.
     */
    private static HashMap<String, Integer> sections = new HashMap<>();
    /**
     * Grid mode only: the number of rows each section takes, filled by createSectionMaps and
     * summed in onPostExecute into sections.
     */
    private static LinkedHashMap<String, Integer> sectionRowsCount;
    public static SharedPreferences preferences;
    public static Typeface typeface;
    private static ImageView closeIv, searchIV;
    public static EditText searchEt;
    private static LinearLayout searchViewLayout, progressBarLayout, searchLayout;
    private GestureDetector mGestureDetector;
    static LinearLayout sideIndexLayout;
    static TextView sideIndexTextView;
    private static int sideIndexHeight;
    private static float sideIndexY;
    private static float sideIndexX;
    private static int indexListSize;
    private static Set<String> alphabetCheckerSet = new LinkedHashSet<>();
    public static ArrayList<AppInfo> appInfos;
    private static ListView appListView;
    static int screenHeight, screenWidth, paddingSize;
    public static String statusBarColor, themeColor;
    public static RelativeLayout mainLayPageTwo;
    /**
     * Both context fields hold the same activity, set in onCreate, so that the static tasks and
     * methods can reach its views and resources.
     */
    public static Activity bindAppActivityCtx;
    public static Context bindAppCtx;

    /**
     * The maps are replaced because the grid task appends to appsBySection and sectionRowsCount.
     * Whichever task runs clears alphabet and sections in its onPreExecute, and grid is chosen
     * when the preference is missing.
     */
    public static void changeListType() {
        alphabetCheckerSet = new HashSet<>();
        appsBySection = new LinkedHashMap<>();
        sectionRowsCount = new LinkedHashMap<>();

        if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new LoadAllApplicationsInGridTask(bindAppCtx).execute();
        } else {
            new LoadAllApplicationsInListTask(bindAppCtx).execute();
        }
    }

    private static void displayListItem() {
        // Maps a vertical offset on the side index to an alphabet entry. For example, a 260-pixel
        // index with 26 entries gives 10 pixels per entry, so a sideIndexY of 35 selects entry 3,
        // and offsets past the last entry fail the range check.
        double pixelPerListItem = (double) sideIndexHeight / (double) indexListSize;
        int listPosition = (int) ((double) sideIndexY / pixelPerListItem);

        if (listPosition >= 0 && listPosition < alphabet.size()) {
            Object[] data = alphabet.get(listPosition);
            // Scrolls to the position stored in sections for that letter rather than to data[1],
            // and echoes the letter in the side index box.
            int selection = sections.get(data[0]);
            appListView.setSelection(selection);
            sideIndexTextView.setText(String.valueOf(data[0]));
        }
    }

    public static void displaySearchListItem(String searchedWord) {

        // Only the first character counts, so "maps" jumps to the M section. A character with no
        // section leaves the list where it is, and an empty query returns to the top.
        if (!searchedWord.equals("")) {
            String firstCharacter = searchedWord.substring(0, 1).toUpperCase();
            // Apps starting with a digit are filed under "#".
            if (firstCharacter.matches("[0-9]")) firstCharacter = "#";

            for (String alphabet : sections.keySet()) {
                if (alphabet.equals(firstCharacter)) {
                    int selection = sections.get(firstCharacter);
                    appListView.setSelection(selection);
                    break;
                }
            }

        } else {
            appListView.setSelection(0);
        }
    }

    private static void updateList() {

        alphabetCheckerSet.clear();
        // indexListSize must equal alphabet.size() because displayListItem divides the index
        // height by it; with no sections the method returns before any styling.
        indexListSize = alphabet.size();
        if (indexListSize < 1) {
            return;
        }

        GradientDrawable searchViewGD = new GradientDrawable();
        searchViewGD.setShape(GradientDrawable.RECTANGLE);
        searchViewGD.setColor(Color.TRANSPARENT);
        // themeColor is stored without the leading '#', so it is prefixed here, and parseColor
        // accepts only six or eight hex digits after it.
        searchViewGD.setStroke(5, Color.parseColor("#" + themeColor));
        searchViewGD.setCornerRadius(25);

        searchViewLayout.setBackgroundDrawable(searchViewGD);

        GradientDrawable sideIndexLayoutGD = new GradientDrawable();
        sideIndexLayoutGD.setShape(GradientDrawable.RECTANGLE);
        sideIndexLayoutGD.setStroke(0, Color.parseColor("#FFFFFF"));
        sideIndexLayoutGD.setColor(Color.parseColor("#" + themeColor));
        sideIndexLayoutGD.setCornerRadius(25);

        sideIndexLayout.setBackgroundDrawable(sideIndexLayoutGD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_bindapp);

        bindAppCtx = BindAppActivity.this;
        bindAppActivityCtx = BindAppActivity.this;

        preferences = Util.getSharedPreferences(bindAppCtx);
        typeface = Util.getTypeface(bindAppCtx, preferences);
        screenWidth = Util.getScreenWidth(bindAppCtx);
        screenHeight = Util.getScreenHeight(bindAppCtx);
        paddingSize = screenWidth / 60;

        themeColor = preferences.getString("THEME_COLOR", "00FF00");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }

        // Update locale language
        Util.applyLanguage(preferences, bindAppActivityCtx);

        mainLayPageTwo = findViewById(R.id.mainLayFragTwo);

        // Sizes scale with screen width: on a 1080-pixel-wide screen the search bar is 154 px
        // tall, its icons 77 px square and the padding 18 px.
        int searchViewSize = screenWidth / 7;
        searchLayout = findViewById(R.id.searchLay);
        searchLayout.getLayoutParams().height = searchViewSize;

        searchViewLayout = findViewById(R.id.searchViewBack);
        searchViewLayout.setPadding(0, 0, paddingSize, 0);

        searchIV = findViewById(R.id.searchIv);
        searchIV.getLayoutParams().width = searchViewSize / 2;
        searchIV.getLayoutParams().height = searchViewSize / 2;
        searchEt = findViewById(R.id.bindappsearchEt);
        Util.setFontSize(searchEt, AppConstant.FONT_SIZE20, typeface, Typeface.NORMAL);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke scrolls again to the first letter of the current text, and the
                // close icon is visible only while there is text.
                if (sections != null) {
                    if (charSequence != null) {
                        displaySearchListItem(charSequence.toString());
                    }
                }

                if (charSequence != null && charSequence.toString().isEmpty()) {
                    closeIv.setVisibility(View.GONE);
                } else {
                    closeIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        closeIv = findViewById(R.id.imageViewClose);
        closeIv.getLayoutParams().width = searchViewSize / 2;
        closeIv.getLayoutParams().height = searchViewSize / 2;
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIv.setVisibility(View.GONE);
                // Clearing the text triggers onTextChanged with an empty string, which scrolls the
                // list back to the top.
                searchEt.setText("");
            }
        });

        sideIndexLayout = findViewById(R.id.alphabetSideIndex);
        // The letter box is a square one sixth of the screen width, centred over the list.
        RelativeLayout.LayoutParams sideIndexParams = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        sideIndexParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sideIndexLayout.setLayoutParams(sideIndexParams);

        sideIndexTextView = findViewById(R.id.alphabetSideIndexTextView);
        Util.setFontSize(sideIndexTextView, AppConstant.FONT_SIZE16, typeface, Typeface.BOLD);

        progressBarLayout = findViewById(R.id.progressBarLay);

        alphabetCheckerSet = new HashSet<>();
        appsBySection = new LinkedHashMap<>();
        sectionRowsCount = new LinkedHashMap<>();

        // The load below lists the apps as they are now, so a pending package change needs no
        // second load when the activity first resumes.
        preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
        if (preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new LoadAllApplicationsInGridTask(bindAppCtx).execute();
        } else {
            new LoadAllApplicationsInListTask(bindAppCtx).execute();
        }

        mGestureDetector = new GestureDetector(bindAppCtx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true; // Yes we will handle the touch.
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them adds up the finger's travel. A lookup happens only while both
                // sums are non-negative.
                sideIndexX = sideIndexX - distanceX;
                sideIndexY = sideIndexY - distanceY;

                if (sideIndexX >= 0 && sideIndexY >= 0) {
                    displayListItem();
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        appListView = getListView();
        appListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change of scroll state hides the letter box.
                if (sideIndexLayout != null) {
                    sideIndexLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                getListView().setBackgroundColor(Color.parseColor("#00000000"));
            }
        });

        Util.setScreenSize(bindAppActivityCtx);
    }

    @Override
    public void onListItemClick(ListView l, View view, int position, long id) {
        try {
            // The row view's tags carry the activity-and-package string and the app label.
            // String.valueOf turns a missing tag into the text "null" instead of throwing.
            Util.setBindAppInView(preferences, bindAppCtx, String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)), String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)));
            if (AppConstant.launcherActivityDialogLayout != null) {
                AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
            bindAppActivityCtx.finish();
            Toast.makeText(bindAppCtx, view.getTag(R.string.ALL_APP_APP_NAME) + " " + bindAppCtx.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            bindAppActivityCtx.finish();
            if (AppConstant.launcherActivityDialogLayout != null) {
                AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * List-mode loader: it fills adapter with header and app rows, and sections with header
     * positions.
     */
    private static class LoadAllApplicationsInListTask extends AsyncTask<String, Void, String> {

        Context context;

        public LoadAllApplicationsInListTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only fetches and stores the apps off the main thread. All view and index-map work
            // waits for onPostExecute, which runs on the main thread after this returns.
            appInfos = Util.getAllApp(bindAppCtx);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {
            // Clearing on the main thread before the load keeps entries from an earlier load from
            // mixing with the new ones.
            alphabet.clear();
            sections.clear();
        }

        @Override
        protected void onPostExecute(String s) {
            // Example with the apps Alarm, apps and Bank: header A is row 0, Alarm row 1 and apps
            // row 2, since case is ignored when grouping. At Bank the entry {A, 0, 2} is recorded
            // and rowIndex becomes 3, header B goes at row 3 and sections maps B to 3. After the
            // loop, {B, 3, 4} is added.
            List<BindAppListViewAdapter.Row> rows = new ArrayList<>();
            String previousLetter = null;
            String tmpLetter;
            int rowIndex = 0;

            Pattern numberPattern = Pattern.compile("[0-9]");

            for (AppInfo appInfo : appInfos) {
                // An empty label is grouped under "." and a single digit under "#", the same rule
                // displaySearchListItem uses.
                if (!appInfo.getLabel().isEmpty()) {
                    tmpLetter = appInfo.getLabel().substring(0, 1);
                } else {
                    tmpLetter = ".";
                }

                if (previousLetter != null)
                    previousLetter = previousLetter.toUpperCase();

                if (numberPattern.matcher(tmpLetter).matches()) {
                    tmpLetter = "#";
                }

                // Each app is compared only with the one before it, so appInfos must be sorted by
                // label to give one section per letter. A letter that returns later gets a second
                // header, and its sections entry is overwritten.
                if (previousLetter != null && !tmpLetter.toUpperCase().equals(previousLetter)) {
                    int lastRow = rows.size() - 1;
                    Object[] data = new Object[3];
                    data[0] = previousLetter.toUpperCase(Locale.UK);
                    data[1] = rowIndex;
                    data[2] = lastRow;
                    alphabet.add(data);
                    rowIndex = lastRow + 1;
                }

                if (!tmpLetter.toUpperCase().equals(previousLetter)) {
                    rows.add(new BindAppListViewAdapter.Section(tmpLetter));
                    sections.put(tmpLetter.toUpperCase(), rowIndex);
                }

                rows.add(new BindAppListViewAdapter.Item(appInfo));
                previousLetter = tmpLetter;
            }
            // The last section is closed here because no later change of letter records it. An
            // empty app list leaves alphabet empty, so updateList returns early.
            if (previousLetter != null) {
                Object[] data = new Object[3];
                data[0] = previousLetter.toUpperCase(Locale.UK);
                data[1] = rowIndex;
                data[2] = rows.size() - 1;
                alphabet.add(data);
            }

            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }

            adapter.setRows(rows);
            appListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            updateList();

        }
    }

    /**
     * Grid-mode loader: it shows the progress bar during the load and hands the apps grouped by
     * letter to the grid adapter.
     */
    private static class LoadAllApplicationsInGridTask extends AsyncTask<String, Void, String> {
        Context context;

        public LoadAllApplicationsInGridTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            appInfos = Util.getAllApp(bindAppCtx);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {
            alphabet.clear();
            sections.clear();

            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            List<BindAppListViewAdapter.Row> rows = new ArrayList<>();
            String previousLetter = null;
            String tmpLetter;
            AppInfo appInfo;
            int rowIndex = 0;
            Pattern numberPattern = Pattern.compile("[0-9]");
            // Starts null, but for the first app previousLetter is null, so the header branch
            // always creates a list before it is used.
            ArrayList<AppInfo> appInfoArrayList = null;

            for (int position = 0; position < appInfos.size(); position++) {
                appInfo = appInfos.get(position);

                if (!appInfo.getLabel().isEmpty()) {
                    tmpLetter = appInfo.getLabel().substring(0, 1);
                } else {
                    tmpLetter = ".";
                }

                if (previousLetter != null)
                    previousLetter = previousLetter.toUpperCase();

                if (numberPattern.matcher(tmpLetter).matches()) {
                    tmpLetter = "#";
                }

                if (previousLetter != null && !tmpLetter.toUpperCase().equals(previousLetter)) {
                    int lastRow = rows.size() - 1;
                    Object[] data = new Object[3];
                    data[0] = previousLetter.toUpperCase(Locale.UK);
                    data[1] = rowIndex;
                    data[2] = lastRow;
                    alphabet.add(data);
                    rowIndex = lastRow + 1;
                }

                if (!tmpLetter.toUpperCase().equals(previousLetter)) {
                    rows.add(new BindAppListViewAdapter.Section(tmpLetter));
                    appInfoArrayList = new ArrayList<>();
                }

                appInfoArrayList.add(appInfo);
                // The list being filled is put back under its letter for every app, so the map
                // always holds the current list.
                appsBySection.put(tmpLetter.toUpperCase(), appInfoArrayList);

                rows.add(new BindAppListViewAdapter.Item(appInfo));
                previousLetter = tmpLetter;
            }
            if (previousLetter != null) {
                Object[] data = new Object[3];
                data[0] = previousLetter.toUpperCase(Locale.UK);
                data[1] = rowIndex;
                data[2] = rows.size() - 1;
                alphabet.add(data);
            }

            createSectionMaps();

            GradientDrawable buttonBG = new GradientDrawable();
            buttonBG.setShape(GradientDrawable.OVAL);
            buttonBG.setColor(Color.parseColor("#" + themeColor));
            buttonBG.setStroke(screenWidth / 160, Color.WHITE);

            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }

            // The grid adapter receives appsBySection rather than rows, together with a width of
            // nine tenths of the screen.
            gridAdapter = new BindAppGridViewAdapter(bindAppCtx, appsBySection, screenWidth - (screenWidth / 10), themeColor);
            appListView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();

            // Turns row counts into starting positions: sections of 4, 2 and 3 rows get the
            // offsets 0, 4 and 6. This needs createSectionMaps to have run first.
            int offset = 0;
            for (String letter : sectionRowsCount.keySet()) {
                sections.put(letter, offset);
                offset = offset + sectionRowsCount.get(letter);
            }
            updateList();
        }

        private void createSectionMaps() {

            for (String s : appsBySection.keySet()) {
                int numOfApps = appsBySection.get(s).size();
                // Rows of four apps, rounded up, plus one header row. For example, 9 apps give two
                // full rows and one partial row, plus the header, so 4 rows. Every key has at
                // least one app, because its list is created and filled in the same iteration.
                int totalRows = numOfApps / 4;
                if ((numOfApps % 4) != 0) {
                    totalRows++;
                }
                sectionRowsCount.put(s, totalRows + 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a package was added or removed while the activity was away, the flag is cleared
        // first, then the section maps are reset and the apps reloaded in the selected list type.
        if (preferences.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
            preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
            changeListType();
        }
    }

}
