package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.Util;

/**
 * The background wallpaper, drawn in the view's own size. Wallpaper n (1..15) is a dark field with
 * one solid shape in the theme colour: the shape is picked by (n - 1) % 5 (circle, square,
 * triangle, diamond, hexagon) and its shade by (n - 1) / 5 (half, a third, a fifth of the
 * colour's alpha, so text over it stays readable), so every number looks different. Before setWallPaper only the dark field shows.
 */
public class WallPaperView extends RelativeLayout {

    private static final int BACKGROUND_COLOR = Color.parseColor("#121212");
    private static final float[] SHADES = {0.5f, 0.35f, 0.2f};

    private int wallpaperNumber = 0;
    private String colorHex = "00FF00";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    // Preview of wallpaper n in the theme colour saved in the preferences.
    public WallPaperView(Context context, int n) {
        super(context);
        // Without this the ViewGroup skips onDraw, and even the dark field would not show.
        setWillNotDraw(false);
        wallpaperNumber = n;
        // The fallback matches the field default, so a missing preference gives green.
        colorHex = Util.getSharedPreferences(context).getString("THEME_COLOR", "00FF00");
    }

    public WallPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setWallPaper(int n, String themeHex) {
        wallpaperNumber = n;
        colorHex = themeHex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(BACKGROUND_COLOR);
        // Any number below 1, including the default 0, leaves only the dark field.
        if (wallpaperNumber < 1 || width == 0 || height == 0) {
            return;
        }
        // Numbers above 15 wrap around, so 16 draws like 1 and 20 like 5.
        int index = (wallpaperNumber - 1) % 15;
        // colorHex holds hex digits without '#'. A malformed value makes parseColor throw
        // IllegalArgumentException.
        int color = Color.parseColor("#" + colorHex);
        // An opaque colour (alpha 255) on wallpaper 7 gets 255 * 0.35 = 89.
        int alpha = (int) (Color.alpha(color) * SHADES[index / 5]);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));

        float cx = width / 2f;
        float cy = height / 2f;
        // Example: a 1080 x 1920 view gives a shape 324 px from centre to edge.
        float r = Math.min(width, height) * 0.3f;
        path.reset();
        // The circle and square draw directly and return. Only the path shapes reach close and
        // drawPath below.
        switch (index % 5) {
            case 0:
                canvas.drawCircle(cx, cy, r, paint);
                return;
            case 1:
                canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
                return;
            case 2:
                path.moveTo(cx, cy - r);
                path.lineTo(cx + r, cy + r * 0.8f);
                path.lineTo(cx - r, cy + r * 0.8f);
                break;
            case 3:
                // The diamond is 1.2 radii tall but only 1 radius wide.
                path.moveTo(cx, cy - r * 1.2f);
                path.lineTo(cx + r, cy);
                path.lineTo(cx, cy + r * 1.2f);
                path.lineTo(cx - r, cy);
                break;
            default:
                for (int i = 0; i < 6; i++) {
                    // Starting at -90° puts the first vertex straight above the centre, with the
                    // rest every 60°.
                    double angle = Math.toRadians(60 * i - 90);
                    float x = cx + (float) (r * Math.cos(angle));
                    float y = cy + (float) (r * Math.sin(angle));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
