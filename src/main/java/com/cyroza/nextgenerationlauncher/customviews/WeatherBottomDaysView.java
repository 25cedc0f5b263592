/*
 * Draws a strip with two slanted divider lines, a short arc near the top centre, and three day
 * labels curved along an arc, all into one cached bitmap. Both arcs belong to circles centred five
 * view-heights below the top, so only their crests show, as gentle curves. The labels come from
 * the SharedPreferences passed in, with fallback strings, and are read only while the bitmap is
 * built, so a later preference change appears only after the next size change. strokePaint and
 * arcPath are shared and are reconfigured or reset between steps.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.AppConstant;

public class WeatherBottomDaysView
        extends RelativeLayout {
    Bitmap bitmap = null;
    Canvas canvas = null;
    String colorHex = "00FF00";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds;
    Path arcPath;
    Paint strokePaint;
    SharedPreferences prefs;
    Typeface typeface;


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int view_width = getWidth();
        int height = getHeight();
        // Integer unit from width: width 600 gives 10.
        int strokeWidth = view_width / 60;

        int mid_x = view_width / 2;
        // For height 80 the circle centre is at y 400, well below the view.
        int base_y = (height * 5);
        if (view_width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }

        if (this.bitmap == null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Bitmap.createBitmap runs only after the zero checks above, since it rejects a zero
            // dimension.
            this.bitmap = Bitmap.createBitmap(view_width, height, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            // lines
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(strokeWidth / 4);
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));

            // Both dividers are added to the same path without a reset, so the second drawPath
            // strokes the first line again along with the second. The reset before them drops the
            // last label arc of an earlier build.
            this.arcPath.reset();
            // For a 600 x 80 view this divider runs from (120,0) to (200,80).
            this.arcPath.moveTo(view_width / 5, 0);
            this.arcPath.lineTo(view_width / 3, height);

            this.canvas.drawPath(this.arcPath, this.strokePaint);

            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(strokeWidth / 4);
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));

            // Mirror image of the first divider: for width 600 it runs from (480,0) to (400,80).
            this.arcPath.moveTo(view_width - view_width / 5, 0);
            this.arcPath.lineTo((view_width - view_width / 3), height);

            this.canvas.drawPath(this.arcPath, this.strokePaint);

            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(strokeWidth / 4);
            // For height 80 this radius is 320 + 10 = 330 px.
            int radius = ((height * 4) + (height / 8));
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));
            this.bounds.set(mid_x - radius, base_y - radius, mid_x + radius, base_y + radius);
            // The arc runs clockwise from -108 to -74 degrees, crossing the top at -90, where y =
            // 400 - 330 = 70 for height 80; its ends dip slightly lower.
            this.canvas.drawArc(this.bounds, -108.0F, 34.0F, false, this.strokePaint);

            // text

            radius = ((height * 4) + (height / 15));

            // The label circle uses radius 4h + h/15, which is 320 + 5 = 325 for height 80, so its
            // crest sits at y 75, just below the short arc.
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(strokeWidth / 4);
            this.strokePaint.setColor(Color.parseColor("#" + this.colorHex));


            this.bounds.set(mid_x - radius, base_y - radius, mid_x + radius, base_y + radius);
            // From here the paint draws text: a white fill, centred on each label path, in the
            // given typeface.
            this.strokePaint.setStyle(Paint.Style.FILL);
            this.strokePaint.setColor(Color.parseColor("#FFFFFF"));
            this.strokePaint.setTextAlign(Paint.Align.CENTER);
            this.strokePaint.setStrokeWidth(strokeWidth / 15);
            // Text size is three units: width 600 gives 30 px.
            this.strokePaint.setTextSize((strokeWidth * 6) / 2);

            this.strokePaint.setTypeface(typeface);

            // getString returns the fallback when the key is absent.
            String text = prefs.getString(AppConstant.DAY_FOUR, "wed");
            this.arcPath.reset();
            // addArc appends to the path, so the reset before each label keeps exactly one
            // 10-degree segment per label; the spans are -95 to -105, -85 to -95 and -73 to -83
            // degrees. The vOffset of strokeWidth * 3 moves each label off its path by three
            // units.
            this.arcPath.addArc(this.bounds, -95.0F, -10.0F);
            this.canvas.drawTextOnPath(text, this.arcPath, 0.0F, strokeWidth * 3, this.strokePaint);
            text = prefs.getString(AppConstant.DAY_FIVE, "thu");
            this.arcPath.reset();
            this.arcPath.addArc(this.bounds, -85.0F, -10.0F);
            this.canvas.drawTextOnPath(text, this.arcPath, 0.0F, strokeWidth * 3, this.strokePaint);
            text = prefs.getString(AppConstant.DAY_SIX, "fri");
            this.arcPath.reset();
            this.arcPath.addArc(this.bounds, -73.0F, -10.0F);
            // This label is also shifted one unit along its path by the hOffset.
            this.canvas.drawTextOnPath(text, this.arcPath, strokeWidth, strokeWidth * 3, this.strokePaint);

            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
            return;
        }

        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next onDraw rebuilds the bitmap and re-reads the day labels.
        this.bitmap = null;
    }


    public WeatherBottomDaysView(Context context) {
        super(context);
    }


    /**
     * This constructor creates the bounds, path and paint that onDraw uses, and stores prefs and
     * typeface for each rebuild.
     */
    public WeatherBottomDaysView(Context context, String colorHex, SharedPreferences prefs, Typeface typeface) {

        super(context);
        this.bounds = new RectF();
        this.colorHex = colorHex;
        this.prefs = prefs;
        this.typeface = typeface;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arcPath = new Path();
    }
}
