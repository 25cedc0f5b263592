/*
 * Draws a dial-like pattern into a cached ARGB_4444 bitmap: an outer ring, an inner ring 5u
 * further in, four filled tapered wedges joining the rings at the top, bottom, left and right, and
 * sixteen short tick marks inside the inner ring. All geometry comes from u = w/60 and the center
 * (cx, cy), and every element uses colorHex with alpha 0x99. One Paint and one Path are reused, so
 * each step sets the style, width and path it needs before drawing. The bitmap is built on the
 * first onDraw with a nonzero size and then copied on every later call; no code in this class
 * clears it.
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

public class ClockDesignView extends RelativeLayout {

    // reusable objects which allocations isn't recommended in onDraw
    Paint strokePaint;
    Path path;
    RectF rect;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    String colorHex = "00FF00";

    public ClockDesignView(Context context,String colorHex) {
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

        if (w == 0 || h == 0) return;
        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);

            // clear
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u);

            // Outer ring radius; with w = 600: u = 10, cx = 300 and radius = 250, stroked 10 px
            // wide.
            int radius = cx - 5 * u;
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            bitmapCanvas.drawCircle(cx, cy, radius, strokePaint);

            strokePaint.setStyle(Paint.Style.STROKE);
            int radius1 = radius;
            // The canvas measures angles clockwise from 3 o'clock with y growing downward, so y =
            // cy + r·sin puts 270° at the top and 90° at the bottom; x1..x8 sit on the outer ring
            // 10° either side of 270, 90, 0 and 180. With radius 250, x1 = (int)(300 + 250·cos
            // 260°) = (int)(300 - 43.4) = 256.
            int x1 = (int) (cx + radius1 * Math.cos((260.0 * Math.PI / 180.0)));
            int y1 = (int) (cy + radius1 * Math.sin(260.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x2 = (int) (cx + radius1 * Math.cos((280.0 * Math.PI / 180.0)));
            int y2 = (int) (cy + radius1 * Math.sin(280.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x3 = (int) (cx + radius1 * Math.cos((80.0 * Math.PI / 180.0)));
            int y3 = (int) (cy + radius1 * Math.sin(80.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x4 = (int) (cx + radius1 * Math.cos((100.0 * Math.PI / 180.0)));
            int y4 = (int) (cy + radius1 * Math.sin(100.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x5 = (int) (cx + radius1 * Math.cos((350.0 * Math.PI / 180.0)));
            int y5 = (int) (cy + radius1 * Math.sin(350.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x6 = (int) (cx + radius1 * Math.cos((170.0 * Math.PI / 180.0)));
            int y6 = (int) (cy + radius1 * Math.sin(170.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x7 = (int) (cx + radius1 * Math.cos((190.0 * Math.PI / 180.0)));
            int y7 = (int) (cy + radius1 * Math.sin(190.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x8 = (int) (cx + radius1 * Math.cos((10.0 * Math.PI / 180.0)));
            int y8 = (int) (cy + radius1 * Math.sin(10.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 2);
            // The inner ring sits 5u (u*10/2) further in: 250 - 50 = 200 for u = 10, stroked at
            // u/2 = 5 px.
            radius1 = radius - (u * 10 / 2);
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            bitmapCanvas.drawCircle(cx, cy, radius1, strokePaint);

            strokePaint.setStyle(Paint.Style.STROKE);
            // Inner points sit only 5° either side of each main angle, so each wedge narrows from
            // 20° wide at the outer ring to 10° at the inner one.
            int x1i = (int) (cx + radius1 * Math.cos((265.0 * Math.PI / 180.0)));
            int y1i = (int) (cy + radius1 * Math.sin(265.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x2i = (int) (cx + radius1 * Math.cos((275.0 * Math.PI / 180.0)));
            int y2i = (int) (cy + radius1 * Math.sin(275.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x3i = (int) (cx + radius1 * Math.cos((85.0 * Math.PI / 180.0)));
            int y3i = (int) (cy + radius1 * Math.sin(85.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x4i = (int) (cx + radius1 * Math.cos((95.0 * Math.PI / 180.0)));
            int y4i = (int) (cy + radius1 * Math.sin(95.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x5i = (int) (cx + radius1 * Math.cos((355.0 * Math.PI / 180.0)));
            int y5i = (int) (cy + radius1 * Math.sin(355.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x6i = (int) (cx + radius1 * Math.cos((175.0 * Math.PI / 180.0)));
            int y6i = (int) (cy + radius1 * Math.sin(175.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x7i = (int) (cx + radius1 * Math.cos((185.0 * Math.PI / 180.0)));
            int y7i = (int) (cy + radius1 * Math.sin(185.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            int x8i = (int) (cx + radius1 * Math.cos((5.0 * Math.PI / 180.0)));
            int y8i = (int) (cy + radius1 * Math.sin(5.0 * Math.PI / 180.0));

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u * 2);
            // Ticks sit 5u/2 further in (200 - 25 = 175) and are 2u = 20 px thick; with the
            // default butt cap each 0.7° sweep is about 175·0.7·π/180 ≈ 2.1 px long, so each tick
            // is a short radial bar from radius 165 to 185.
            radius1 = radius1 - (5 * u / 2);
            strokePaint.setColor(Color.parseColor("#99" + colorHex));
            rect.set(cx - radius1, cy - radius1, cx + radius1, cy + radius1);
            // Ticks fall at every 30° except the four main angles, which are replaced by pairs 3°
            // either side (357/3, 87/93, 177/183, 267/273) flanking the wedges, sixteen in all.
            bitmapCanvas.drawArc(rect, 3, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 30, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 60, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 87, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 93, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 120, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 150, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 177, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 183, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 210, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 240, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 267, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 273, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 300, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 330, .7f, false, strokePaint);
            bitmapCanvas.drawArc(rect, 357, .7f, false, strokePaint);

            // Each wedge is a closed quad ordered outer, inner, inner, outer on the same side so
            // its edges never cross; it is filled, then outlined at u/4 (2 px for u = 10) in the
            // same color.
            strokePaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x1i, y1i);
            path.lineTo(x2i, y2i);
            path.lineTo(x2, y2);
            path.close();
            bitmapCanvas.drawPath(path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 4);
            bitmapCanvas.drawPath(path, strokePaint);

            strokePaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(x3, y3);
            path.lineTo(x3i, y3i);
            path.lineTo(x4i, y4i);
            path.lineTo(x4, y4);
            path.close();
            bitmapCanvas.drawPath(path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 4);
            bitmapCanvas.drawPath(path, strokePaint);

            strokePaint.setStyle(Paint.Style.FILL);
            path.reset();
            // The right wedge straddles angle 0, so it pairs 350° with 10° and 355° with 5°, which
            // is why points 5 and 8 are used together.
            path.moveTo(x5, y5);
            path.lineTo(x5i, y5i);
            path.lineTo(x8i, y8i);
            path.lineTo(x8, y8);
            path.close();
            bitmapCanvas.drawPath(path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 4);
            bitmapCanvas.drawPath(path, strokePaint);

            strokePaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(x6, y6);
            path.lineTo(x6i, y6i);
            path.lineTo(x7i, y7i);
            path.lineTo(x7, y7);
            path.close();
            bitmapCanvas.drawPath(path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(u / 4);
            bitmapCanvas.drawPath(path, strokePaint);

            // draw to main canvas
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }

}
