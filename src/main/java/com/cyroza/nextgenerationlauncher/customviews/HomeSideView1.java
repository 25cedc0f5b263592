/*
 * Draws a left-side frame of connected line segments that matches HomeSideView with each x
 * coordinate mirrored: screenWidth-screenWidth/3 becomes screenWidth/3 and screenWidth-pixel
 * becomes pixel. The frame is rendered into an offscreen bitmap on the first draw with a nonzero
 * size. That same bitmap object is then copied to the screen on every later draw.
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

public class HomeSideView1 extends RelativeLayout {

    /**
     * Plain paint used only to copy the cached bitmap onto the view's canvas.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    Paint strokePaint;
    Path path;

    /**
     * RRGGBB hex appended after an alpha prefix; any other form makes Color.parseColor throw
     * during drawing.
     */
    String colorHex = "00FF00";

    public HomeSideView1(Context context, String colorHex) {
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
        // Stroke widths pixel/2 and pixel/5 are 5 and 2 for width 600; widths under 60 make both
        // zero, drawn as hairlines.
        int pixel = screenWidth/60;


        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn until layout
        // gives a real size.
        if (screenWidth==0 || screenHeight==0)return;


        if (bitmap ==null)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap  = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_4444 );

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);






            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth/3,0);
            // For a 600 by 1300 view the frame starts at x 200 and runs down to y 100. Integer
            // division makes the mirroring exact only when the width divides by 3: width 601 gives
            // 200 here against 401 in HomeSideView.
            path.lineTo(screenWidth/3,screenHeight/13);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            // Each piece resets the shared path and starts where the previous one ended, so moving
            // an endpoint means moving the next start too.
            path.reset();
            path.moveTo(screenWidth/3,screenHeight/13);
            path.lineTo(screenWidth/3,screenHeight/4);

            canvas.drawPath(path,strokePaint);








            strokePaint.setStyle(Paint.Style.STROKE);
            // The only segment with alpha D9, a little more transparent than the others.
            strokePaint.setColor(Color.parseColor("#D9"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth/3,screenHeight/4);
            path.lineTo(screenWidth/3,screenHeight/4+screenHeight/20);
            // Bends left to x 150, y 443 in the example.
            path.lineTo(screenWidth/4,screenHeight/11+screenHeight/4);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth/4,screenHeight/11+screenHeight/4);
            // Runs to one pixel unit from the left edge, x 10 at y 585, then down to y 722.
            path.lineTo(pixel,screenHeight/2-screenHeight/20);
            path.lineTo(pixel,screenHeight/2+screenHeight/18);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(pixel,screenHeight/2+screenHeight/18);
            path.lineTo(pixel,screenHeight/2+screenHeight/5);

            canvas.drawPath(path,strokePaint);








            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(pixel,screenHeight/5+screenHeight/2);
            // The end adds pixel*2, so in the example it stops at y 995 rather than 975.
            path.lineTo(pixel,screenHeight/4+screenHeight/2+pixel*2);

            canvas.drawPath(path,strokePaint);






            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(pixel,(screenHeight/4+screenHeight/2+pixel*2));
            // Turns back to x 200, y 1138.
            path.lineTo(screenWidth/3,screenHeight-screenHeight/8);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth/3,screenHeight-screenHeight/8);
            // Crosses to x 400 at y 1290, one pixel unit above the bottom edge.
            path.lineTo(screenWidth-screenWidth/3,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);




            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/5);

            path.reset();
            path.moveTo(screenWidth-screenWidth/3,screenHeight-pixel);
            // The last two pieces finish along the bottom, thin to x 500 and then thick to the
            // right edge.
            path.lineTo(screenWidth-screenWidth/6,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);







            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#E6"+colorHex));
            strokePaint.setStrokeWidth(pixel/2);

            path.reset();
            path.moveTo(screenWidth-screenWidth/6,screenHeight-pixel);
            path.lineTo(screenWidth,screenHeight-pixel);

            canvas.drawPath(path,strokePaint);




            // The freshly built cache is drawn in the same pass, so the first frame is not blank.
            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }

        else
        {
            canvas2.drawBitmap(bitmap, 0f, 0f, paint);
        }



    }

}
