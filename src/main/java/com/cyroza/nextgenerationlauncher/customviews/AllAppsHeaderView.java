/*
 * Paints the view's own text first, then overlays a thin outlined circle at the center and two
 * zigzag strokes in the colorHex color. The overlay is rendered once into an ARGB_4444 bitmap on
 * the first onDraw with a nonzero size, and later calls only copy that bitmap to 0,0.
 * onSizeChanged recycles and drops the bitmap so the next onDraw rebuilds it at the new size. One
 * Paint is reused for every stroke, so settings such as the corner effect carry over from step to
 * step.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class AllAppsHeaderView extends AppCompatTextView {

    // reusable objects which allocations isn't recommended in onDraw
    Paint strokePaint;
    Path path;
    RectF rect;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    /**
     * Six hex digits RRGGBB without '#'; onDraw prepends '#', and Color.parseColor throws
     * IllegalArgumentException on text it cannot parse.
     */
    String colorHex = "00FF00";

    public AllAppsHeaderView(Context context) {
        super(context);
    }

    public AllAppsHeaderView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;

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

        // All sizes are units of h/14, truncated: for h = 140, u = 10 and cy = 70; any height
        // under 14 gives u = 0 and collapses the zigzags to the point (0, cy).
        final int u = h / 14;
        final int cx = w / 2;
        final int cy = h / 2;

        // Half the shorter side less half a unit, so the 2 px stroke stays inside the view: w =
        // 1080, h = 140 gives 70 - 5 = 65.
        int radius = h < w ? cy - u / 2 : cx - u / 2;

        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until layout has
        // given the view a size.
        if (w == 0 || h == 0) return;
        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);

            // clear
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // draw outer circle
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            strokePaint.setStrokeWidth(2);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            // The corner effect stays on strokePaint, so the zigzag peaks drawn below are rounded
            // as well.
            strokePaint.setPathEffect(new CornerPathEffect(2));
            bitmapCanvas.drawCircle(cx, cy, radius, strokePaint);

            // draw zigzag lines
            strokePaint.setStrokeWidth(u / 5);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            // Each zigzag steps 3u in x and alternates between cy + 3u/2 and cy - 3u/2; with u =
            // 10 and cy = 70 the first runs from x = 30 to 510 between y = 85 and 55, at a u/5 = 2
            // px stroke.
            path.reset();
            path.moveTo(u * 3, cy + u * 3 / 2);
            path.lineTo(u * 6, cy - u * 3 / 2);
            path.lineTo(u * 9, cy + u * 3 / 2);
            path.lineTo(u * 12, cy - u * 3 / 2);
            path.lineTo(u * 15, cy + u * 3 / 2);
            path.lineTo(u * 18, cy - u * 3 / 2);
            path.lineTo(u * 21, cy + u * 3 / 2);
            path.lineTo(u * 24, cy - u * 3 / 2);
            path.lineTo(u * 27, cy + u * 3 / 2);
            path.lineTo(u * 30, cy - u * 3 / 2);
            path.lineTo(u * 33, cy + u * 3 / 2);
            path.lineTo(u * 36, cy - u * 3 / 2);
            path.lineTo(u * 39, cy + u * 3 / 2);
            path.lineTo(u * 42, cy - u * 3 / 2);
            path.lineTo(u * 45, cy + u * 3 / 2);
            path.lineTo(u * 48, cy - u * 3 / 2);
            path.lineTo(u * 51, cy + u * 3 / 2);
            bitmapCanvas.drawPath(path, strokePaint);

            // The second zigzag is shifted right by cx, spanning cx + 12u to cx + 60u; with w =
            // 1080 that is x = 660 to 1140, and points past the bitmap's right edge are not drawn.
            path.reset();
            path.moveTo(u * 12 + cx, cy + u * 3 / 2);
            path.lineTo(u * 15 + cx, cy - u * 3 / 2);
            path.lineTo(u * 18 + cx, cy + u * 3 / 2);
            path.lineTo(u * 21 + cx, cy - u * 3 / 2);
            path.lineTo(u * 24 + cx, cy + u * 3 / 2);
            path.lineTo(u * 27 + cx, cy - u * 3 / 2);
            path.lineTo(u * 30 + cx, cy + u * 3 / 2);
            path.lineTo(u * 33 + cx, cy - u * 3 / 2);
            path.lineTo(u * 36 + cx, cy + u * 3 / 2);
            path.lineTo(u * 39 + cx, cy - u * 3 / 2);
            path.lineTo(u * 42 + cx, cy + u * 3 / 2);
            path.lineTo(u * 45 + cx, cy - u * 3 / 2);
            path.lineTo(u * 48 + cx, cy + u * 3 / 2);
            path.lineTo(u * 51 + cx, cy - u * 3 / 2);
            path.lineTo(u * 54 + cx, cy + u * 3 / 2);
            path.lineTo(u * 57 + cx, cy - u * 3 / 2);
            path.lineTo(u * 60 + cx, cy + u * 3 / 2);

            bitmapCanvas.drawPath(path, strokePaint);


            // draw to main canvas
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recycling frees the old pixels, and the null sends the next onDraw into the build branch
        // at the new size.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
