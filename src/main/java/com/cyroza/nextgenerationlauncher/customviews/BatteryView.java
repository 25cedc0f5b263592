/*
 * Draws a circular level gauge: a faint full ring, a thick arc whose length follows level, and a
 * marker at the ring's rightmost point, all in colorHex with fixed alpha prefixes. Every size
 * scales from u = w/60 around the view's center. The picture is built once into an ARGB_4444
 * bitmap on the first onDraw with a nonzero size and then reused; level and color are set only in
 * the constructor, and no code in this class clears the bitmap.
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

public class BatteryView extends RelativeLayout {

    // reusable objects which allocations isn't recommended in onDraw
    Paint strokePaint;
    Path path;
    RectF rect;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    /**
     * Each unit becomes 3.43 degrees of arc, truncated; no clamping is applied.
     */
    int level;
    String colorHex = "00FF00";

    public BatteryView(Context context,String colorHex,int level) {
        super(context);
        this.level=level;
        this.colorHex=colorHex;

        rect = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw view to bitmap
        final int w = getWidth();
        final int h = getHeight();

        int u = w / 60;
        int cx = w / 2;
        int cy = h / 2;

        if (w == 0 || h == 0) return;
        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);

            // clear
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.STROKE);
            // The "#4D" prefix adds alpha 0x4D (77 of 255, about 30%) to the RRGGBB colorHex.
            strokePaint.setColor(Color.parseColor("#4D" + colorHex));
            strokePaint.setStrokeWidth(u);

            // With w = 600: u = 10, cx = 300 and radius = 250, leaving 5u to each side edge.
            int radius = cx - u * 5;
            rect.set(cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius);

            bitmapCanvas.drawArc(rect, 0, 360, false, strokePaint);




            // draw bar/arc
            strokePaint.setStrokeWidth(u * 4);
            strokePaint.setColor(Color.parseColor("#D9" + colorHex));
            rect.set(cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius);
            // Angles run clockwise from 3 o'clock and a negative sweep goes counterclockwise, so
            // the arc starts 8.5° above that point and grows up and around; level 100 gives
            // -(int)343.0 = -343, ending at 8.5°, which leaves a 17° gap around the marker at 0°;
            // level 50 gives -(int)171.5 = -171.
            bitmapCanvas.drawArc(rect, 351.5f, -(int) (level * 3.43), false, strokePaint);

            strokePaint.setStrokeWidth(u);
            // draw marker circle on the ring
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStyle(Paint.Style.FILL);
            // Angle 0 gives cos 1 and sin 0, so the filled dot of radius 2u sits at (cx + radius,
            // cy).
            bitmapCanvas.drawCircle((int) (cx + radius * Math.cos(0.0)), (int) (cy + radius * Math.sin(0.0)), u * 2, strokePaint);

            // draw marker circle outline
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 2);
            // Radius u*8/2 = 4u, 40 px for u = 10, drawn around the same point with a u/2 stroke.
            bitmapCanvas.drawCircle((int) (cx + radius * Math.cos(0.0)), (int) (cy + radius * Math.sin(0.0)), u * 8 / 2, strokePaint);

            // draw to main canvas
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }

}
