/*
 * Lets a user who forgot the PIN answer the saved security question, styled with the same theme
 * colour and font as the lock screen. onCreate loads the preferences, styles the layout's views
 * and shows the stored question. The activity itself listens for clicks on the done button, the
 * hint text and the back image, and onClick handles each by view id. A correct answer opens
 * ResetPasswordLockScreen; a wrong one makes the hint visible and shows a toast.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

public class ResetPassword extends Activity implements View.OnClickListener 
{
	EditText answerEdit;
	TextView  questionView;
	TextView doneView;
	
	Context appContext;
	SharedPreferences prefs;
	
	public static String themeColor;
	
	public static Activity resetPassActivityCtx;
	
	public static String statusBarColor;
	
	public static int screenHeight;
	public static int screenWidth;
	
	public static Typeface typeface;
	
	TextView  hintView;
	
	ImageView backImage;
	
	/**Called when the activity is first created.*/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);

		resetPassActivityCtx=this;
		
		appContext=this;
		prefs=getSharedPreferences("com.cyroza.nextgenerationlauncher",
				MODE_PRIVATE);
		
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		
		// The same keys and defaults as the lock screen, so both screens share one look.
		themeColor=prefs.getString("THEME_COLOR","00FF00");
		boolean isDigitalFont=prefs.getBoolean("IS_FONT_DIGITAL",true);

		if (isDigitalFont==true)
		{
			typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");
		}
		else
		{
			typeface = Typeface.create("sans-serif", Typeface.NORMAL);
		}
		
		Util.applyLanguage(prefs,resetPassActivityCtx);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			{
				getWindow().setStatusBarColor(Color.parseColor("#000000"));
			}
		
		TextView textView=findViewById(R.id.textView);
		
		// Keeps the title to a single line, cutting long text with an ellipsis at the end.
		textView.setMaxLines(1); 
		textView.setEllipsize(TextUtils.TruncateAt.END);
		
		textView.setPadding(20, 40, 20, 40);
		
		Util.setFontSize(textView, AppConstant.FONT_SIZE10, typeface,Typeface.NORMAL);		
		
		answerEdit=findViewById(R.id.editText);
		
		Util.setFontSize(answerEdit, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
		Util.setGradientRectView(answerEdit,"00000000", themeColor,2,10);
		
		questionView=findViewById(R.id.textView4);
		
		doneView=findViewById(R.id.doneBtn);
		
		Util.setGradientRectView(doneView,"00000000", themeColor,2,10);
	    
	    // This activity is the shared listener; onClick tells the three views apart by id.
	    doneView.setOnClickListener(this);
	    
	    Util.setFontSize(doneView, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    backImage=findViewById(R.id.imageView);
	    hintView=findViewById(R.id.hintTv);
	    hintView.setTextColor(Color.parseColor("#"+themeColor));
	    
	    Util.setFontSize(hintView, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    backImage.setOnClickListener(this);
	    hintView.setOnClickListener(this);
	    
	    Util.setFontSize(hintView, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    TextView textView2=findViewById(R.id.textView2);
	    
	    textView2.setTextColor(Color.parseColor("#"+themeColor));
	    
	    Util.setFontSize(textView2, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    TextView textView5=findViewById(R.id.textView5);
	    
	    textView5.setTextColor(Color.parseColor("#"+themeColor));
	    
	    Util.setFontSize(textView5, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    // Shows "no question" when no question has been saved.
	    String savedQuestion=prefs.getString("SAVED_SECURITY_QUE","no question");
	    questionView.setText(savedQuestion);

	    Util.setGradientRectView(questionView,"00000000", themeColor,2,10);
	    
	    Util.setFontSize(questionView, AppConstant.FONT_SIZE20, typeface,Typeface.NORMAL);
	    
	    Util.setScreenSize(resetPassActivityCtx);
	}

	@Override
	public void onClick(View v) 
	{
		// Any click from an id not listed below falls through to default and is ignored.
		int id=v.getId();
		
		switch(id)
		{		
			case R.id.doneBtn:
				
				// Compares without regard to case and without trimming, so a saved "Blue" matches
				// "blue" but not " blue". "none" is used when no answer is stored.
				String savedAnswer=prefs.getString("SAVED_SECURITY_ANS","none");
				String answer=answerEdit.getText().toString();
				
				if (savedAnswer.equalsIgnoreCase(answer))
				{
					// This screen is not finished and stays beneath the next one.
					Intent intent=new Intent(this,ResetPasswordLockScreen.class);
					startActivity(intent);
				}
				else
				{
					hintView.setVisibility(View.VISIBLE);
					Toast toast=Toast.makeText(this,getResources().getString(R.string.answerDoesnotMAtch),
							Toast.LENGTH_LONG);
					toast.show();
				}
				
				break;
				
			case R.id.hintTv:
				
				String storedAnswer=prefs.getString("SAVED_SECURITY_ANS","none");
				// Appends the first character of the stored answer, so "Blue" gives the hint text
				// followed by " B". charAt(0) needs a non-empty stored answer; an empty one throws
				// StringIndexOutOfBoundsException.
				hintView.setText(getResources().getString(R.string.answerHint)+" "+storedAnswer.charAt(0));
				
				break;
				
			case R.id.imageView:
				
				finish();
				break;
				
			default:
				break;
		}
	}
}
