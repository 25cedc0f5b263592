/*
 * Shows a four-digit PIN pad that guards the hidden-apps screen, building the prompt, the PIN
 * display and the keypad in code inside the lock_activity layout. onCreate reads the theme colour,
 * font choice and screen size, then creates four digit slots, a forgot-password link and four rows
 * of tiles, and every digit tile sends its digit to setPassWord. setPassWord fills the slots from
 * left to right. Once the fourth slot is filled it compares the digits with the saved PIN: a match
 * finishes this activity, and a mismatch clears every slot and shows a toast. Pressing back
 * finishes both this screen and the hidden-apps activity.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

public class LockScreenActivity extends Activity{
	/**
	 * Assigned at the start of onCreate; getNumberTile and the click handlers build views and load
	 * animations through lockScreenCtx, so they depend on that assignment having run first.
	 */
	public static Context lockScreenCtx;
	public static Activity lockScreenActivityCtx;
	
	/**
	 * Sizes derived from the screen in onCreate; on a 1080x1920 screen pinBoxSize is 180,
	 * tileWidth is 360 and tileHeight is (1920/2)/4 = 240.
	 */
	int pinBoxSize=0;
	int tileWidth=0;
	int tileHeight=0;
	TextView promptView;
	
	/**
	 * The text of each slot is the entry state that setPassWord and the clear tile test: "_" means
	 * empty and "*" means filled.
	 */
	TextView digit1View;
	TextView digit2View;
	TextView digit3View;
	TextView digit4View;
	
	/**
	 * The digit typed into each slot; it only counts while its view shows "*".
	 */
	String enteredDigit1="";
	String enteredDigit2="";
	String enteredDigit3="";
	String enteredDigit4="";
	
	String spareText="";
	
	/**
	 * A hex colour without the leading '#', which is prepended before every Color.parseColor call;
	 * it defaults to 00FF00.
	 */
	public static String themeColor;
	
	SharedPreferences prefs;
	
	public static String statusBarColor;
	
	public static int screenWidth=0;
	public static int screenHeight=0;
	
	int extraWidth=0;
	int smallSpacing=0;	
	int layoutOffset=0;
	
	public static Typeface typeface;
	/**
	 * A sixtieth of the screen width, for example 1080/60 = 18.
	 */
	public static int borderWidth=0;
	
	/**
	 * Gives a 100 ms buzz. Any exception from getting or using the vibrator is printed and
	 * swallowed, so a tile press still goes on to its animation.
	 */
	private void doVibration()
	{
		try
		{
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		    vibrator.vibrate(100);
		}
		catch(Exception exc)
		{
		    exc.printStackTrace();
		}
	}
	
	/**
	 * Builds one key: a padded wrapper of width x height holding a centred, themed label of the
	 * same size, so the 5 px padding shows as a gap around the coloured label. The wrapper is
	 * added to the given row and returned so the caller can attach the click listener to it.
	 */
	private LinearLayout getNumberTile(LinearLayout mainLayout,String number,int width,int height)
	{		
		LinearLayout linearLayout=new LinearLayout(lockScreenCtx);
		
		LinearLayout.LayoutParams  linearLayoutParams=new LinearLayout.LayoutParams(width,height);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		linearLayout.setPadding(5, 5, 5, 5);
		
		// Adding the tile here means tiles appear in a row in the order this method is called.
		mainLayout.addView(linearLayout);
		
		TextView textView=new TextView(lockScreenCtx);
		
		LinearLayout.LayoutParams  textViewParams=new LinearLayout.LayoutParams(width,height);
		textView.setLayoutParams(textViewParams);
		textView.setText(number);
		textView.setGravity(Gravity.CENTER);
		
		Util.setFontSize(textView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
		
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.parseColor("#"+themeColor));
		
		linearLayout.addView(textView);
		
		return linearLayout;
	}
	
	/**
	 * Puts the digit into the leftmost slot still showing "_" and masks it with "*"; only one slot
	 * changes per call.
	 */
	private void setPassWord(String digit)
	{
		if (digit1View.getText().toString().equalsIgnoreCase("_"))
		{
			enteredDigit1=digit;
			digit1View.setText("*");
		}
		else if (digit2View.getText().toString().equalsIgnoreCase("_"))
		{
			enteredDigit2=digit;
			digit2View.setText("*");
		}
		else if (digit3View.getText().toString().equalsIgnoreCase("_"))
		{
			enteredDigit3=digit;
			digit3View.setText("*");
		}
		else if (digit4View.getText().toString().equalsIgnoreCase("_"))
		{
			enteredDigit4=digit;
			digit4View.setText("*");
		}
		
		// Runs only once slot four is filled. The four digits are joined and compared exactly with
		// SAVED_PASSWORD, or with "0000" when none is stored. For example, pressing 1, 2, 3 and 4
		// compares "1234".
		if (!digit4View.getText().toString().equalsIgnoreCase("_"))
		{
			if (prefs.getString("SAVED_PASSWORD","0000").equals(enteredDigit1+enteredDigit2+enteredDigit3+enteredDigit4))
			{
				onPasswordMatched();
			}
			else
			{				
				// Resets both the stored digits and the displayed slots, so the next attempt
				// starts again at slot one.
				enteredDigit1="";
				enteredDigit2="";
				enteredDigit3="";
				enteredDigit4="";
				
				digit1View.setText("_");				
				digit2View.setText("_");				
				digit3View.setText("_");				
				digit4View.setText("_");
				
				Toast.makeText(getApplicationContext(),lockScreenCtx.getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * On success this activity only finishes; the slot state needs no reset because this instance
	 * is discarded.
	 */
	private void onPasswordMatched()
	{
		// the entered PIN matched the saved password
		finish();
	}
	
	/**
	 * Finishes the hidden-apps activity through its static reference before finishing itself, so
	 * backing out of the PIN prompt also closes that screen instead of returning to it. The
	 * reference must be non-null here, or this throws a NullPointerException.
	 */
	@Override
	public void onBackPressed() 
	{
		HiddenAppsActivity.hiddenAppsActivityCtx.finish();
		
		finish();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lock_activity);
		
		lockScreenCtx=this;
		lockScreenActivityCtx=this;
		
		prefs=lockScreenCtx.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
		
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// For example, a width of 1080 gives 18.
		borderWidth=(screenWidth/60);
		
		themeColor=prefs.getString("THEME_COLOR","00FF00");
		
		boolean isDigitalFont=prefs.getBoolean("IS_FONT_DIGITAL",true);

		// The digital asset font is used unless IS_FONT_DIGITAL has been stored as false.
		if (isDigitalFont==true)
		{
			typeface = Typeface.createFromAsset(lockScreenCtx.getAssets(), "fonts/digital-7.ttf");
		}
		else
		{
			typeface = Typeface.create("sans-serif", Typeface.NORMAL);
		}
		
		Util.applyLanguage(prefs,lockScreenActivityCtx);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		// With 1080x1920 the PIN box unit is 180 px and each key is 360x240, so three keys exactly
		// fill a row's width.
		pinBoxSize=screenWidth/6;
		tileWidth=screenWidth/3;
		tileHeight=(screenHeight/2)/4;
		
		TextView titleView=findViewById(R.id.textViewApp);		
		Util.setFontSize(titleView, AppConstant.FONT_SIZE16, typeface, Typeface.NORMAL);
		
		ImageView imgLock=findViewById(R.id.iVloclApp);
		imgLock.setImageResource(R.drawable.open_key);
		
		// With a width of 1080 these give 236, 36 and 108.
		extraWidth=(screenWidth/5)+20;
		smallSpacing=screenWidth/30;
		layoutOffset=screenWidth/10;
		
		LinearLayout mainLayout=findViewById(R.id.nextLayResetUI);
		
		// The keypad area gets half the height plus layoutOffset and the upper area gets half
		// minus it. For 1920 that is 1068 and 852, and the four 240 px key rows (960) fit in the
		// 1068.
		LinearLayout.LayoutParams  mainLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,(screenHeight/2)+layoutOffset);
		mainLayoutParams.setMargins(0,0,0,0);
		mainLayout.setLayoutParams(mainLayoutParams);
	    
		LinearLayout subLayout=findViewById(R.id.subLayout1);
		
		LinearLayout.LayoutParams  subLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,(screenHeight/2)-layoutOffset);
		subLayoutParams.setMargins(0, 0, 0, 0);
		subLayout.setLayoutParams(subLayoutParams);

	    LinearLayout imgBackLayout=findViewById(R.id.imgBackLay);

	    // A 10 px themed oval ring drawn behind the lock image.
	    GradientDrawable backHeadImageRect=new GradientDrawable();
	    backHeadImageRect.setStroke(10, Color.parseColor("#"+themeColor));
	    backHeadImageRect.setShape(GradientDrawable.OVAL);
	    backHeadImageRect.setCornerRadius(10);

	    imgBackLayout.setBackgroundDrawable(backHeadImageRect);

		promptView=new TextView(lockScreenCtx);
		
		LinearLayout.LayoutParams  promptViewParams=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		promptViewParams.setMargins(0,0,0,0);
		promptView.setLayoutParams(promptViewParams);
		promptView.setGravity(Gravity.CENTER);
		promptView.setTextColor(Color.parseColor("#"+themeColor));
		
		Util.setFontSize(promptView,AppConstant.FONT_SIZE20,typeface,Typeface.NORMAL);
		
		promptView.setText(lockScreenCtx.getResources().getString(R.string.pleaseEnterPass));
		promptView.setPadding(0, smallSpacing, 0, smallSpacing);
		
		subLayout.addView(promptView);
		
		LinearLayout linearLayout=new LinearLayout(lockScreenCtx);

		// With pinBoxSize 180 the box is 1080-180 = 900 wide and 60+90 = 150 high, with a 2 px
		// themed rounded border.
		LinearLayout.LayoutParams  linearLayoutParams=new LinearLayout.LayoutParams(
				screenWidth-pinBoxSize,(pinBoxSize/3)+(pinBoxSize/2));
		linearLayoutParams.setMargins(0, 0, 0, 0);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		GradientDrawable gd=new GradientDrawable();
	    gd.setStroke(2, Color.parseColor("#"+themeColor)); 
	    gd.setShape(GradientDrawable.RECTANGLE);
	    gd.setCornerRadius(10.0f);
	    linearLayout.setBackgroundDrawable(gd);
		
		subLayout.addView(linearLayout);
		
		digit1View=new TextView(lockScreenCtx);
		LinearLayout.LayoutParams  textViewParams1=new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		digit1View.setLayoutParams(textViewParams1);
		digit1View.setGravity(Gravity.CENTER);
		digit1View.setTextColor(Color.parseColor("#"+themeColor));
		Util.setFontSize(digit1View,AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);
		
		// Every slot starts as "_", the exact string the entry and clear logic compare against.
		digit1View.setText("_");
		linearLayout.addView(digit1View);
		
		// Slot two has margins on both sides and slot three only on its right, which gives an
		// equal smallSpacing gap between each neighbouring pair of slots.
		digit2View=new TextView(lockScreenCtx);
		LinearLayout.LayoutParams  textViewParams2=new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textViewParams2.setMargins(smallSpacing, 0, smallSpacing, 0);
		digit2View.setLayoutParams(textViewParams2);
		digit2View.setGravity(Gravity.CENTER);
		digit2View.setTextColor(Color.parseColor("#"+themeColor));
		Util.setFontSize(digit2View,AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);
		digit2View.setText("_");
		linearLayout.addView(digit2View);
		
		digit3View=new TextView(lockScreenCtx);
		LinearLayout.LayoutParams  textViewParams3=new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textViewParams3.setMargins(0, 0, smallSpacing, 0);
		digit3View.setLayoutParams(textViewParams3);
		digit3View.setGravity(Gravity.CENTER);
		digit3View.setTextColor(Color.parseColor("#"+themeColor));
		Util.setFontSize(digit3View,AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);
		digit3View.setText("_");
		linearLayout.addView(digit3View);
		
		digit4View=new TextView(lockScreenCtx);
		LinearLayout.LayoutParams  textViewParams4=new LinearLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textViewParams4.setMargins(0, 0, 0, 0);
		digit4View.setLayoutParams(textViewParams4);
		digit4View.setGravity(Gravity.CENTER);
		digit4View.setTextColor(Color.parseColor("#"+themeColor));
		Util.setFontSize(digit4View,AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);
		digit4View.setText("_");
		linearLayout.addView(digit4View);
		
		TextView forgotPassWordLabelView=new TextView(lockScreenCtx);
		
		LinearLayout.LayoutParams  forgotPassWordLabelViewParams=new LinearLayout.LayoutParams(
				screenWidth,LayoutParams.WRAP_CONTENT);
		forgotPassWordLabelView.setLayoutParams(forgotPassWordLabelViewParams);
		forgotPassWordLabelView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		forgotPassWordLabelView.setText(lockScreenCtx.getResources().getString(R.string.forgotPass));
		Util.setFontSize(forgotPassWordLabelView,AppConstant.FONT_SIZE25,typeface,Typeface.NORMAL);
		
	    int padding1=screenWidth/60;
	    forgotPassWordLabelView.setPadding(padding1,padding1,padding1,padding1);
		
		forgotPassWordLabelView.setTextColor(Color.parseColor("#FFFFFF"));
		
		subLayout.addView(forgotPassWordLabelView);
		
		// Opens the security-question screen on top; this lock screen stays beneath it.
		forgotPassWordLabelView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(LockScreenActivity.this, ResetPassword.class);
				lockScreenCtx.startActivity(intent);
			}
		});
		
		// Each keypad row is screenWidth x tileHeight and holds three tileWidth keys, for example
		// 3 x 360 = 1080.
		LinearLayout linearLayout00=new LinearLayout(lockScreenCtx);
		
		LinearLayout.LayoutParams  linearLayout00Params=new LinearLayout.LayoutParams
				(screenWidth,tileHeight);
		
		linearLayout00.setLayoutParams(linearLayout00Params);
		linearLayout00.setGravity(Gravity.CENTER);		
		linearLayout00.setOrientation(LinearLayout.HORIZONTAL);
		
		mainLayout.addView(linearLayout00);
		
		// Each digit handler records the digit first, then gives the press feedback of a spin
		// animation and (on most keys) a vibration.
		LinearLayout tileNumber1=getNumberTile(linearLayout00,"1",tileWidth,tileHeight);		
		tileNumber1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("1");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber2=getNumberTile(linearLayout00,"2",tileWidth,tileHeight);
		tileNumber2.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				setPassWord("2");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber3=getNumberTile(linearLayout00,"3",tileWidth,tileHeight);
		tileNumber3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("3");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout linearLayout00d=new LinearLayout(lockScreenCtx);
		
		LinearLayout.LayoutParams  linearLayout00dParams=new LinearLayout.LayoutParams
				(screenWidth,tileHeight);
		
		linearLayout00d.setLayoutParams(linearLayout00dParams);
		linearLayout00d.setGravity(Gravity.CENTER);		
		linearLayout00d.setOrientation(LinearLayout.HORIZONTAL);
		
		mainLayout.addView(linearLayout00d);
		
		LinearLayout tileNumber4=getNumberTile(linearLayout00d,"4",tileWidth,tileHeight);		
		tileNumber4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("4");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber5=getNumberTile(linearLayout00d,"5",tileWidth,tileHeight);
		tileNumber5.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				setPassWord("5");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber6=getNumberTile(linearLayout00d,"6",tileWidth,tileHeight);
		tileNumber6.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("6");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});

		LinearLayout linearLayout00g=new LinearLayout(lockScreenCtx);
		
		LinearLayout.LayoutParams  linearLayout00gParams=new LinearLayout.LayoutParams
				(screenWidth,tileHeight);
		
		linearLayout00g.setLayoutParams(linearLayout00gParams);
		linearLayout00g.setOrientation(LinearLayout.HORIZONTAL);
		
		linearLayout00g.setGravity(Gravity.CENTER);
		mainLayout.addView(linearLayout00g);		
		
		LinearLayout tileNumber7=getNumberTile(linearLayout00g,"7",tileWidth,tileHeight);
		tileNumber7.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("7");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber8=getNumberTile(linearLayout00g,"8",tileWidth,tileHeight);
		tileNumber8.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("8");
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});
		
		LinearLayout tileNumber9=getNumberTile(linearLayout00g,"9",tileWidth,tileHeight);
		tileNumber9.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("9");
				
				doVibration();
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
			}
		});	

		
		// Last row: the 0 key is twice as wide as the others, so 720 + 360 again fills the 1080 px
		// row beside the clear key.
		LinearLayout linearLayout00_master=new LinearLayout(lockScreenCtx);
		
		LinearLayout.LayoutParams  linearLayout00_masterParams=new LinearLayout.LayoutParams
				(screenWidth,tileHeight);
		
		linearLayout00_master.setLayoutParams(linearLayout00_masterParams);
		
		linearLayout00_master.setGravity(Gravity.CENTER);
		
		linearLayout00_master.setOrientation(LinearLayout.HORIZONTAL);
		
		mainLayout.addView(linearLayout00_master);
		
		LinearLayout tileNumber0=getNumberTile(linearLayout00_master,"0",tileWidth*2,tileHeight);
		tileNumber0.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				setPassWord("0");
				
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
				
				doVibration();
			}
		});
		
		LinearLayout clearTile=getNumberTile(linearLayout00_master,lockScreenCtx.getResources().getString(R.string.clr),
				tileWidth,tileHeight);
		clearTile.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Walks from slot four back to slot one and turns the rightmost "*" slot back to
				// "_", so repeated presses remove digits one at a time and do nothing once every
				// slot is empty.
				v.startAnimation(AnimationUtils.loadAnimation(lockScreenCtx, R.anim.clk_wise));
				
				doVibration();
				
				// clears the last entered digit
				if (!digit4View.getText().toString().equalsIgnoreCase("_"))
				{
					// The matching enteredDigit field is left unchanged; setPassWord overwrites it
					// when that slot is filled again, so the old digit never reaches the
					// comparison.
					digit4View.setText("_");
				}
				else if (!digit3View.getText().toString().equalsIgnoreCase("_"))
				{
					digit3View.setText("_");
				}
				else if (!digit2View.getText().toString().equalsIgnoreCase("_"))
				{
					digit2View.setText("_");
				}
				else if (!digit1View.getText().toString().equalsIgnoreCase("_"))
				{
					digit1View.setText("_");
				}
				
			}
		});	
		
		Util.setScreenSize(lockScreenActivityCtx);
		
	}
	
}
