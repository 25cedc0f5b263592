/*
 * Draws a circular dial of nested rings in an RGB hex colour: a thick translucent ring of two
 * solid quarters with tick marks between them, a thin circle, a broken translucent band, and two
 * more thin circles. onDraw renders the whole dial once into an offscreen bitmap sized to the
 * view, and later draws only copy that bitmap to the screen. onSizeChanged recycles the bitmap so
 * the next draw rebuilds it at the new size. Every ring size and stroke width scales from the view
 * width.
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

public class HomeMiddleView extends RelativeLayout {

    /**
     * Plain paint used only to copy the cached bitmap onto the view's canvas.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Offscreen cache of the drawn dial; null means onDraw must rebuild it.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;


    Paint strokePaint;
    Path path;

    /**
     * Expected as six hex digits RRGGBB; the draw code prepends "#" or "#99", so any other form
     * makes Color.parseColor throw IllegalArgumentException during drawing.
     */
    String colorHex = "00FF00";
    /**
     * Single rectangle reused as the arc bounds of each ring, set again before every group of
     * arcs.
     */
    RectF bounds;

    public HomeMiddleView(Context context, String colorHex) {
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
        // Unit for every stroke width and ring gap; a width of 600 gives 10. Widths under 60 make
        // it zero, so every ring sits at the outer radius and strokes become hairlines.
        int pixel = screenWidth/60;

        // The radius comes from the width alone and the centre from both dimensions, so a view
        // shorter than it is wide clips the top and bottom of the dial.
        int circleRadius = screenWidth/2;

        int centerX = screenWidth / 2;
      int  centerY = screenHeight / 2;


        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn until layout
        // gives a real size.
        if (screenWidth==0 || screenHeight==0)return;


        if (bitmap ==null)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // ARGB_4444 keeps an alpha channel, so the translucent rings and the cleared
            // background survive in the cache, at two bytes per pixel.
            bitmap  = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_4444 );

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);




            //stroke
            strokePaint.setStyle(Paint.Style.STROKE);
            // For width 600, pixel 10 gives a stroke of 65 centred on radius 250, so the band
            // spans about 217 to 282 and stays inside the 300 radius.
            strokePaint.setStrokeWidth(pixel*13/2);
            int strokeRadius = circleRadius-pixel*5;

            strokePaint.setColor(Color.parseColor("#99"+colorHex));
            bounds.set(centerX-strokeRadius,centerY-strokeRadius,centerX+strokeRadius,centerY+strokeRadius);
            // Angles run clockwise from the positive x axis: a solid quarter from 0 to 90, then
            // eight 2-degree ticks at 100 through 170. The block from 180 repeats the pattern, so
            // the ring has half-turn symmetry.
            canvas.drawArc(bounds, 0, 90, false, strokePaint);
            canvas.drawArc(bounds, 100, 2, false, strokePaint);
            canvas.drawArc(bounds, 110, 2, false, strokePaint);
            canvas.drawArc(bounds, 120, 2, false, strokePaint);
            canvas.drawArc(bounds, 130, 2, false, strokePaint);
            canvas.drawArc(bounds, 140, 2, false, strokePaint);
            canvas.drawArc(bounds, 150, 2, false, strokePaint);
            canvas.drawArc(bounds, 160, 2, false, strokePaint);
            canvas.drawArc(bounds, 170, 2, false, strokePaint);

            canvas.drawArc(bounds, 180, 90, false, strokePaint);
            canvas.drawArc(bounds, 280, 2, false, strokePaint);
            canvas.drawArc(bounds, 290, 2, false, strokePaint);
            canvas.drawArc(bounds, 300, 2, false, strokePaint);
            canvas.drawArc(bounds, 310, 2, false, strokePaint);
            canvas.drawArc(bounds, 320, 2, false, strokePaint);
            canvas.drawArc(bounds, 330, 2, false, strokePaint);
            canvas.drawArc(bounds, 340, 2, false, strokePaint);
            canvas.drawArc(bounds, 350, 2, false, strokePaint);

            //end stroke



            //outside big circle
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(pixel/2);
            // Each inner ring steps in three pixel units from the last; for width 600 the radii go
            // 220, 190, 160 and 130.
            circleRadius = strokeRadius-pixel*3;

            strokePaint.setColor(Color.parseColor("#"+colorHex));
            bounds.set(centerX-circleRadius,centerY-circleRadius,centerX+circleRadius,centerY+circleRadius);
            canvas.drawArc(bounds, 0, 360, false, strokePaint);


            //outside big circle middle
            strokePaint.setStyle(Paint.Style.STROKE);
            // The wide band draws short 2-degree marks at 0, 90 and 270 and 30-degree segments in
            // the lower-left and upper-right quadrants.
            strokePaint.setStrokeWidth(pixel*12/2);
            circleRadius = circleRadius-pixel*3;

            strokePaint.setColor(Color.parseColor("#99"+colorHex));
            bounds.set(centerX-circleRadius,centerY-circleRadius,centerX+circleRadius,centerY+circleRadius);
            canvas.drawArc(bounds, 0, 2, false, strokePaint);
            canvas.drawArc(bounds, 90, 2, false, strokePaint);
            canvas.drawArc(bounds, 105, 30, false, strokePaint);
            canvas.drawArc(bounds, 150, 30, false, strokePaint);
            canvas.drawArc(bounds, 270, 2, false, strokePaint);
            canvas.drawArc(bounds, 285, 30, false, strokePaint);
            canvas.drawArc(bounds, 330, 30, false, strokePaint);



            //medium big circle
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(pixel/2);
            circleRadius = circleRadius-pixel*3;

            strokePaint.setColor(Color.parseColor("#"+colorHex));
            bounds.set(centerX-circleRadius,centerY-circleRadius,centerX+circleRadius,centerY+circleRadius);
            canvas.drawArc(bounds, 0, 360, false, strokePaint);


            //small circle

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(pixel/2);
            circleRadius = circleRadius-pixel*3;

            strokePaint.setColor(Color.parseColor("#"+colorHex));
            bounds.set(centerX-circleRadius,centerY-circleRadius,centerX+circleRadius,centerY+circleRadius);
            canvas.drawArc(bounds, 0, 360, false, strokePaint);


            // The freshly built cache is drawn in the same pass, so the first frame is not blank.
            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }

        else
        {
            // Later frames only copy the cached bitmap and redraw no arcs.
            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }



    }

    /**
     * Draws in the default colour.
     */
    public HomeMiddleView(Context context) {
        // bounds, strokePaint and path must be created here as in the other constructor, because
        // onDraw uses them without null checks.
        super(context);
        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recycling frees the old cache's pixel memory at once; setting it to null then makes the
        // next onDraw rebuild it at w by h.
        if (bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }

    }

}
