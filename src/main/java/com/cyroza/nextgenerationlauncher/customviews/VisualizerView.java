/*
 * Plots a byte array as a connected line waveform that spans the view's width. updateVisualizer
 * stores the new array and invalidates the view, and onDraw turns each neighbouring pair of
 * samples into one line segment in mPoints and draws them all with a single drawLines call. Until
 * the first update, four equal samples draw a flat line.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class VisualizerView extends View {
    private byte[] mBytes;
    private float[] mPoints;
    private Rect mRect = new Rect();
    String colorHex;

    private Paint mForePaint = new Paint();

    public VisualizerView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        // Each starting sample is 121; 121 + 128 = 249, which casts to byte -7, so for height 200
        // every y is 100 + (-7 * 100) / 128 = 100 - 5 = 95.
        mBytes = new byte[4];
        mBytes[0] = 121;
        mBytes[1] = 121;
        mBytes[2] = 121;
        mBytes[3] = 121;
        init();
    }

    public void init() {

        mForePaint.setStrokeWidth(2f);
        mForePaint.setAntiAlias(true);
        mForePaint.setColor(Color.parseColor("#" + colorHex));
    }

    public void updateVisualizer(byte[] bytes) {

        // The array reference is stored as is, so changes the caller makes to it later also show
        // on the next draw.
        mBytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }
        // A null array from updateVisualizer leaves the view blank.
        if (mBytes == null) {
            return;
        }

        // The buffer grows only when it is too small, and it is never shrunk. drawLines reads only
        // the current input's points, so leftovers of an earlier, longer input are not drawn.
        if (mPoints == null || mPoints.length < mBytes.length * 4) {
            mPoints = new float[mBytes.length * 4];
        }

        mRect.set(0, 0, getWidth(), getHeight());

        for (int i = 0; i < mBytes.length - 1; i++) {
            // x uses integer math: width 300 with 4 samples gives 0, 100, 200 and 300.
            mPoints[i * 4] = mRect.width() * i / (mBytes.length - 1);
            // Adding 128 and casting back to byte flips the sign bit: a raw 0 becomes -128 and
            // plots at the top (y 0), a raw -128 becomes 0 and plots at the centre, and a raw 127
            // becomes -1, just above the centre.
            mPoints[i * 4 + 1] = mRect.height() / 2
                    + ((byte) (mBytes[i] + 128)) * (mRect.height() / 2) / 128;
            mPoints[i * 4 + 2] = mRect.width() * (i + 1) / (mBytes.length - 1);
            mPoints[i * 4 + 3] = mRect.height() / 2
                    + ((byte) (mBytes[i + 1] + 128)) * (mRect.height() / 2) / 128;
        }

        // Four floats make up one segment, so n samples give n - 1 connected segments.
        canvas.drawLines(mPoints, 0, (mBytes.length - 1) * 4, mForePaint);
    }

}
