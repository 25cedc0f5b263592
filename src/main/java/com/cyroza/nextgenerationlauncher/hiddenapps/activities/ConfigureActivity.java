/*
 * Builds a full-screen, three-page setup flow: password, security question, then answer. The pages
 * come from a fragment adapter in fixed order. The saved question is copied into the answer page's
 * label whenever that page scrolls. The activity, its context and the pager are published through
 * static fields from onCreate and cleared in onDestroy. The font and language are read from the
 * shared preference file on each creation.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.hiddenapps.NonSwipableViewPager;
import com.cyroza.nextgenerationlauncher.hiddenapps.fragment.SecurityQuesAnswerPage;
import com.cyroza.nextgenerationlauncher.hiddenapps.fragment.SecurityQuestionPage;
import com.cyroza.nextgenerationlauncher.hiddenapps.fragment.SetPassWordPage;

import java.util.ArrayList;

/**
 * Hosts the three setup pages: set password, pick security question, answer it. Its statics hold
 * this instance until it is destroyed, so the page fragments can reach it.
 */
public class ConfigureActivity extends FragmentActivity {
    /**
     * Chosen on each onCreate from IS_FONT_DIGITAL: the bundled digital font or plain sans-serif.
     */
    public static Typeface typeface;
    int pageLimit = 2;
    public static Activity configureActivityCtx;
    public static Context configureCtx;
    SharedPreferences preferences;
    public static ViewPager mPager;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureCtx = this;
        configureActivityCtx = this;
        // Same preference file and private mode as HiddenAppsActivity, so settings written
        // here are read there.
        preferences = configureCtx.getSharedPreferences("com.cyroza.nextgenerationlauncher", Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install gets the digital font.
        if (preferences.getBoolean("IS_FONT_DIGITAL", true))
            typeface = Typeface.createFromAsset(configureCtx.getAssets(), "fonts/digital-7.ttf");
        else
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        Util.applyLanguage(preferences, configureActivityCtx);
        // The feature must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configuration_activity);
        // The cast needs the layout's configure_pager view to be a NonSwipableViewPager, or it
        // throws ClassCastException.
        mPager = (NonSwipableViewPager) findViewById(R.id.configure_pager);
        setupViewPager(mPager);
        // Always opens on index 0, the password page.
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Index 2 is the answer page. Re-reading SAVED_SECURITY_QUE here picks up whatever
                // the question page stored; it shows "None" if nothing was saved.
                if (position == 2) {
                    String securityQuestion = preferences.getString("SAVED_SECURITY_QUE", "None");
                    SecurityQuesAnswerPage.questionTv.setText(securityQuestion);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Util.setScreenSize(configureActivityCtx);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the statics so they stop referring to the destroyed activity and its views.
        configureActivityCtx = null;
        configureCtx = null;
        mPager = null;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order sets the page index, and each init argument matches its position (0, 1,
        // 2).
        adapter.addFragment(SetPassWordPage.init(0), "zero");
        adapter.addFragment(SecurityQuestionPage.init(1), "One");
        adapter.addFragment(SecurityQuesAnswerPage.init(2), "Two");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment. getItem hands back
     * the already built instance rather than creating a new one.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList();
        private final ArrayList<String> mFragmentListTitles = new ArrayList();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentListTitles.add(title);
        }

        public int getCount() {
            return mFragmentList.size();
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Titles are stored but never returned, so the pager shows no page titles.
         */
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

}
