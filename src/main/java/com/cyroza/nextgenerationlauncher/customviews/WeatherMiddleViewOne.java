/*
 * Draws a full thin ring with two clusters of three dots, one at the top and one at the bottom,
 * into a cached bitmap. onDraw builds the bitmap when it is null and otherwise replays it;
 * onSizeChanged clears it so that the next draw rebuilds it. The ring is centred on the view, with
 * a radius taken from width alone.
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

public class WeatherMiddleViewOne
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
            // Integer division: width 600 gives a 1 px ring, and widths under 420 give 0, a
            // hairline.
            this.strokePaint.setStrokeWidth(strokeWidth / 7);

            // Width 600 gives radius 300 - 80 = 220; a view shorter than 440 px clips the ring at
            // top and bottom.
            int radius = mid_x - (strokeWidth * 8);
            this.bounds.set((mid_x - radius), (mid_y - radius), (mid_x + radius), mid_y + radius);
            // A 360-degree sweep with useCenter false strokes a closed circle.
            this.canvas.drawArc(this.bounds, 0.0F, 360.0F, false, this.strokePaint);


            this.strokePaint.setStyle(Paint.Style.FILL);

            // dots at 270, 260, 250, 90, 80 and 70 degrees
            double ringRadius = radius;
            double centerX = mid_x;
            // Angles run clockwise on screen, so 270 degrees is the top dot, and the 260 and 250
            // degree dots step left of it along the rim.
            double angle = 4.71238898038469;
            double cos = Math.cos(angle);
            int x = (int) (centerX + ringRadius * cos);
            double centerY = mid_y;
            double sin = Math.sin(angle);
            int y = (int) (centerY + ringRadius * sin);
            // Dots are filled circles of half a unit, 5 px for width 600.
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            angle = 4.537856055185257;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            // For width 600 and mid_y 300, 250 degrees gives x = 300 - 75.2 → 224 and y = 300 -
            // 206.7 → 93 after the int cast.
            angle = 4.363323129985823;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            // 90 degrees is the bottom of the ring, and the 80 and 70 degree dots step toward the
            // right.
            angle = 1.5707963267948966;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            angle = 1.3962634015954636;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            angle = 1.2217304763960306;
            cos = Math.cos(angle);
            x = (int) (centerX + ringRadius * cos);
            sin = Math.sin(angle);
            y = (int) (centerY + ringRadius * sin);
            this.canvas.drawCircle(x, y, strokeWidth / 2, this.strokePaint);

            // The first build shows the bitmap at once, and the return keeps it from being drawn
            // twice.
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
            return;
        }

        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the bitmap makes the next onDraw recompute the radius and dots for the new
        // width.
        this.bitmap = null;
    }


    public WeatherMiddleViewOne(Context ctx, String colorHex) {
        super(ctx);
        this.bounds = new RectF();
        this.colorHex = colorHex;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }
}
