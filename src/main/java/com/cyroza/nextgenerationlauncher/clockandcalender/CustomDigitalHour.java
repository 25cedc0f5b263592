/*
 * Shows the time as hour and minutes in 12-hour form with no leading zero, such as 9:05, refreshed
 * on each whole second of uptime while the view is attached. onAttachedToWindow builds a handler
 * and a self-reposting tick and runs it once. onDetachedFromWindow removes the pending tick and
 * sets the flag that stops any further posting.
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

public class CustomDigitalHour extends AppCompatTextView
{
    private boolean mTickerStopped = false;

    Calendar calendar;
    /**
     * Pattern h gives 1 to 12 with no leading zero, and the pattern includes no AM/PM marker.
     */
    String timeFormat = "h:mm";

    public CustomDigitalHour(Context context)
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
            public void run() {
                // Language is applied before the stop check; detach removes the posted tick.
                if (Launcher.sharedPreferences != null && Launcher.launcherActivityCtx != null) {
                    Util.applyLanguage(Launcher.sharedPreferences, Launcher.launcherActivityCtx);
                }
                if (mTickerStopped)
                    return;

                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(timeFormat, calendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime: at 5,999 ms the next tick is
                // posted for 6,000 ms.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // Running the tick at once shows the time on attach, rather than leaving the text empty
        // for up to a second.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Removing the pending tick and setting the flag together end the chain. A later attach
        // creates a new handler and a new tick.
        mHandler.removeCallbacks(mTicker);
        mTickerStopped = true;
    }
}
