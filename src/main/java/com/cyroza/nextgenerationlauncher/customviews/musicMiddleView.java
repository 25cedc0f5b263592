/*
 * Draws a static pattern of concentric rings and arc bands into an offscreen bitmap once per size
 * and copies that bitmap on every draw. Every radius comes from the width through UNIT (w/60), and
 * each radius is derived from the one before it. The height only sets the vertical centre, so any
 * part reaching past h/2 is clipped at the top and bottom edges of the bitmap.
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
import android.widget.RelativeLayout;

/**
 * Draws a set of concentric rings and arc segments once per size into a cached bitmap, centred in
 * the view.
 */
public class musicMiddleView extends RelativeLayout {

    String colorHex = "00FF00";

    Paint strokePaint, bitmapPaint;
    RectF arcBounds;
    Path arcPath;
    Bitmap cachedBitmap=null;
    Canvas cacheCanvas=null;

    /**
     * Sets up every paint, the bounds and the path that building the cache uses.
     */
    public musicMiddleView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        int UNIT = w / 60;

        int cx = w / 2;
        int cy = h / 2;

        if(w==0 || h==0) return;
        else if(cachedBitmap == null) {
            // The cache is built at the first non-zero size and again after onSizeChanged clears
            // it.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            cachedBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            //Main circle outline
            strokePaint.setStyle(Paint.Style.STROKE);
            // The "99" prefix is an alpha byte of 0x99 (153 of 255), so these strokes are partly
            // transparent, while the inner circle below uses the opaque colour.
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            strokePaint.setStrokeWidth(UNIT / 2);

            // At w=600 this is 300-200=100.
            int mainTileRadius = cx - 20 * UNIT;
            cacheCanvas.drawCircle(cx, cy, mainTileRadius, strokePaint);


            strokePaint.setStrokeWidth((5 * UNIT) / 2);
            // At w=600 this is (3×100)/2 − 45 = 105, drawn as a full-circle band 25 px wide.
            int MusicArcRadius = (3 * mainTileRadius) / 2 - (9 * UNIT) / 2;
            arcBounds.set(cx - MusicArcRadius, cy - MusicArcRadius, cx + MusicArcRadius, cy + MusicArcRadius);
            cacheCanvas.drawArc(arcBounds, 0, 360, false, strokePaint);

            //Inner circle outline
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            strokePaint.setStrokeWidth(UNIT / 4);

            // At w=600, integer division gives 315/2 = 157, and subtracting 40 leaves 117.
            int musicradius = (3 * MusicArcRadius) / 2 - 4 * UNIT;
            cacheCanvas.drawCircle(cx, cy, musicradius, strokePaint);

            //Outer circle outline
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            strokePaint.setStrokeWidth(UNIT / 4);

            // At w=600 this is 351/2 = 175.
            int centerradius = (3 * musicradius) / 2;
            cacheCanvas.drawCircle(cx, cy, centerradius, strokePaint);

            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            strokePaint.setStrokeWidth(5 * UNIT);
            // At w=600 this is 525/2 − 60 = 202, and the 50 px stroke covers radii 177 to 227.
            int centerArcRadius = (3 * centerradius) / 2 - 6 * UNIT;
            arcBounds.set(cx - centerArcRadius, cy - centerArcRadius, cx + centerArcRadius, cy + centerArcRadius);
            // Draws four 60° segments starting at 0°, 97°, 187° and 277°, which leaves gaps of
            // 37°, 30°, 30° and 23°.
            cacheCanvas.drawArc(arcBounds, 0, 60, false, strokePaint);
            cacheCanvas.drawArc(arcBounds, 97, 60, false, strokePaint);
            cacheCanvas.drawArc(arcBounds, 187, 60, false, strokePaint);
            cacheCanvas.drawArc(arcBounds, 277, 60, false, strokePaint);

            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            strokePaint.setStrokeWidth(UNIT / 2);
            // At w=600 this is 404 − 180 = 224, a thin ring lying on the outer edge of those
            // segments.
            int MusicinnerArcRadius = (4 * centerArcRadius) / 2 - 18 * UNIT;
            arcBounds.set(cx - MusicinnerArcRadius, cy - MusicinnerArcRadius, cx + MusicinnerArcRadius, cy + MusicinnerArcRadius);
            cacheCanvas.drawArc(arcBounds, 0, 360, false, strokePaint);

            canvas.drawBitmap(cachedBitmap, 0f, 0f, bitmapPaint);
        }
        else {
            canvas.drawBitmap(cachedBitmap, 0f, 0f, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the reference makes the next onDraw rebuild the bitmap at the new size.
        cachedBitmap = null;
    }
}
