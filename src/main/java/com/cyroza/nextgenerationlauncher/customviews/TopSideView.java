/*
 * Fills a slanted four-sided shape that spans the view with a translucent version of the given
 * color, outlines it in the solid color, and caches the result in a bitmap. onDraw traces the
 * shape into the shared path and strokePaint when the bitmap is null, and otherwise only replays
 * the bitmap. onSizeChanged clears the bitmap and resets the path; those two steps must stay
 * together, or the next build would append a second outline.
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

public class TopSideView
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
        // Integer division: width 400 gives 6.
        int strokeWidth = width / 60;
        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }

        // The shape is drawn on the first draw at each non-zero size, and the cached bitmap is
        // reused until onSizeChanged clears it.
        if (this.bitmap == null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.strokePaint.setStyle(Paint.Style.FILL);
            // "#4D" prefixes an alpha byte, so colorHex must be six hex digits for this string to
            // parse.
            this.strokePaint.setColor(Color.parseColor("#4D" + this.colorHex));
            // The path is reset only in onSizeChanged, before each rebuild, so it always holds a
            // single outline.
            this.path.moveTo(0.0F, 0.0F);
            // For a 400 x 80 view the vertices are (0,0), (400,10), (400,80) and (0,70), so the
            // top edge falls toward the right and the bottom edge rises toward the left.
            this.path.lineTo(width, height / 8);
            this.path.lineTo(width, height);
            this.path.lineTo(0.0F, height - height / 8);
            this.path.lineTo(0.0F, 0.0F);
            this.canvas.drawPath(this.path, this.strokePaint);
            // 6 / 4 is 1 px for a 400 px width, and 0 (a hairline) below width 240.
            this.strokePaint.setStrokeWidth(strokeWidth / 4);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
            // The outline is stroked after the fill, so it sits on top of the tinted area.
            this.canvas.drawPath(this.path, this.strokePaint);
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
            return;
        }
        // Later draws reuse the bitmap, without touching path or paint.
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bitmap = null;
        this.path.reset();
    }


    public TopSideView(Context ctx, String colorHex) {
        super(ctx);
        this.colorHex = colorHex;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }
}
