/*
 * Draws clock hands and a center dot straight onto the canvas of a layout, using the current time
 * on every draw. getSecondsInDegree turns the time into three clockwise angles measured from 12
 * o'clock. onDraw recomputes those angles, turns each one into a line from the center, and then
 * calls invalidate, so the next frame repeats the cycle. Colors are held as hex strings without
 * the leading '#', which is added when they are parsed.
 */
package com.cyroza.nextgenerationlauncher.clockandcalender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClockView extends RelativeLayout {

    static DateFormat secondFormat = new SimpleDateFormat("ss");
    static DateFormat minuteFormat = new SimpleDateFormat("mm");
    /**
     * Pattern hh yields 01 to 12, so noon and midnight give 12, whose 360 degrees point the same
     * way as 0.
     */
    static DateFormat hourFormat = new SimpleDateFormat("hh");
    String frameColor = "00FF00";
    String circleColor = "00FF00";

    float[] degrees;
    RectF bounds;
    Context context;

    public AnalogClockView(Context context, String frm_color, String circ_color) {
        super(context);
        frameColor = frm_color;
        circleColor = circ_color;
        this.context = context;
        degrees = getSecondsInDegree();
        bounds = new RectF();
    }

    /**
     * Returns the second, minute and hour angles, in that order, in degrees. The minute and hour
     * hands creep between marks: 3:30:20 gives 120, 182 and 105.
     */
    public static float[] getSecondsInDegree() {
        Calendar calendar = Calendar.getInstance();
        Date trialTime = calendar.getTime();

        float[] angle_val = new float[3];
        int seconds = Integer.parseInt(secondFormat.format(trialTime));
        int min = Integer.parseInt(minuteFormat.format(trialTime));
        int hour = Integer.parseInt(hourFormat.format(trialTime));

        angle_val[0] = seconds * 6;
        angle_val[1] = min * 6 + (seconds * 0.1F);
        angle_val[2] = hour * 30 + (min * 0.5F);
        return angle_val;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int x = getWidth();
        int y = getHeight();
        int handStroke = x / 40;
        int innerCircle = x / 30;
        int innerEmptyCircle = x / 30;
        int radius;
        // The radius is half the shorter side, less half the center disc. A 300x400 view gives
        // innerCircle 10 and radius 145.
        if (y < x) {
            radius = y / 2;
            radius -= (innerCircle / 2);
        } else {
            radius = x / 2;
            radius -= (innerCircle / 2);
        }

        // Width or height is zero before layout, so nothing is drawn until the view has a size.
        if (x != 0 && y != 0) {

            int centerx = x / 2;
            int centery = y / 2;
            degrees = getSecondsInDegree();

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(innerEmptyCircle / 2);
            p.setStyle(Paint.Style.STROKE);

            p.setColor(Color.parseColor("#" + circleColor));
            p.setStrokeWidth((handStroke*2) + (handStroke / 2));

            // color of the inner circle
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);

            // draws the inner circle
            canvas.drawCircle(centerx, centery, innerCircle, p);

            //Hour hand
            p.setStrokeWidth(6);

            // Using 180 minus the angle lets sin give x and cos give y with 12 o'clock up. At 0
            // degrees, sin is 0 and cos is -1, so the end lands at centery - length; at 90 degrees
            // the hand points right. With radius 145 the hour hand is 145 - 60 = 85 px long, the
            // minute hand 105 and the second hand 115.
            double angle0 = Math.PI * (180-degrees[2]) / 180.0;
            canvas.drawLine(centerx, centery, (float) (centerx + ((radius - (innerCircle * 6)) * (Math.sin(angle0)))), (float) (centery + ((radius - (innerCircle * 6)) * (Math.cos(angle0)))), p);
            // hour trail
            angle0 = Math.PI * (180 - degrees[2]) / 180.0;
            // The trail subtracts the same offsets, so it sticks out past the center opposite the
            // hand. Its length is radius / 5 with integer division, which is 29 px for radius 145.
            canvas.drawLine(centerx, centery, (float) (centerx - ((radius / 5) * (Math.sin(angle0)))), (float) (centery - ((radius / 5) * (Math.cos(angle0)))), p);


            //Minute hand
            p.setStrokeWidth(4);
            //minute
            double angle1= Math.PI*(180-degrees[1])/180.0;
            canvas.drawLine(centerx, centery, (float)(centerx+((radius-(innerCircle*4))*(Math.sin(angle1)))), (float)(centery + ((radius-(innerCircle*4))*(Math.cos(angle1)))), p);
            // minutetrail
            angle1= Math.PI*(180-degrees[1])/180.0;
            canvas.drawLine(centerx, centery, (float)(centerx- ((radius/7)*(Math.sin(angle1)))), (float)(centery - ((radius/7)*(Math.cos(angle1)))), p);


            //Second hand
            p.setStrokeWidth(3);
            //second
            double angle2= Math.PI*(180-degrees[0])/180.0;
            canvas.drawLine(centerx, centery, (float)(centerx+((radius-(innerCircle*3))*(Math.sin(angle2)))), (float)(centery + ((radius-(innerCircle*3))*(Math.cos(angle2)))), p);

            //secondtrail
            angle2= Math.PI*(180-degrees[0])/180.0;
            canvas.drawLine(centerx, centery, (float)(centerx- ((radius/6)*(Math.sin(angle2)))), (float)(centery - ((radius/6)*(Math.cos(angle2)))), p);


            // center spot black color
            p.setColor(Color.BLACK);
            canvas.drawCircle(centerx, centery, innerEmptyCircle / 2, p);

            // Requesting another draw from inside onDraw keeps the view redrawing, which is what
            // moves the hands; no timer is involved.
            invalidate();

        }//if(x != 0 && y != 0)
    }//onDraw
}
