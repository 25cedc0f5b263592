/*
 * Renders a fixed decoration whose sizes come from the width through UNIT (w/60) and from the
 * height through the arc radii. Every arc is centred at y=5h, far below the view, so only the top
 * of each circle shows, as a shallow curve. The three labels are read from the SharedPreferences
 * given to the constructor, and only while the cache is built. Values changed later therefore show
 * only after onSizeChanged clears the cache.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.AppConstant;

/**
 * Draws two slanted lines, a swipe arc and three day names along an arc into a bitmap once per
 * size, then reuses that bitmap on later draws.
 */
public class WeatherTopDaysView extends RelativeLayout {

    String colorHex = "00FF00";

    /**
     * strokePaint is reused for every shape and for the text, so each step first sets the style,
     * width and colour it needs.
     */
    Paint strokePaint,bitmapPaint;
    RectF arcBounds;
    SharedPreferences prefs;
    Path arcPath;
    Bitmap cachedBitmap=null;
    Canvas cacheCanvas=null;
    Typeface typeface;

    public WeatherTopDaysView(Context context) {
        super(context);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * This is the only constructor that creates strokePaint, arcBounds and arcPath and stores
     * prefs, and building the cache uses all of them.
     */
    public WeatherTopDaysView(Context context, String colorHex, SharedPreferences prefs, Typeface typeface) {
        super(context);
        this.colorHex = colorHex;
        this.prefs=prefs;
        this.typeface=typeface;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        int w=getWidth();
        int h=getHeight();

        // At w=600 UNIT is 10. Below 60 px it is 0, which gives hairline strokes and zero-size
        // text.
        int UNIT=w/60;

        int cx=w/2;
        // At h=80, cy=400 and the swipe arc radius is 320+10=330, so the top of that arc lands at
        // y=70, inside the 80 px view.
        int cy=5*h;

        // The zero-size check comes before any allocation because createBitmap throws when the
        // width or height is not positive.
        if(w==0 || h==0) return;
        else if(cachedBitmap == null) {
            // The cache is built at the first draw of each non-zero size; onSizeChanged clears it.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            cachedBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            //Line1
            arcPath.reset();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(UNIT / 4);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            arcPath.moveTo(w / 5, 0);
            arcPath.lineTo(w / 3, h);
            cacheCanvas.drawPath(arcPath, strokePaint);

            //Line2
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(UNIT / 4);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            arcPath.moveTo(w - (w / 5), 0);
            arcPath.lineTo(w - (w / 3), h);
            cacheCanvas.drawPath(arcPath, strokePaint);

            //Swipearc
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(UNIT / 4);

            int swipeArcRadius = 4 * h + h / 8;
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            arcBounds.set(cx - swipeArcRadius, cy - swipeArcRadius, cx + swipeArcRadius, cy + swipeArcRadius);
            // Android angles run clockwise from 3 o'clock, so 245° to 285° spans 20° on each side
            // of 265°, just left of the top point at 270°.
            cacheCanvas.drawArc(arcBounds, 245, 40, false, strokePaint);

            //Bounds of the arc the day names are drawn along
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(UNIT / 2);

            int textArcRadius = 4 * h + h / 7;
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            arcBounds.set(cx - textArcRadius, cy - textArcRadius, cx + textArcRadius, cy + textArcRadius);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#FFFFFF"));
            strokePaint.setTextAlign(Paint.Align.CENTER);
            strokePaint.setStrokeWidth(UNIT / 15);
            strokePaint.setTextSize((UNIT * 6) / 2); // textsize
            strokePaint.setTypeface(typeface);

            //Circular Text
            String dayOne = prefs.getString(AppConstant.DAY_ONE, "sun");

            arcPath.reset();
            // Each label gets its own 10° slice: 254–264°, 265–275° and 276–286°. The middle label
            // is therefore centred on the top point at 270°.
            arcPath.addArc(arcBounds, 254, 10);
            // With CENTER alignment and hOffset 0 the text centres on its slice, and a vOffset of
            // -UNIT lifts it UNIT px above the arc.
            cacheCanvas.drawTextOnPath(dayOne, arcPath, 0, -UNIT, strokePaint);

            //Circular Text
            String dayTwo = prefs.getString(AppConstant.DAY_TWO, "mon");
            arcPath.reset();
            arcPath.addArc(arcBounds, 265, 10);
            cacheCanvas.drawTextOnPath(dayTwo, arcPath, 0, -UNIT, strokePaint);

            //Circular Text
            String dayThree = prefs.getString(AppConstant.DAY_THREE, "tue");
            arcPath.reset();
            arcPath.addArc(arcBounds, 276, 10);
            cacheCanvas.drawTextOnPath(dayThree, arcPath, 0, -UNIT, strokePaint);


            canvas.drawBitmap(cachedBitmap, 0f,0f, bitmapPaint);

        }
        else {
            canvas.drawBitmap(cachedBitmap, 0f,0f, bitmapPaint);
        }



    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the bitmap makes the next onDraw rebuild it at the new size.
        cachedBitmap = null;
    }

}
