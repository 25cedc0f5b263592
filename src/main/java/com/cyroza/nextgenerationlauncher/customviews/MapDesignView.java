/*
 * Radii come from the view width and the centre from both dimensions. onDraw paints the frame into
 * an offscreen bitmap once and copies that bitmap on each draw. onSizeChanged drops the bitmap so
 * the next draw rebuilds it at the new size.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Map frame of two circles with tick marks between them, cached in a bitmap on the first draw at
 * each size.
 */
public class MapDesignView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    Paint strokePaint;
    Path path;

    String colorHex = "00FF00";
    RectF bounds;

    public MapDesignView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        bounds = new RectF();


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // For width 600, pixel is 10 and the radius steps from 300 to 235, 215 and 190.
        int pixel = screenWidth/60;

        int strokeRadius = screenWidth/2;

        int centerX = screenWidth / 2;
        int  centerY = screenHeight / 2;


        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn until layout
        // gives a real size.
        if (screenWidth==0 || screenHeight==0)return;


        if (bitmap ==null)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap  = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_4444 );

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);




            //stroke
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(pixel/2);
            // pixel*13/2 multiplies before dividing, so pixel 10 gives 65; for odd pixel values
            // the half unit is truncated.
            strokeRadius = strokeRadius-pixel*13/2;

            strokePaint.setColor(Color.parseColor("#99"+colorHex));
            canvas.drawCircle(centerX,centerY,strokeRadius,strokePaint);


            strokePaint.setStyle(Paint.Style.STROKE);
            // A 45-unit stroke with 0.7-degree sweeps draws short radial tick marks rather than
            // visible arcs.
            strokePaint.setStrokeWidth(pixel*9/2);
            strokeRadius = strokeRadius-pixel*2;

            strokePaint.setColor(Color.parseColor("#99"+colorHex));
            bounds.set(centerX-strokeRadius,centerY-strokeRadius,centerX+strokeRadius,centerY+strokeRadius);
            // Inclusive bounds give eleven ticks from 90 to 180, across the lower-left quadrant,
            // and eleven from 270 to 360 across the upper-right.
            for (int i = 90; i <= 180; i=i+10) {
                canvas.drawArc(bounds, i, 0.7f, false, strokePaint);
            }

            for (int i = 270; i <= 360; i=i+10) {
                canvas.drawArc(bounds, i, 0.7f, false, strokePaint);
            }



            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(pixel/2);
            strokeRadius = strokeRadius-pixel*5/2;

            // The inner circle is fully opaque, unlike the translucent outer circle and ticks.
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            canvas.drawCircle(centerX,centerY,strokeRadius,strokePaint);




            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }

        else
        {
            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }



    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next onDraw sees null and allocates a new bitmap at w by h.
        bitmap = null;
    }

}
