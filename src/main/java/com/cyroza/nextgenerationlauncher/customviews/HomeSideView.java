/*
 * Each piece of the frame is stroked as its own path, so consecutive pieces can alternate between
 * thick and thin strokes and between the E6 and D9 alpha prefixes. Every coordinate is a fraction
 * of the view's width or height, so the frame stretches with the view. onSizeChanged drops the
 * cached bitmap and resets the shared path, and onDraw then either rebuilds the cache or copies
 * it.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Draws one side frame of connected line segments, mostly along the right edge, cached in a bitmap
 * built on the first draw at each size.
 */
public class HomeSideView extends RelativeLayout {

    /**
     * Plain paint used only to copy the cached bitmap onto the view's canvas.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    Paint strokePaint;
    /**
     * One path is reused for every segment; each segment resets it first, so no earlier segment is
     * stroked twice.
     */
    Path path;

    /**
     * RRGGBB hex appended after an alpha prefix; any other form makes Color.parseColor throw
     * during drawing.
     */
    String colorHex = "00FF00";

    public HomeSideView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();


    }


    @Override
    protected void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // Stroke widths are pixel/2 and pixel/5; for width 600, pixel 10 gives 5 and 2, and widths
        // under 60 give zero-width lines, drawn as hairlines.
        int pixel = screenWidth/60;


        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn until layout
        // gives a real size.
        if (screenWidth==0 || screenHeight==0)return;


        // The bitmap is built on the first draw after a size change; onSizeChanged clears it and
        // the path.
        if (bitmap ==null)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // ARGB_4444 keeps alpha, so the translucent strokes and the cleared background survive
            // in the cache.
            bitmap  = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_4444 );

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);






            strokePaint.setStyle(Paint.Style.STROKE);
            // E6 is an alpha byte of 230, about 90% opaque, placed before colorHex to form
            // #AARRGGBB.
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            // The path's segments mix thick and thin strokes; each segment starts where the
            // last ended, so changing one endpoint means changing the next start too.
            path.moveTo(screenWidth-screenWidth/3,0);
            // For a 600 by 1300 view the frame starts at x 400, and this thick piece runs from y 0
            // to 100.
            path.lineTo(screenWidth-screenWidth/3,screenHeight/13);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth-screenWidth/3,screenHeight/13);
            // Thin continuation down to y 325 in the 600 by 1300 example.
            path.lineTo(screenWidth-screenWidth/3,screenHeight/4);

            canvas.drawPath(path,strokePaint);








            strokePaint.setStyle(Paint.Style.STROKE);
            // The only segment with alpha D9, a little more transparent than the others.
            strokePaint.setColor(Color.parseColor("#D9"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth-screenWidth/3,screenHeight/4);
            path.lineTo(screenWidth-screenWidth/3,screenHeight/4+screenHeight/20);
            // Bends right: down to y 390, then out to x 450, y 443 in the example.
            path.lineTo(screenWidth-screenWidth/4,screenHeight/11+screenHeight/4);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth-screenWidth/4,screenHeight/11+screenHeight/4);
            // Runs to one pixel unit from the right edge, x 590 at y 585, then straight down to y
            // 722.
            path.lineTo(screenWidth-pixel,screenHeight/2-screenHeight/20);
            path.lineTo(screenWidth-pixel,screenHeight/2+screenHeight/18);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth-pixel,screenHeight/2+screenHeight/18);
            // Thick run down to y 910.
            path.lineTo(screenWidth-pixel,screenHeight/2+screenHeight/5);

            canvas.drawPath(path,strokePaint);








            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            // screenHeight/5+screenHeight/2 is the same point where the previous segment ended.
            path.moveTo(screenWidth-pixel,screenHeight/5+screenHeight/2);
            // The end adds pixel*2, so in the example it stops at y 995 rather than 975.
            path.lineTo(screenWidth-pixel,screenHeight/4+screenHeight/2+pixel*2);

            canvas.drawPath(path,strokePaint);






            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth-pixel,(screenHeight/4+screenHeight/2+pixel*2));
            // Turns back inward to x 400, y 1138.
            path.lineTo(screenWidth-screenWidth/3,screenHeight-screenHeight/8);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth-screenWidth/3,screenHeight-screenHeight/8);
            // Crosses to x 200 at one pixel unit above the bottom edge, y 1290.
            path.lineTo(screenWidth/3,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);




            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth/3,screenHeight-pixel);
            // The last two pieces run along the bottom, thin to x 100 and then thick to the left
            // edge.
            path.lineTo(screenWidth/6,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth/6,screenHeight-pixel);
            path.lineTo(0,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);




            // The freshly built cache is drawn in the same pass, so the first frame is not blank.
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
        // Dropping only the reference leaves the old bitmap to the garbage collector; the next
        // onDraw allocates a new one at the new size.
        bitmap = null;
        path.reset();
    }

}
