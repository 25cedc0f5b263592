/*
 * Builds a four-digit password setup screen: onCreateView sizes everything from the display, draws
 * a header, four masked slots and a keypad, and wires each key to setPassWord. setPassWord fills
 * the first empty slot; once all four are filled it either keeps the entry and asks for it again,
 * or compares the repeat with it. A match is stored in shared preferences under SAVED_PASSWORD and
 * moves ConfigureActivity.mPager to item 1. The views, digits, context and preferences are static
 * fields read by the static setPassWord, so onCreateView must run before any key is pressed, and
 * onCreate resets firstTime so each new page starts at the first entry.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ConfigureActivity;

/**
 * Fragment page hosting the password keypad; most of its state is static, so it is shared by every
 * instance and survives the view being recreated.
 */
public class SetPassWordPage extends Fragment {

    /**
     * Kept from onCreate before the superclass call.
     */
    Bundle savedInstanceState;
    /**
     * Set in onCreateView to the host activity and used by the static setPassWord for strings and
     * toasts.
     */
    static Context context;
    /**
     * Pixel width from the display metrics; every size below is a fraction of it or of
     * screenHeight.
     */
    static int screenWidth;
    static int screenHeight;
    int iconSize;
    int passwordBoxWidth;
    int boxMargin;
    int verticalMargin;
    /**
     * Header prompt, switched by setPassWord from the set-password text to the enter-again text
     * after the first entry.
     */
    static TextView headerTV;
    /**
     * The four slot views show "_" when empty and "*" when filled; setPassWord and the clear key
     * read these texts, not the digit strings, to decide which slot comes next.
     */
    static TextView firstDigit;
    static TextView secondDigit;
    static TextView thirdDigit;
    static TextView fourthDigit;
    /**
     * Digit for each slot, overwritten whenever its slot is refilled, so a cleared slot needs no
     * reset here.
     */
    static String number1 = "";
    static String number2 = "";
    static String number3 = "";
    static String number4 = "";
    /**
     * The first complete entry, against which the repeated entry is compared.
     */
    static String savedNumber;
    /**
     * True while the first entry is being typed; onCreate sets it and setPassWord clears it once
     * four digits are in.
     */
    static boolean firstTime;

    /**
     * Gives keypress feedback unless the IS_APP_VIB preference is false (it defaults to on), using
     * the static preferences loaded in onCreateView.
     */
    private void doVibration() {
        try {
            if (preferences.getBoolean("IS_APP_VIB", true)) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(100);
            }
        } catch (Exception e) {
            // Any exception from the vibrator call is printed and dropped, so feedback can never
            // stop a keypress that setPassWord has already handled.
            e.printStackTrace();
        }
    }

    /**
     * Creates one keypad key: a padded wrapper of tileWidth by tileHeight, already added to
     * parentLayout, holding a same-sized centred label on the theme colour; callers attach the
     * click listener to the returned wrapper.
     */
    private LinearLayout getNumberTile(LinearLayout parentLayout, String tileText, int tileWidth, int tileHeight) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, tileHeight));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Five pixels of padding on every side of the wrapper, inside which the theme-coloured
        // label is drawn.
        linearLayout.setPadding(5, 5, 5, 5);
        parentLayout.addView(linearLayout);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, tileHeight));
        textView.setText(tileText);
        textView.setGravity(Gravity.CENTER);
        Util.setFontSize(textView, AppConstant.FONT_SIZE16, ConfigureActivity.typeface, Typeface.NORMAL);
        textView.setTextColor(Color.WHITE);
        // The stored theme colour is a hex string without "#", so the prefix is added before
        // parsing.
        textView.setBackgroundColor(Color.parseColor("#" + themeColor));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Loaded in onCreateView; holds the theme colour, the vibration flag and the saved password.
     */
    static SharedPreferences preferences;
    static String themeColor;

    /**
     * Records one keypress. The first slot still showing "_" takes the digit and shows "*"; if no
     * slot is empty, nothing is stored.
     */
    private static void setPassWord(String entry) {
        if (firstDigit.getText().toString().equalsIgnoreCase("_")) {
            number1 = entry;
            firstDigit.setText("*");
        } else if (secondDigit.getText().toString().equalsIgnoreCase("_")) {
            number2 = entry;
            secondDigit.setText("*");
        } else if (thirdDigit.getText().toString().equalsIgnoreCase("_")) {
            number3 = entry;
            thirdDigit.setText("*");
        } else if (fourthDigit.getText().toString().equalsIgnoreCase("_")) {
            number4 = entry;
            fourthDigit.setText("*");
        }


        // Runs only when the fourth slot is filled, i.e. after the fourth digit of an entry.
        if (!fourthDigit.getText().toString().equalsIgnoreCase("_")) {
            // For presses 1, 9, 8, 4 this gives "1984".
            String currentNumber = number1 + number2 + number3 + number4;

            // First pass: keep the entry, empty all four slots and ask for it again; savedNumber
            // stays set for the comparison.
            if (firstTime) {
                savedNumber = currentNumber;
                number1 = "";
                number2 = "";
                number3 = "";
                number4 = "";
                firstDigit.setText("_");
                secondDigit.setText("_");
                thirdDigit.setText("_");
                fourthDigit.setText("_");
                headerTV.setText(context.getResources().getString(R.string.enterAgain));
                firstTime=false;

            }else if(savedNumber.equals(currentNumber)){
                Toast.makeText(context,context.getResources().getString(R.string.passSet),Toast.LENGTH_SHORT).show();
                preferences.edit().putString("SAVED_PASSWORD",currentNumber).apply();
                ConfigureActivity.mPager.setCurrentItem(1);
                return;
            }else{
                number1 = "";
                number2 = "";
                number3 = "";
                number4 = "";
                firstDigit.setText("_");
                secondDigit.setText("_");
                thirdDigit.setText("_");
                fourthDigit.setText("_");
                firstDigit.setTextColor(Color.GRAY);
                secondDigit.setTextColor(Color.GRAY);
                thirdDigit.setTextColor(Color.GRAY);
                fourthDigit.setTextColor(Color.GRAY);
                Toast.makeText(context,context.getResources().getString(R.string.passDoesNotMatch),Toast.LENGTH_SHORT).show();

                return;
            }


        }

    }


    /**
     * Read from the "val" argument in onCreate.
     */
    int argValue;
    /**
     * One third of the screen width and one eighth of its height, so three keys fill a row.
     */
    int tileWidth;
    int tileHeight;

    /**
     * Factory that passes val through the arguments bundle, so the value is restored with the
     * fragment's arguments.
     */
    public static SetPassWordPage init(int val) {
        SetPassWordPage page = new SetPassWordPage();
        Bundle args = new Bundle();
        args.putInt("val", val);
        page.setArguments(args);
        return page;
    }

    /**
     * Each new fragment resets firstTime, which returns the flow to the first-entry step even
     * though the other static state may remain from a previous page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        firstTime = true;
        // Falls back to 1 when the fragment was created without arguments.
        argValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be set before any view below is created, since they are all built from this
        // context.
        context = getActivity();
        View view = inflater.inflate(R.layout.set_password_layout, container, false);

        //************* Getting Window width and Height of the screen*****************

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 by 1920 screen the values below come out as iconSize 236, boxMargin 36,
        // verticalMargin 108, passwordBoxWidth 180, tileWidth 360 and tileHeight 240.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        //************* Assigning width and height of the views*****************

        iconSize = screenWidth / 5 + 20;
        boxMargin = screenWidth / 30;
        verticalMargin = screenWidth / 10;
        passwordBoxWidth = screenWidth / 6;

        tileWidth = (screenWidth / 3);
        tileHeight = (screenHeight / 8);

        // Loaded here rather than in onCreate, so doVibration and setPassWord can use it only
        // after the view exists.
        preferences = context.getSharedPreferences(
                "com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);

        // Six-digit hex string without "#"; each use below adds "#" before parsing.
        themeColor = preferences.getString("THEME_COLOR",
                "00FF00");
        //************* Setting theme color to the views*****************

        RelativeLayout appIconLayout = view
                .findViewById(R.id.app_Icon_IV_Layout);

        // Draws the icon background oval with a border one hundredth of the screen width thick.
        Util.setGradientOval(appIconLayout, "000000",
                themeColor, screenWidth / 100);

        TextView appName = view.findViewById(R.id.app_Name_TV);

        Util.setFontSize(appName, AppConstant.FONT_SIZE14, ConfigureActivity.typeface, Typeface.NORMAL);


        // Container from the layout that receives the header and the four keypad rows in order.
        LinearLayout nextLayout = view.findViewById(R.id.nextLayoutUI);

        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin separates the header block from the keypad.
        headerLP.setMargins(0, 0, 0, verticalMargin);
        headerLayout.setLayoutParams(headerLP);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        nextLayout.addView(headerLayout);


        // Kept in a static field so setPassWord can change its text to the enter-again prompt.
        headerTV = new TextView(context);
        LinearLayout.LayoutParams headerTVLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerTV.setLayoutParams(headerTVLP);
        headerTV.setGravity(Gravity.CENTER);
        headerTV.setTextColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(headerTV, AppConstant.FONT_SIZE22, ConfigureActivity.typeface, Typeface.NORMAL);
        headerTV.setPadding(10, 10, 10, 10);
        headerTV.setText(context.getResources().getString(R.string.setPassword));
        headerLayout.addView(headerTV);


        LinearLayout passBoxLayout = new LinearLayout(getContext());
        // The slot box is the screen width minus one slot width wide, and five sixths of a slot
        // width high: with passwordBoxWidth 180 that is 900 by 150.
        LinearLayout.LayoutParams passBoxLayoutLP = new LinearLayout.LayoutParams((screenWidth - passwordBoxWidth), (passwordBoxWidth / 2) + (passwordBoxWidth / 3));
        passBoxLayoutLP.setMargins(0, verticalMargin / 2, 0, verticalMargin / 2);
        passBoxLayout.setLayoutParams(passBoxLayoutLP);
        passBoxLayout.setGravity(Gravity.CENTER);
        passBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        Util.setGradientRectangle(passBoxLayout, "00000000", themeColor, 2, 7);
        headerLayout.addView(passBoxLayout);

        // Each slot starts at "_", which setPassWord and the clear key read as empty.
        firstDigit = new TextView(context);
        LinearLayout.LayoutParams firstDigitLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstDigit.setLayoutParams(firstDigitLP);
        firstDigit.setGravity(Gravity.CENTER);
        firstDigit.setTextColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(firstDigit, AppConstant.FONT_SIZE20, ConfigureActivity.typeface, Typeface.NORMAL);
        firstDigit.setText("_");
        passBoxLayout.addView(firstDigit);

        secondDigit = new TextView(context);
        LinearLayout.LayoutParams secondDigitLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second slot carries margins on both sides and the third only on its right, so the
        // four slots are boxMargin apart.
        secondDigitLP.setMargins(boxMargin, 0, boxMargin, 0);
        secondDigit.setLayoutParams(secondDigitLP);
        secondDigit.setGravity(Gravity.CENTER);
        secondDigit.setTextColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(secondDigit, AppConstant.FONT_SIZE20, ConfigureActivity.typeface, Typeface.NORMAL);
        secondDigit.setText("_");
        passBoxLayout.addView(secondDigit);

        thirdDigit = new TextView(context);
        LinearLayout.LayoutParams thirdDigitLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdDigitLP.setMargins(0, 0, boxMargin, 0);
        thirdDigit.setLayoutParams(thirdDigitLP);
        thirdDigit.setGravity(Gravity.CENTER);
        thirdDigit.setTextColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(thirdDigit, AppConstant.FONT_SIZE20, ConfigureActivity.typeface, Typeface.NORMAL);
        thirdDigit.setText("_");
        passBoxLayout.addView(thirdDigit);

        fourthDigit = new TextView(context);
        LinearLayout.LayoutParams fourthDigitLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last slot has no margins, ending the row flush.
        fourthDigitLP.setMargins(0, 0, 0, 0);
        fourthDigit.setLayoutParams(fourthDigitLP);
        fourthDigit.setGravity(Gravity.CENTER);
        fourthDigit.setTextColor(Color.parseColor("#" + themeColor));
        Util.setFontSize(fourthDigit, AppConstant.FONT_SIZE20, ConfigureActivity.typeface, Typeface.NORMAL);
        fourthDigit.setText("_");
        passBoxLayout.addView(fourthDigit);


        // Each keypad row spans the full screen width and one tile height, centring its keys.
        LinearLayout firstRowLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams firstRowLayoutLP = new LinearLayout.LayoutParams((screenWidth), (tileHeight));
        firstRowLayout.setLayoutParams(firstRowLayoutLP);
        firstRowLayout.setGravity(Gravity.CENTER);
        firstRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        nextLayout.addView(firstRowLayout);

        // Every digit key handles the press the same way: it records the digit first, then
        // vibrates and plays the rotation animation.
        LinearLayout leftTile = getNumberTile(firstRowLayout, "1", tileWidth, tileHeight);
        leftTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassWordPage.setPassWord("1");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout middleTile = getNumberTile(firstRowLayout, "2", tileWidth, tileHeight);
        middleTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassWordPage.setPassWord("2");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout rightTile = getNumberTile(firstRowLayout, "3", tileWidth, tileHeight);
        rightTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassWordPage.setPassWord("3");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        //---------------------------------- 2nd Row ---------------------------------------

        LinearLayout seconRownLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams seconRownLayoutLP = new LinearLayout.LayoutParams((screenWidth), (tileHeight));
        seconRownLayout.setLayoutParams(seconRownLayoutLP);
        seconRownLayout.setGravity(Gravity.CENTER);
        seconRownLayout.setOrientation(LinearLayout.HORIZONTAL);
        nextLayout.addView(seconRownLayout);

        LinearLayout leftTileSecRow = getNumberTile(seconRownLayout, "4", tileWidth, tileHeight);
        leftTileSecRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("4");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout middleTileSecRow = getNumberTile(seconRownLayout, "5", tileWidth, tileHeight);
        middleTileSecRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("5");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout rightTileSecRow = getNumberTile(seconRownLayout, "6", tileWidth, tileHeight);
        rightTileSecRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("6");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        //---------------------------------- 3rd Row ---------------------------------------

        LinearLayout thirdRownLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams thirdRownLayoutLP = new LinearLayout.LayoutParams((screenWidth), (tileHeight));
        thirdRownLayout.setLayoutParams(thirdRownLayoutLP);
        thirdRownLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdRownLayout.setGravity(Gravity.CENTER);
        nextLayout.addView(thirdRownLayout);

        LinearLayout leftTileThiRow = getNumberTile(thirdRownLayout, "7", tileWidth, tileHeight);
        leftTileThiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("7");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout middleTileThiRow = getNumberTile(thirdRownLayout, "8", tileWidth, tileHeight);
        middleTileThiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("8");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        LinearLayout rightTileThiRow = getNumberTile(thirdRownLayout, "9", tileWidth, tileHeight);
        rightTileThiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("9");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        //---------------------------------- 4th Row ---------------------------------------

        LinearLayout forthRownLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams forthRownLayoutLP = new LinearLayout.LayoutParams((screenWidth), (tileHeight));
        forthRownLayout.setLayoutParams(forthRownLayoutLP);
        forthRownLayout.setGravity(Gravity.CENTER);
        forthRownLayout.setOrientation(LinearLayout.HORIZONTAL);
        nextLayout.addView(forthRownLayout);

        // The zero key is two tiles wide so that, with the clear key, the bottom row fills the
        // screen width: 720 plus 360 on a 1080-wide display.
        LinearLayout middleTileForthRow = getNumberTile(forthRownLayout, "0", tileWidth * 2, tileHeight);
        middleTileForthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPassWordPage.setPassWord("0");
                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
            }
        });

        // The clear key only resets a slot marker; the digit string stays and is overwritten when
        // that slot is filled again.
        LinearLayout rightTileForthRow = getNumberTile(forthRownLayout, context.getResources().getString(R.string.clr), tileWidth, tileHeight);
        rightTileForthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doVibration();
                v.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.clk_wise));
                // Empties the rightmost filled slot, checked from fourth to first: with three
                // digits typed, only the third slot goes back to "_". When every slot is already
                // empty, nothing changes.
                if (!fourthDigit.getText().toString().equalsIgnoreCase("_"))
                    fourthDigit.setText("_");
                else if (!thirdDigit.getText().toString().equalsIgnoreCase("_"))
                    thirdDigit.setText("_");
                else if (!secondDigit.getText().toString().equalsIgnoreCase("_"))
                    secondDigit.setText("_");
                else if (!firstDigit.getText().toString().equalsIgnoreCase("_"))
                    firstDigit.setText("_");
            }
        });

        // The slot and header views built here stay referenced by the static fields, so they serve
        // every later keypress.
        return view;
    }
}
