/*
 * Builds a four-digit PIN pad in code and uses it to set a new password, which must be typed twice
 * before it is saved. onCreate reads the theme color, font choice and language from shared
 * preferences, sizes a row of four placeholder views and four keypad rows from the screen's pixel
 * size, and wires each digit tile to setPassWord. setPassWord fills the placeholders left to right
 * and keeps the typed digits in four string fields. When the fourth is filled it either stores the
 * entry as the first attempt or compares it with that attempt. On a match it writes SAVED_PASSWORD
 * and finishes both this activity and the ResetPassword activity; on a mismatch it clears the row
 * and waits for another confirmation.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

public class ResetPasswordLockScreen extends Activity {

	/**
	 * Static handles to this activity, set in onCreate and nulled in onDestroy; the tiles, views
	 * and toasts are all built from resetPassLockCtx.
	 */
	public static Context resetPassLockCtx;
	public static Activity resetActivityCtx;
	/**
	 * Chosen in onCreate: the bundled digital-7 font when IS_FONT_DIGITAL is true or unset,
	 * otherwise sans-serif.
	 */
	public static Typeface typeface;
	SharedPreferences prefs;

	/**
	 * Display size in pixels, read once in onCreate; every layout size below is derived from
	 * these.
	 */
	static int screenWidth, screenHeight;
	/**
	 * themeColor holds six hex digits without a leading '#', which is prepended wherever it is
	 * parsed.
	 */
	public static String themeColor, statusBarColor;
	/**
	 * Pixel sizes computed in onCreate; for a 1080 x 1920 screen they come to 236, 36, 108, 180,
	 * 360 and 240.
	 */
	int headerPadding, sideMargin, topSpacing, pwdRowSize, tileWidth,
			tileHeight;
	/**
	 * Each placeholder shows "_" when empty and "*" when filled, and that text is the state
	 * setPassWord and the clear tile test to find the next slot.
	 */
	TextView messageView, firstDigitView, secondDigitView, thirdDigitView,
			fourthDigitView;

	ImageView backButton;
	/**
	 * The digits actually typed, one per placeholder, concatenated in order once all four are
	 * filled.
	 */
	String firstDigit = "", secondDigit = "", thirdDigit = "", fourthDigit = "";
	/**
	 * Holds the first complete four-digit entry until the confirmation entry is compared with it.
	 */
	String firstEntry = "";
	/**
	 * True while the first entry is being collected, false while the confirmation is expected.
	 */
	boolean isEnteringNew = true;

	@Override
	public void onBackPressed() {
		// Leaves without saving anything, whatever has been typed.
		finish();
	}

	// --------------------------------------------------------------------------------------------------------
	// Vibrate on key press if vibration is enabled
	// --------------------------------------------------------------------------------------------------------
	private void doVibration() {
		try {
			// Vibration defaults to on when the preference is missing; any failure getting the
			// vibrator is only logged, so a key press never fails because of it.
			if (prefs.getBoolean("IS_APP_VIB", true)) {
				((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --------------------------------------------------------------------------------------------------------
	// Call when create a tile/View showing the given value
	// --------------------------------------------------------------------------------------------------------
	private LinearLayout getNumberTile(LinearLayout cntLayout, String value,
			int width, int height) {
		// The returned wrapper, not the inner text view, receives the click listener, so the
		// tile's 5 px padding is also tappable.
		LinearLayout mainLay = new LinearLayout(resetPassLockCtx);
		mainLay.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		mainLay.setGravity(Gravity.CENTER);
		mainLay.setOrientation(LinearLayout.VERTICAL);
		mainLay.setPadding(5, 5, 5, 5);
		cntLayout.addView(mainLay);

		TextView tv = new TextView(resetPassLockCtx);
		tv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		tv.setText(value);
		Util.setFontSize(tv, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		// Color.parseColor throws IllegalArgumentException if the stored theme color is not valid
		// hex, so THEME_COLOR must stay in that form.
		tv.setBackgroundColor(Color.parseColor("#" + themeColor));
		mainLay.addView(tv);
		return mainLay;
	}

	/**
	 * Puts the digit into the first placeholder still showing "_" and masks it with "*"; once all
	 * four are masked it runs the entry or confirmation step. A fifth tap cannot happen, because a
	 * full row is always cleared before this returns.
	 */
	private void setPassWord(String digitNum) {
		if (firstDigitView.getText().toString().equalsIgnoreCase("_")) {
			firstDigit = digitNum;
			firstDigitView.setText("*");
		} else if (secondDigitView.getText().toString().equalsIgnoreCase("_")) {
			secondDigit = digitNum;
			secondDigitView.setText("*");
		} else if (thirdDigitView.getText().toString().equalsIgnoreCase("_")) {
			thirdDigit = digitNum;
			thirdDigitView.setText("*");
		} else if (fourthDigitView.getText().toString().equalsIgnoreCase("_")) {
			fourthDigit = digitNum;
			fourthDigitView.setText("*");
		}

		// Nothing more to do until the fourth slot is filled.
		if (fourthDigitView.getText().toString().equalsIgnoreCase("_"))
			return;

		// For taps 1, 9, 9, 0 this builds "1990", compared as a string so leading zeros are kept.
		String currentPass = firstDigit + secondDigit + thirdDigit
				+ fourthDigit;
		// First round: remember the entry, blank the row and ask for it again.
		if (isEnteringNew) {
			firstEntry = currentPass;
			firstDigit = "";
			secondDigit = "";
			thirdDigit = "";
			fourthDigit = "";
			firstDigitView.setText("_");
			secondDigitView.setText("_");
			thirdDigitView.setText("_");
			fourthDigitView.setText("_");
			messageView.setText(getResources().getString(R.string.enterAgain));
			isEnteringNew = false;
		} else {
			// An exact string match of both four-digit entries is required to save.
			if (firstEntry.equals(currentPass)) {
				// apply() writes the preference in the background, so the activities can finish
				// right after.
				prefs.edit().putString("SAVED_PASSWORD", currentPass).apply();
				isEnteringNew = true;
				firstEntry = "";
				firstDigit = "";
				secondDigit = "";
				thirdDigit = "";
				fourthDigit = "";
				firstDigitView.setText("_");
				secondDigitView.setText("_");
				thirdDigitView.setText("_");
				fourthDigitView.setText("_");
				Toast.makeText(resetPassLockCtx,
						getResources().getString(R.string.passChanged),
						Toast.LENGTH_SHORT).show();
				// Closes this screen and the ResetPassword screen that opened it, so the user
				// returns past both.
				finish();
				ResetPassword.resetPassActivityCtx.finish();
			} else {
				// On a mismatch firstEntry is kept and isEnteringNew stays false, so the next four
				// digits are checked against the same first entry.
				firstDigit = "";
				secondDigit = "";
				thirdDigit = "";
				fourthDigit = "";
				firstDigitView.setText("_");
				secondDigitView.setText("_");
				thirdDigitView.setText("_");
				fourthDigitView.setText("_");
				Toast.makeText(resetPassLockCtx,
						getResources().getString(R.string.passDoesNotMatch),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects a window feature request once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_psw_lockscreen);
		resetPassLockCtx = this;
		resetActivityCtx = this;
		prefs = resetPassLockCtx.getSharedPreferences("com.cyroza.nextgenerationlauncher",
				Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Falls back to green when no theme color has been stored.
		themeColor = prefs.getString("THEME_COLOR", "00FF00");
		if (prefs.getBoolean("IS_FONT_DIGITAL", true))
			typeface = Typeface.createFromAsset(resetPassLockCtx.getAssets(),
					"fonts/digital-7.ttf");
		else
			typeface = Typeface.create("sans-serif", Typeface.NORMAL);
		Util.applyLanguage(prefs, resetActivityCtx);

		// setStatusBarColor only exists from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(Color.parseColor("#000000"));

		// With a 1080 px width: headerPadding 236, sideMargin 36, topSpacing 108, pwdRowSize 180,
		// tileWidth 360.
		headerPadding = screenWidth / 5 + 20;
		sideMargin = screenWidth / 30;
		topSpacing = screenWidth / 10;
		pwdRowSize = screenWidth / 6;
		tileWidth = screenWidth / 3;
		tileHeight = screenHeight / 8;

		LinearLayout cntLayout = findViewById(R.id.nextLayResetUI);

		TextView upHeader = findViewById(R.id.setPassTv);
		Util.setFontSize(upHeader, AppConstant.FONT_SIZE12, typeface,
				Typeface.NORMAL);
		backButton = findViewById(R.id.settingBackIv);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		messageView = new TextView(resetPassLockCtx);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, topSpacing / 2, 0, 0);
		messageView.setLayoutParams(params);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.parseColor("#" + themeColor));
		Util.setFontSize(messageView, AppConstant.FONT_SIZE20, typeface,
				Typeface.NORMAL);
		messageView.setPadding(10, 10, 10, 10);
		messageView.setText(getResources().getString(R.string.enterNewPasstoset));

		cntLayout.addView(messageView);

		LinearLayout pass_cntlay = new LinearLayout(resetPassLockCtx);
		// The placeholder box spans the width minus one pwdRowSize, and its height is half plus a
		// third of pwdRowSize; at 180 that is 900 x 150 (90 + 60).
		params = new LinearLayout.LayoutParams(screenWidth - pwdRowSize,
				(pwdRowSize / 2) + (pwdRowSize / 3));
		params.setMargins(0, topSpacing / 2, 0, topSpacing * 2);
		pass_cntlay.setLayoutParams(params);
		pass_cntlay.setGravity(Gravity.CENTER);
		pass_cntlay.setOrientation(LinearLayout.HORIZONTAL);
		Util.setGradientRectangle(pass_cntlay, "000000", themeColor, 2, 10);
		cntLayout.addView(pass_cntlay);

		// Value for first digit
		firstDigitView = new TextView(resetPassLockCtx);
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		firstDigitView.setLayoutParams(params);
		firstDigitView.setGravity(Gravity.CENTER);
		firstDigitView.setTextColor(Color.parseColor("#" + themeColor));
		Util.setFontSize(firstDigitView, AppConstant.FONT_SIZE20, typeface,
				Typeface.NORMAL);
		firstDigitView.setText("_");
		pass_cntlay.addView(firstDigitView);

		// Value for second digit
		secondDigitView = new TextView(resetPassLockCtx);
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The second digit gets margins on both sides and the third only on its right, giving even
		// gaps between the four placeholders.
		params.setMargins(sideMargin, 0, sideMargin, 0);
		secondDigitView.setLayoutParams(params);
		secondDigitView.setGravity(Gravity.CENTER);
		secondDigitView.setTextColor(Color.parseColor("#" + themeColor));
		Util.setFontSize(secondDigitView, AppConstant.FONT_SIZE20, typeface,
				Typeface.NORMAL);
		secondDigitView.setText("_");
		pass_cntlay.addView(secondDigitView);

		// Value for third digit
		thirdDigitView = new TextView(resetPassLockCtx);
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, sideMargin, 0);
		thirdDigitView.setLayoutParams(params);
		thirdDigitView.setGravity(Gravity.CENTER);
		thirdDigitView.setTextColor(Color.parseColor("#" + themeColor));
		Util.setFontSize(thirdDigitView, AppConstant.FONT_SIZE20, typeface,
				Typeface.NORMAL);
		thirdDigitView.setText("_");
		pass_cntlay.addView(thirdDigitView);

		// Value for fourth digit
		fourthDigitView = new TextView(resetPassLockCtx);
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		fourthDigitView.setLayoutParams(params);
		fourthDigitView.setGravity(Gravity.CENTER);
		fourthDigitView.setTextColor(Color.parseColor("#" + themeColor));
		Util.setFontSize(fourthDigitView, AppConstant.FONT_SIZE20, typeface,
				Typeface.NORMAL);
		fourthDigitView.setText("_");
		pass_cntlay.addView(fourthDigitView);

		LinearLayout rowThreeLay = new LinearLayout(resetPassLockCtx);
		rowThreeLay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				tileHeight));
		rowThreeLay.setGravity(Gravity.CENTER);
		rowThreeLay.setOrientation(LinearLayout.HORIZONTAL);
		cntLayout.addView(rowThreeLay);

		// Every digit tile follows the same pattern: record the digit, play the spin animation on
		// the tapped tile, then vibrate.
		getNumberTile(rowThreeLay, "1", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("1");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowThreeLay, "2", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("2");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowThreeLay, "3", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("3");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});

		LinearLayout rowFourLay = new LinearLayout(resetPassLockCtx);
		rowFourLay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				tileHeight));
		rowFourLay.setGravity(Gravity.CENTER);
		rowFourLay.setOrientation(LinearLayout.HORIZONTAL);
		cntLayout.addView(rowFourLay);

		getNumberTile(rowFourLay, "4", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("4");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowFourLay, "5", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("5");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowFourLay, "6", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("6");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});

		LinearLayout rowFiveLay = new LinearLayout(resetPassLockCtx);
		rowFiveLay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				tileHeight));
		rowFiveLay.setOrientation(LinearLayout.HORIZONTAL);
		rowFiveLay.setGravity(Gravity.CENTER);
		cntLayout.addView(rowFiveLay);

		getNumberTile(rowFiveLay, "7", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("7");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowFiveLay, "8", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("8");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		getNumberTile(rowFiveLay, "9", tileWidth, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("9");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});

		LinearLayout rowSixLay = new LinearLayout(resetPassLockCtx);
		rowSixLay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				tileHeight));
		rowSixLay.setGravity(Gravity.CENTER);
		rowSixLay.setOrientation(LinearLayout.HORIZONTAL);
		cntLayout.addView(rowSixLay);

		// The zero tile is two tiles wide so that this row, zero plus clear, adds up to the full
		// width of the three-tile rows: 720 + 360 = 1080 px.
		getNumberTile(rowSixLay, "0", tileWidth * 2, tileHeight)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						setPassWord("0");
						arg0.startAnimation(AnimationUtils.loadAnimation(
								resetPassLockCtx, R.anim.clk_wise));
						doVibration();
					}
				});
		// Clear blanks the rightmost filled placeholder; the matching digit field keeps its old
		// value until that slot is filled again and overwritten.
		getNumberTile(rowSixLay, getResources().getString(R.string.clr),
				tileWidth, tileHeight).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				arg0.startAnimation(AnimationUtils.loadAnimation(
						resetPassLockCtx, R.anim.clk_wise));
				doVibration();
				if (!fourthDigitView.getText().toString()
						.equalsIgnoreCase("_")) {
					fourthDigitView.setText("_");
				} else if (!thirdDigitView.getText().toString()
						.equalsIgnoreCase("_")) {
					thirdDigitView.setText("_");
				} else if (!secondDigitView.getText().toString()
						.equalsIgnoreCase("_")) {
					secondDigitView.setText("_");
				} else if (!firstDigitView.getText().toString()
						.equalsIgnoreCase("_")) {
					firstDigitView.setText("_");
				}
			}
		});

		Util.setScreenSize(resetActivityCtx);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the static handles so they no longer point at a destroyed activity.
		resetPassLockCtx = null;
		resetActivityCtx = null;
	}
}
