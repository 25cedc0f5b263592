package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * The icon on the home map face: one solid map pin in the theme colour, a round head over a point.
 * Its size follows the view's width.
 */
public class MapView extends RelativeLayout {

    private final String colorHex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MapView(Context context, String themeHex) {
        super(context);
        this.colorHex = themeHex;
        // ViewGroups skip onDraw by default, so without this call the pin would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (width == 0 || getHeight() == 0) {
            return;
        }
        // The pin is a sixth of the view wide: a 600 px view gives a head of radius 50 whose point
        // ends 2.5 radii below the head's centre.
        float r = width / 12f;
        // The head centre sits 1.5 radii from the top-left corner, and the point reaches 4 radii
        // down: 200 px in a 600 px view.
        float cx = r * 1.5f;
        float cy = r * 1.5f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // The base corners at (±0.8r, 0.6r) lie on the head's circle, since 0.8² + 0.6² = 1, so
        // the point meets the head without a gap.
        path.moveTo(cx - r * 0.8f, cy + r * 0.6f);
        path.lineTo(cx, cy + r * 2.5f);
        path.lineTo(cx + r * 0.8f, cy + r * 0.6f);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawOval(new RectF(cx - r, cy - r, cx + r, cy + r), paint);
    }
}
