/*
 * Paints a ringed disc into a cached bitmap: a translucent colored disc with a solid colored rim,
 * and inside it a black disc with its own colored rim. onDraw builds the bitmap on its first call
 * at each non-zero size, switching the style and color of the shared strokePaint between steps,
 * and then copies the bitmap to the screen canvas. onSizeChanged drops the bitmap so the next draw
 * rebuilds it at the new size.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

public class MusicButtonsView
        extends RelativeLayout {
    Bitmap bitmap = null;
    Canvas canvas = null;
    String colorHex = "00FF00";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path;
    Paint strokePaint;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer unit from width: width 600 gives 10, and any width under 60 gives 0.
        int strokeWidth = width / 60;
        int half_width = width / 2;
        int half_height = height / 2;
        if (width != 0) {
            if (height == 0) {
                return;
            }
            // This is built once per size, like the other cached views, and later draws only
            // replay the bitmap.
            if (this.bitmap == null) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                // This Canvas targets the bitmap, unlike the onDraw parameter it shadows, which
                // targets the screen.
                this.canvas = new Canvas(this.bitmap);
                this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.strokePaint.setStyle(Paint.Style.FILL);
                // "#99" puts an alpha byte in front of colorHex, so colorHex must be exactly six
                // hex digits here; eight digits would make a ten-digit string that parseColor
                // rejects.
                this.strokePaint.setColor(Color.parseColor("#99" + this.colorHex));
                // Width 600 gives radius 300 - 10 = 290.
                int radius = half_width - strokeWidth;
                float x = half_width;
                this.canvas.drawCircle(x, half_height, radius, this.strokePaint);
                this.strokePaint.setStyle(Paint.Style.STROKE);
                // strokeWidth / 2 uses integer division, so strokeWidth 10 gives a 5 px rim.
                this.strokePaint.setStrokeWidth(strokeWidth / 2);
                this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
                this.canvas.drawCircle(x, half_height, radius, this.strokePaint);
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setColor(Color.parseColor("#000000"));
                // Width 600 gives an inner radius of 290 - 100 = 190.
                float innerRadius = radius - strokeWidth * 10;
                // The opaque black disc is drawn over the translucent one, so only an outer band
                // of about strokeWidth * 10 keeps the tint. Swapping these steps would hide the
                // black centre.
                this.canvas.drawCircle(x, half_height, innerRadius, this.strokePaint);
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setStrokeWidth(strokeWidth / 2);
                this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
                this.canvas.drawCircle(x, half_height, innerRadius, this.strokePaint);
                // The first build shows the bitmap immediately, and the return skips the replay
                // below.
                canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
                return;
            }
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next onDraw rebuilds the bitmap from scratch at the new size.
        this.bitmap = null;
    }


    public MusicButtonsView(Context ctx, String colorHex) {
        super(ctx);
        this.colorHex = colorHex;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }
}
