/*
 * The unit and radius come from the width alone: u = w/60 and a radius of cx - 2u around (cx, cy).
 * colorHex gets a different alpha prefix for the fill and for the outline. After a rebuild, onDraw
 * only copies the cached image.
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
 * Filled translucent disc with a stronger outline, drawn once per size into a cached bitmap.
 */
public class CalenderView extends RelativeLayout {

    // reusable objects which allocations isn't recommended in onDraw
    Paint strokePaint;
    Path path;
    RectF rect;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    /**
     * RRGGBB without '#' or alpha; onDraw prepends "#4D" or "#99" to form full ARGB strings for
     * Color.parseColor.
     */
    String colorHex = "00FF00";

    public CalenderView(Context context,String colorHex) {
        super(context);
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

        // onSizeChanged clears the bitmap, so it is rebuilt at each new size.
        if (w == 0 || h == 0) return;
        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);

            // clear
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.FILL);
            // With w = 600: u = 10 and radius = 280, so the disc spans x 20 to 580; the rect is
            // square, so a view shorter than 2 * radius cuts the disc at top and bottom.
            int radius = cx - (u * 2);
            strokePaint.setColor(Color.parseColor("#4D" + colorHex));
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // A full 360° sweep with FILL style fills the whole oval, so useCenter false changes
            // nothing here.
            bitmapCanvas.drawArc(rect, 0, 360, false, strokePaint);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 2);
            // Alpha 0x99 (153 of 255, 60%) against 0x4D (30%) for the fill; the u/2 stroke follows
            // the same rect, centered on the disc's edge.
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            bitmapCanvas.drawArc(rect, 0, 360, false, strokePaint);

            // draw to main canvas
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = null;
    }

}
