/*
 * Shows the current AM/PM marker in lower case, refreshed on each whole second of uptime while the
 * view is attached. Attaching creates a handler and a self-reposting tick that reapplies the
 * launcher language and then formats the calendar with pattern a. Detaching removes the pending
 * tick and sets the stop flag.
 */
package com.cyroza.nextgenerationlauncher.clockandcalender;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.Util;

import java.util.Calendar;

public class CustomDigitalAMPM extends AppCompatTextView
{
    /**
     * Set on detach; a tick that runs while this flag is true returns without posting another.
     */
    private boolean mTickerStopped = false;

    Calendar calendar;
    String timeFormat = "a";

    public CustomDigitalAMPM(Context context)
    {
        super(context);
        initClock(context);
    }

    private void initClock(Context context)
    {


        if (calendar == null)
        {
            calendar = Calendar.getInstance();
        }
    }

    private Runnable mTicker;
    private Handler mHandler;

    @Override
    protected void onAttachedToWindow()
    {
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable()
        {
            @Override
            public void run()
            {
                if (mTickerStopped)
                    return;

                if (Launcher.sharedPreferences != null && Launcher.launcherActivityCtx != null)
                {
                    Util.applyLanguage(Launcher.sharedPreferences, Launcher.launcherActivityCtx);
                }
                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(timeFormat, calendar).toString().toLowerCase());
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime. At 12,345 ms the next tick is
                // posted for 13,000 ms; at exactly 13,000 ms it is posted for 14,000 ms.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // The first tick runs at once so text appears on attach; later ticks come from postAtTime.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The posted runnable is removed here, so a re-attach starts the only tick chain.
        mHandler.removeCallbacks(mTicker);
        mTickerStopped = true;
    }
}
