/*
 * Draws a thin ring broken into four 60-degree arcs separated by 30-degree gaps, with a small
 * filled dot just beyond each end of every arc, into a cached bitmap. The ring is centred on the
 * view, and its radius comes from width alone. onDraw builds the bitmap when it is null and
 * otherwise replays it; onSizeChanged clears it so that the next draw rebuilds it at the new size.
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

public class WeatherMiddleView
        extends RelativeLayout {
    Bitmap bitmap = null;
    Canvas canvas = null;
    String colorHex = "00FF00";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds;
    Path path;
    Paint strokePaint;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int view_width = getWidth();
        int height = getHeight();
        int strokeWidth = view_width / 60;
        int mid_x = view_width / 2;
        int mid_y = height / 2;
        if (view_width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }

        if (this.bitmap == null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            this.bitmap = Bitmap.createBitmap(view_width, height, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
            // Integer division: width 600 gives 10 / 7 = 1 px, and any width under 420 gives 0, a
            // hairline.
            this.strokePaint.setStrokeWidth(strokeWidth / 7);

            // With width 600, strokeWidth is 10 and the ring radius is 300 - 100 = 200 px. The
            // ring is centred on the view and sized from width alone, so a view shorter than the
            // ring clips it.
            int radius = mid_x - (strokeWidth * 10);

            // The bounds form a square of side 2 * radius around the view centre, so each arc
            // stays circular.
            this.bounds.set((mid_x - radius), (mid_y - radius), (mid_x + radius), mid_y + radius);
            // drawArc angles run clockwise from the 3 o'clock position. The four arcs cover 10-70,
            // 100-160, 190-250 and 280-340 degrees, which leaves gaps centred on 85, 175, 265 and
            // 355.
            this.canvas.drawArc(this.bounds, 10.0F, 60.0F, false, this.strokePaint);
            this.canvas.drawArc(this.bounds, 100.0F, 60.0F, false, this.strokePaint);
            this.canvas.drawArc(this.bounds, 190.0F, 60.0F, false, this.strokePaint);
            this.canvas.drawArc(this.bounds, 280.0F, 60.0F, false, this.strokePaint);

            // The dots reuse the same paint and color, switched to a fill.
            this.strokePaint.setStyle(Paint.Style.FILL);

            // dots at 9, 71, 99, 161, 189, 251, 279 and 341 degrees
            double ringRadius = radius;
            double centerX = mid_x;
            // With y pointing down, Math.cos and Math.sin trace angles clockwise just as drawArc
            // does, so each dot lands 1 degree outside an arc end, for example at 9 degrees, just
            // before the arc that starts at 10.
            double angle = 0.15707963267948966;
            double cos = Math.cos(angle);
            // The cast truncates toward zero: width 600 gives radius 200, so 9 degrees gives x =
            // 300 + 197.5 → 497, and with mid_y 100, y = 100 + 31.3 → 131.
            int x = (int) (centerX + ringRadius * cos);
            double centerY = mid_y;
            double sin = Math.sin(angle);
            int y = (int) (centerY + ringRadius * sin);
            // The dot radius is half a unit, 5 px for width 600.
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            angle = 1.239183768915974;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            angle = 1.7278759594743864;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);


            angle = 2.8099800957108703;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);


            angle = 3.2986722862692828;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);


            angle = 4.380776422505767;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);


            angle = 4.869468613064179;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);


            angle = 5.951572749300663;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            // On the build pass the new bitmap is shown at once, and the return skips the replay
            // below.
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
            return;
        }

        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the bitmap is cleared; bounds is reset from the new size on the next build.
        this.bitmap = null;
    }


    public WeatherMiddleView(Context ctx, String colorHex) {
        super(ctx);
        this.bounds = new RectF();
        this.colorHex = colorHex;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }
}
