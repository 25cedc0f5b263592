/*
 * Draws a round icon frame of three concentric rings: four 40-degree arcs outside, a full thin
 * ring, and four 70-degree arcs inside. The frame is painted once into an offscreen bitmap, copied
 * to the screen on each draw, and rebuilt after onSizeChanged clears the cache. Its colour is read
 * from Launcher.themeColor when the cache is built, not from colorHex.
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
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.Launcher;

public class IconTwelve extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;

    Context context;

    Paint strokePaint;
    Path path;

    String colorHex;
    RectF bounds;

    public IconTwelve(Context context, String colorHex) {
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        bounds = new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        int width = getWidth();
        int height = getHeight();
        // For width 200, pixel is 5: outer strokes of 6 on an inset of 5, the full ring of 5 on an
        // inset of 10, inner strokes of 7 on an inset of 15.
        int pixel = width/40;


        // A zero dimension would make Bitmap.createBitmap throw, so nothing is drawn until layout
        // gives a real size.
        if (width==0 || height==0)return;


        if (bitmap ==null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap  = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444 );

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            strokePaint.setStrokeWidth(pixel+pixel/4);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#"+Launcher.themeColor));

            // Insets apply to width and height separately, so a non-square view draws ellipses
            // rather than circles.
            bounds.set(pixel, pixel, width-pixel,height-pixel);
            // Each outer arc starts at a quarter mark and sweeps 40 degrees clockwise, leaving
            // 50-degree gaps.
            canvas.drawArc(bounds, 270, 40, false, strokePaint);
            canvas.drawArc(bounds, 0, 40, false, strokePaint);
            canvas.drawArc(bounds, 90, 40, false, strokePaint);
            canvas.drawArc(bounds, 180, 40, false, strokePaint);



            strokePaint.setStrokeWidth(pixel);
            bounds.set(pixel*2, pixel*2, width-pixel*2,height-pixel*2);
            canvas.drawArc(bounds, 0, 360, false, strokePaint);

            strokePaint.setStrokeWidth(pixel*3/2);
            bounds.set(pixel*3, pixel*3, width-pixel*3,height-pixel*3);
            // Inner arcs cover 280 to 350, 10 to 80 and so on, leaving 20-degree gaps centred on
            // each quarter mark.
            canvas.drawArc(bounds, 280, 70, false, strokePaint);
            canvas.drawArc(bounds, 10, 70, false, strokePaint);
            canvas.drawArc(bounds, 100, 70, false, strokePaint);
            canvas.drawArc(bounds, 190, 70, false, strokePaint);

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
        // The next onDraw rebuilds the cache at the new size and reads the current
        // Launcher.themeColor.
        bitmap = null;
    }

    public IconTwelve(Context context, AttributeSet attrs) {
        // These inflation constructors leave colorHex null; drawing still works because the colour
        // comes from Launcher.themeColor.
        super(context, attrs);
        this.context = context;

        bounds = new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public IconTwelve(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        bounds = new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }
}
