/*
 * Wraps one bitmap in a clamped shader and, on each draw, recomputes the shader's matrix from the
 * current bounds. The bitmap is then painted through a circle, so only the scaled, centred part
 * inside the circle shows. Alpha and colour filter changes go to the shared paint and trigger a
 * redraw. The intrinsic size reports the bitmap's own dimensions.
 */
package com.cyroza.nextgenerationlauncher.musicplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap (the album art) as a circle filling the drawable's bounds: the largest circle
 * that fits, centred, with the bitmap scaled to cover it.
 */
public class RoundImage extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final BitmapShader mShader;

    public RoundImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(mShader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // Scale so the bitmap covers the whole circle; the shorter side fits the diameter.
        float diameter = Math.min(bounds.width(), bounds.height());
        // For example, bounds of 200 x 100 and a 400 x 300 bitmap give a diameter of 100 and a
        // scale of 1/3, so the bitmap is drawn at about 133 x 100.
        float scale = diameter / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The translation is applied after scaling, so the offsets use scaled sizes and put the
        // bitmap's centre on the circle's centre. In the example that is cx - 66.7 and cy - 50.
        matrix.postTranslate(cx - mBitmap.getWidth() * scale / 2f, cy - mBitmap.getHeight() * scale / 2f);
        // The matrix is set on every draw, so a change of bounds takes effect on the next draw.
        mShader.setLocalMatrix(matrix);
        canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (mPaint.getAlpha() != alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area outside the circle is left transparent, so the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }
}
