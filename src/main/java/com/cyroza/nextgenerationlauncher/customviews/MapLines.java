/*
 * Renders a circle crossed by two families of parallel chords, one horizontal and one vertical, in
 * the stroke color passed to the constructor. onDraw builds the picture into a Canvas held in a
 * field that wraps the cached bitmap, then copies that bitmap to the screen canvas. onSizeChanged
 * nulls the bitmap so that the next onDraw rebuilds it at the new size. The stroke Paint is
 * reconfigured on each rebuild, and colorHex is read only at those times.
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

/**
 * Draws a static radial grid into an offscreen bitmap once per size and replays that bitmap on
 * later draws, so the geometry is redrawn only after a size change.
 */
public class MapLines
        extends RelativeLayout {
    Bitmap bitmap = null;
    Canvas canvas = null;
    String colorHex = null;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path;
    Paint strokePaint;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // strokeWidth is a size unit taken from width alone, using integer division: width 600
        // gives 10. Below 60 px it is 0, so every stroke width derived from it is 0, which Android
        // draws as a hairline.
        int strokeWidth = width / 60;
        int half_width = width / 2;
        int half_height = height / 2;
        // A zero width or height skips drawing entirely, which also keeps Bitmap.createBitmap from
        // being called with a zero dimension, which it rejects.
        if (width != 0) {
            if (height == 0) {
                return;
            }
            // The bitmap is built on the first draw at each real size (onSizeChanged clears it),
            // so a later color change will not show.
            if (this.bitmap == null) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                // this.canvas draws into the bitmap, while the onDraw parameter of the same name
                // is the screen; the build steps must target the field and the final copy must
                // target the parameter.
                this.canvas = new Canvas(this.bitmap);
                this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.strokePaint.setDither(true);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // Integer division again: strokeWidth 10 gives a 3 px line.
                this.strokePaint.setStrokeWidth(strokeWidth / 3);
                this.strokePaint.setStyle(Paint.Style.STROKE);
                // Color.parseColor throws IllegalArgumentException unless colorHex is 6 or 8 hex
                // digits; a null colorHex becomes "#null" and also throws.
                this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
                // Width 600 gives radius 300 - 20 = 280. The circle is centred on the view but
                // sized from width only, so a view shorter than 2 * radius clips it.
                int radius = half_width - strokeWidth * 2;
                this.path.reset();
                // Screen y grows downward, so angles run clockwise and 270 degrees is the top. The
                // points at 270 + 5j and 270 - 5j share y = cy - r * cos(5j) and mirror in x, so
                // each chord is horizontal: j = 0 is a zero-length point at the top, j = 18 is the
                // full diameter through the centre, and j = 34 (170 degrees) lies about 0.985 r
                // below the centre.
                for (int j = 0; j < 35; j++) {
                    double startDegrees = (j * 5) + 270;
                    double startRadians = startDegrees * Math.PI / 180.0D;
                    double startRadius = radius;
                    double centerX = half_width;
                    double startCos = Math.cos(startRadians);
                    float x_1 = (float) (centerX + startCos * startRadius);
                    double centerY = half_height;
                    double startSin = Math.sin(startRadians);
                    float y_1 = (float) (centerY + startSin * startRadius);
                    double endDegrees = 270 - j * 5;
                    double endRadians = endDegrees * Math.PI / 180.0D;
                    double endRadius = radius;
                    double endCos = Math.cos(endRadians);
                    float x_2 = (float) (centerX + endCos * endRadius);
                    double endSin = Math.sin(endRadians);
                    float y_2 = (float) (centerY + endSin * endRadius);
                    this.canvas.drawLine(x_1, y_1, x_2, y_2, this.strokePaint);
                }
                // This is the same pattern turned a quarter turn, using 180 + 5n and 180 - 5n, so
                // the chords are symmetric about the horizontal axis.
                for (int n = 0; n < 35; n++) {
                    // Here x = cx - r * cos(5n) for both ends: n = 0 is a point at the left edge
                    // of the circle, n = 18 is the vertical diameter, and n = 34 is close to the
                    // right edge.
                    double startDegrees = (n * 5) + 180;
                    double startRadians = startDegrees * Math.PI / 180.0D;
                    double startRadius = radius;
                    double centerX = half_width;
                    double startCos = Math.cos(startRadians);
                    float x_1 = (float) (centerX + startCos * startRadius);
                    double centerY = half_height;
                    double startSin = Math.sin(startRadians);
                    float y_1 = (float) (centerY + startSin * startRadius);
                    double endDegrees = 180 - n * 5;
                    double endRadians = endDegrees * Math.PI / 180.0D;
                    double endRadius = radius;
                    double endCos = Math.cos(endRadians);
                    float x_2 = (float) (centerX + endCos * endRadius);
                    double endSin = Math.sin(endRadians);
                    float y_2 = (float) (centerY + endSin * endRadius);
                    this.canvas.drawLine(x_1, y_1, x_2, y_2, this.strokePaint);
                }
                // The rim is drawn after the chords with the same paint, so it covers the chord
                // ends.
                this.canvas.drawCircle(half_width, half_height, radius, this.strokePaint);
                // On the build pass the fresh bitmap is shown at once, and the return keeps it
                // from being drawn a second time below.
                canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
                return;
            }
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the bitmap reference is cleared; the stale Canvas field is replaced on the next
        // build.
        this.bitmap = null;
    }


    public MapLines(Context ctx, String colorHex) {
        super(ctx);
        this.colorHex = colorHex;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }
}
