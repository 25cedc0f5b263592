/*
 * Builds a month calendar as nested LinearLayouts of TextViews and fills its date cells for the
 * current month. getCalenderView resets the shared static state and lays out a month title, a
 * weekday header from addDaysLayoutToRow and six rows of seven date cells from addLayoutToRow. It
 * then calls setDateInFormat once. The 42 date cells sit in the static arrayListTv in row-major
 * order, so a cell's index is row * 7 + column, and setDateInFormat writes into them by that
 * index. Because the list, the counter and the handler are static, only the most recently built
 * calendar is filled, and dateRefresher, whenever it runs, refills that one.
 */
package com.cyroza.nextgenerationlauncher.clockandcalender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static, so all calendars built here share one cell list, one counter and one
 * handler.
 */
public class CalenderDates
{
    /**
     * Replaced on each getCalenderView call; dateRefresher posts itself through whichever handler
     * is current.
     */
    private static Handler dateHandler;
    /**
     * Counts cells while rows are built. setDateInFormat resets it to 1 and reuses it as the
     * next-month day number.
     */
    private static int  count = 1;
    /**
     * Holds the 42 date cells in row-major order. Weekday header cells are not in it, so index 0
     * is the top-left date cell.
     */
    private static ArrayList<TextView> arrayListTv;

    /**
     * Appends seven equal-width date cells to one row and to arrayListTv. width / 7 is integer
     * division, so a 705 px width gives 100 px cells and leaves 5 px unused. The text size is half
     * the row height in pixels.
     */
    private static void addLayoutToRow(Context context, LinearLayout tableLayout, int width, int height, String color)
    {
        for (int i = 0; i < 7; i++)
        {
            TextView txtView = new TextView(context);

            txtView.setLayoutParams(new LinearLayout.LayoutParams(width / 7, height));
            txtView.setGravity(Gravity.CENTER);
            txtView.setTextColor(Color.parseColor(color));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 2.0F);
            txtView.setPadding(5, 5, 5, 5);
            // Adding cells here, in call order, is what makes a list position match a row and
            // column; building rows in another order would scramble the dates.
            arrayListTv.add(txtView);

            tableLayout.addView(txtView);
            count++;
        }
    }

    /**
     * Fills the weekday header with seven cells. These cells are not added to arrayListTv, so
     * setDateInFormat never writes to them. Their text is a third of the row height and is
     * ellipsized to one line.
     */
    private static void addDaysLayoutToRow(Context context, LinearLayout tableLayout, int width, int height, String color)
    {

        for (int i = 0; i < 7; i++)
        {
            TextView txtView = new TextView(context);

            txtView.setLayoutParams(new LinearLayout.LayoutParams(width / 7, height));
            txtView.setGravity(Gravity.CENTER);
            txtView.setTextColor(Color.parseColor(color));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 3.0F);
            txtView.setSingleLine(true);
            txtView.setEllipsize(TextUtils.TruncateAt.END);
            txtView.setPadding(5, 5, 5, 5);
            tableLayout.addView(txtView);
            int shift=1;

            // Today's weekday is looked up again for each of the seven cells. Locale.ENGLISH keeps
            // the comparisons below matching whatever the device language is.
            Date trialTime=Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            String dayOfTheWeek = sdf.format(trialTime.getTime());

            // shift is (7 - d) mod 7, where d is today's index counting Sunday as 0. Monday gives
            // 6, Saturday keeps the initial 1, and Sunday gets 0. So shift + d is always 0 or 7.
            if(dayOfTheWeek.equalsIgnoreCase("monday"))
            {
              shift=6;
            }
            else if(dayOfTheWeek.equalsIgnoreCase("tuesday"))
            {
                shift=5;
            }
            else if(dayOfTheWeek.equalsIgnoreCase("wednesday"))
            {
                shift=4;
            }
            else if(dayOfTheWeek.equalsIgnoreCase("thursday"))
            {
                shift=3;
            }
            else if(dayOfTheWeek.equalsIgnoreCase("friday"))
            {
                shift=2;
            }
            else if(!dayOfTheWeek.equalsIgnoreCase("saturday"))
            {
                shift=0;
            }

            // Column i passes shift + i to Util.getDay, so on a Monday the seven columns pass 6
            // through 12.
            switch (i) {
                case 0:

                    txtView.setText(Util.getDay(shift));

                    break;
                case 1:
                    txtView.setText(Util.getDay(shift+1));

                    break;
                case 2:
                    txtView.setText(Util.getDay(shift+2));

                    break;
                case 3:
                    txtView.setText(Util.getDay(shift+3));

                    break;
                case 4:
                    txtView.setText(Util.getDay(shift+4));

                    break;
                case 5:
                    txtView.setText(Util.getDay(shift+5));

                    break;
                case 6:
                    txtView.setText(Util.getDay(shift+6));

                    break;
            }
        }
    }

    /**
     * Eight rows share the height: month title, weekday header, then six date rows, each height /
     * 8. Six date rows give 42 cells, enough for any month layout.
     */
    public static LinearLayout getCalenderView(Context context, int width, int height, String dateColor, String dayColor)
    {
        // Resetting the static state drops the cells of any earlier calendar. setDateInFormat and
        // dateRefresher then act only on this one.
        count = 1;
        arrayListTv = new ArrayList<>();
        // Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the UI thread.
        dateHandler = new Handler();

        LinearLayout mainContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(rl);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        mainContainer.setBackgroundColor(Color.TRANSPARENT);

        // This is integer division: an 803 px height gives eight 100 px rows with 3 px unused.
        int layoutHeight = height / 8;

        LinearLayout monthLinearLayout = new LinearLayout(context);
        monthLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        monthLinearLayout.setGravity(Gravity.CENTER);
        monthLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainContainer.addView(monthLinearLayout);

        TextView textViewMonth = new TextView(context);
        textViewMonth.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        textViewMonth.setGravity(Gravity.CENTER);
         Calendar calendar =Calendar.getInstance();
        // The month name follows the default locale, while weekday matching elsewhere uses
        // English.
        SimpleDateFormat monthFormat= new SimpleDateFormat("MMMM", Locale.getDefault());
        String month=monthFormat.format(calendar.getTime());
        textViewMonth.setText(month);
        textViewMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHeight / 2.0F);
        textViewMonth.setTextColor(Color.parseColor(dateColor));
        monthLinearLayout.addView(textViewMonth);

        LinearLayout dayLinearLayout = new LinearLayout(context);
        dayLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        dayLinearLayout.setGravity(Gravity.CENTER);
        dayLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(dayLinearLayout);

        // The header row is added before the date rows so it sits above them; it puts nothing into
        // arrayListTv.
        addDaysLayoutToRow(context, dayLinearLayout, width, layoutHeight,dayColor);

        LinearLayout secondRowLinearLayout = new LinearLayout(context);
        secondRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        secondRowLinearLayout.setGravity(Gravity.CENTER);
        secondRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        mainContainer.addView(secondRowLinearLayout);

        // Each date row appends its seven cells to arrayListTv in turn, so this row owns indices 0
        // to 6 and the last row owns 35 to 41.
        addLayoutToRow(context, secondRowLinearLayout, width, layoutHeight,dateColor);

        LinearLayout thirdRowLinearLayout = new LinearLayout(context);
        thirdRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        thirdRowLinearLayout.setGravity(Gravity.CENTER);
        thirdRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(thirdRowLinearLayout);

        addLayoutToRow(context, thirdRowLinearLayout, width, layoutHeight,dateColor);

        LinearLayout fourthRowLinearLayout = new LinearLayout(context);
        fourthRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        fourthRowLinearLayout.setGravity(Gravity.CENTER);
        fourthRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(fourthRowLinearLayout);

        addLayoutToRow(context, fourthRowLinearLayout, width, layoutHeight,dateColor);

        LinearLayout fifthRowLinearLayout = new LinearLayout(context);
        fifthRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        fifthRowLinearLayout.setGravity(Gravity.CENTER);
        fifthRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(fifthRowLinearLayout);

        addLayoutToRow(context, fifthRowLinearLayout, width, layoutHeight,dateColor);

        LinearLayout sixthRowLinearLayout = new LinearLayout(context);
        sixthRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        sixthRowLinearLayout.setGravity(Gravity.CENTER);
        sixthRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(sixthRowLinearLayout);

        addLayoutToRow(context, sixthRowLinearLayout, width, layoutHeight,dateColor);

        LinearLayout seventhRowLinearLayout = new LinearLayout(context);
        seventhRowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutHeight));
        seventhRowLinearLayout.setGravity(Gravity.CENTER);
        seventhRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.addView(seventhRowLinearLayout);

        addLayoutToRow(context, seventhRowLinearLayout, width, layoutHeight,dateColor);

        // Filling must come after all six date rows exist, because setDateInFormat indexes cells
        // up to 41.
        setDateInFormat();
        return mainContainer;
    }

    /**
     * Reposts itself an hour ahead on dateHandler before refilling, so each run keeps the chain
     * going. It rewrites text in the existing cells and does not rebuild the layout.
     */
    private  static Runnable dateRefresher = new Runnable() {
        @Override
        public void run() {
            dateHandler.postDelayed(dateRefresher, 3600000L);
            setDateInFormat();
        }
    };

    /**
     * Fills the 42 cells: trailing days of the previous month, then this month, then the next
     * month. firstDayColumn is the column of day 1 in a Sunday-first week.
     */
    private static void setDateInFormat()
    {
        Date date_current;

        // Starts at 6 because the Saturday branch below does not assign it.
        int firstDayColumn=6;
        SimpleDateFormat day_format;

        //** get current date*****
        date_current =new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_current);
        // The day of the month without a leading zero, such as "7", which matches the cell text
        // built below.
        String todays_date =   String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));


        //****check the day of the 1st date*****
        Date trialTime=date_current;

        calendar.setTime(trialTime);
        // Moves to the 1st of the month to find which weekday it falls on.
        calendar.set(Calendar.DAY_OF_MONTH,1);

         trialTime=calendar.getTime();

         day_format= new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String dayOfTheWeek = day_format.format(trialTime.getTime());

        // English names keep these comparisons independent of the device language. The blanks
        // written before day 1 are later overwritten by the previous-month loop.
        if(dayOfTheWeek.equalsIgnoreCase("sunday"))
        {
            arrayListTv.get(0).setText("1");
            firstDayColumn=0;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("monday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("1");

            if(todays_date.equals("1"))
            {
                arrayListTv.get(1).setBackgroundColor(Color.RED);
            }
            firstDayColumn=1;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("tuesday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("");
            arrayListTv.get(2).setText("1");

            if(todays_date.equals("1"))
            {
                arrayListTv.get(2).setBackgroundColor(Color.RED);
            }
            firstDayColumn=2;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("wednesday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("");
            arrayListTv.get(2).setText("");
            arrayListTv.get(3).setText("1");

            if(todays_date.equals("1") )
            {
                arrayListTv.get(3).setBackgroundColor(Color.RED);
            }
            firstDayColumn=3;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("thursday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("");
            arrayListTv.get(2).setText("");
            arrayListTv.get(3).setText("");
            arrayListTv.get(4).setText("1");

            if(todays_date.equals("1"))
            {
                arrayListTv.get(4).setBackgroundColor(Color.RED);
            }
            firstDayColumn=4;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("friday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("");
            arrayListTv.get(2).setText("");
            arrayListTv.get(3).setText("");
            arrayListTv.get(4).setText("");
            arrayListTv.get(5).setText("1");

            if(todays_date.equals("1"))
            {
                arrayListTv.get(5).setBackgroundColor(Color.RED);
            }
            firstDayColumn=5;

        }
        else  if(dayOfTheWeek.equalsIgnoreCase("saturday"))
        {
            arrayListTv.get(0).setText("");
            arrayListTv.get(1).setText("");
            arrayListTv.get(2).setText("");
            arrayListTv.get(3).setText("");
            arrayListTv.get(4).setText("");
            arrayListTv.get(5).setText("");
            arrayListTv.get(6).setText("1");

            if(todays_date.equals("1"))
            {
                arrayListTv.get(6).setBackgroundColor(Color.RED);
            }
        }
        else
        {
            firstDayColumn=0;
        }


        //****check the day of last date***************

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

        // The calendar is now on the month's last day, which is 28 to 31. Formatting it as dd and
        // parsing the result back yields that count.
        trialTime=calendar.getTime();

        day_format= new SimpleDateFormat("dd", Locale.ENGLISH);

        String lastDateOfMonth = day_format.format(trialTime.getTime());
        int lastDayOfMonth =Integer.parseInt(lastDateOfMonth);

        int dayNumber=1;
        int l;
       // Writes days 1..last starting at column firstDayColumn. Example: a 31-day month starting
       // on a Saturday fills cells 6 to 36.
       for( l=firstDayColumn;  dayNumber<=lastDayOfMonth; l++,dayNumber++)
       {
           String cell=""+dayNumber;

           arrayListTv.get(l).setText(cell);

           // Today's cell gets a 2 px outline in the launcher theme color, a hex string without
           // '#'. This replaces any background set on that cell earlier.
           if(todays_date.equals(cell))
           {
               GradientDrawable gradientDrawable = new GradientDrawable();
               gradientDrawable.setShape(GradientDrawable.RECTANGLE);
               gradientDrawable.setColor(Color.TRANSPARENT);
               gradientDrawable.setStroke(2, Color.parseColor("#"+Launcher.themeColor));
               arrayListTv.get(l).setBackgroundDrawable(gradientDrawable);
           }
       }

       // The static counter is reused as the next-month day number, starting at 1.
       count=1;

       // Points to the first cell after the last day. For example, a 30-day month starting on a
       // Wednesday (column 3) leaves cells 33 to 41 showing 1 to 9 in gray.
       l=lastDayOfMonth+firstDayColumn;

       for(;  l < arrayListTv.size(); l++)
       {
           arrayListTv.get(l).setText(String.valueOf(count));
           arrayListTv.get(l).setTextColor(Color.GRAY);
           count++;
       }

       //*****last date of the current month***********

        Date actualDate=calendar.getTime();

       //******previous month last date*****
        // get the previous month number as a string
      SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
      // Takes the month of the last day, 1 to 12, minus one, so January gives 0. Parsing is
      // lenient by default, so a month of 0 rolls back to December, which has 31 days in any year.
      int previous_month=Integer.parseInt(simpleDateFormat.format(actualDate))-1;
      String str_previous_month=""+previous_month;


        //******convert the month in string in DATE Format******

        Date previous_month_date= null;
        try {
            // Parsing only a month yields a date in the default 1970 year; the year is set to
            // this year below, so a leap-year February has 29 days.
            previous_month_date = new SimpleDateFormat("MM", Locale.ENGLISH).parse(str_previous_month);
        } catch (ParseException e) {
            e.printStackTrace();
        }

         calendar =Calendar.getInstance();
        calendar.setTime(previous_month_date);
        calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        // Moving to the actual maximum day gives the previous month's length, such as 30 for
        // April.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

        int previous_month_last_date=calendar.get(Calendar.DATE);

        // First previous-month day to show. Example: previous month has 30 days and firstDayColumn
        // is 3, so cells 0 to 2 show 28, 29 and 30.
        int previous_month_set_on_calendar=previous_month_last_date-firstDayColumn+1;


        // Runs firstDayColumn times, so a month starting on a Sunday shows no previous-month days.
        for (int k=0; k<firstDayColumn;k++)
       {

           arrayListTv.get(k).setText(String.valueOf(previous_month_set_on_calendar));
           arrayListTv.get(k).setTextColor(Color.GRAY);
           previous_month_set_on_calendar++;
       }
    }
}
