/*
 * Builds a tab-shaped outline and two left-pointing chevrons into an ARGB_4444 bitmap, then only
 * copies that bitmap until onSizeChanged drops it. Every shape uses one Paint set to the same
 * stroke style, color and a width of margin/4, where margin = width/60. One Path is reused and
 * reset between shapes.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Outline of a rounded back-pointing tab with two chevrons, stroked in colorHex and cached on the
 * first draw at each size.
 */
public class HomeClicksView extends RelativeLayout {

    Paint paint;
    Path path;
    Canvas cacheCanvas;
    /**
     * Overwritten by the only constructor.
     */
    String colorHex = "00FF00";
    Bitmap cacheBitmap;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public HomeClicksView(Context context, String colorHex) {
        super(context);
        cacheBitmap=null;
        cacheCanvas= null;
        this.colorHex=colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int width=getWidth();
        int height=getHeight();
        // Example: a width of 600 gives margin 10 and a stroke width of 10/4 = 2. Below 240 px the
        // stroke width becomes 0, which Android draws as a hairline.
        int margin=width/60;

        // Render once into a cached bitmap, then reuse it
        if((width!=0)&&(height!=0))
        {
            if(cacheBitmap == null) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#"+ colorHex));
                paint.setStrokeWidth(margin/4);
                path.reset();
                // Tab outline traced for a 600 × 300 view: (600,30) → (450,30) → (200,75) →
                // (20,75) → (20,225) → (200,225) → (450,270) → (600,270). A quadratic curve with
                // control point (450,150) then leads back to (600,30).
                path.moveTo(width, height/10);
                path.lineTo(width-width/4, height/10);
                path.lineTo(width/3, height/4);
                path.lineTo(2*margin, height/4);
                path.lineTo(2*margin, height-height/4);
                path.lineTo(width/3, height-height/4);
                path.lineTo(width-width/4, height-height/10);
                path.lineTo(width, height-height/10);
                // The curve's midpoint sits at x = 0.25·600 + 0.5·450 + 0.25·600 = 525. The right
                // edge therefore bows inward to 7/8 of the width instead of following the view
                // edge.
                path.quadTo((width*3)/4,(height/2), width,(height/10));
                cacheCanvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#"+ colorHex));
                paint.setStrokeWidth(margin/4);
                path.reset();
                // Outer chevron for a 600 × 300 view: its arms end at (450,90) and (450,210) and
                // meet at the tip (350,150).
                path.moveTo(width-width/3+5*margin, height/2-height/5);
                path.lineTo(width-width/2+5*margin, height/2);
                path.lineTo(width-width/3+5*margin, height/2+height/5);
                cacheCanvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#"+ colorHex));
                paint.setStrokeWidth(margin/4);
                path.reset();
                // Inner chevron for a 600 × 300 view: its arms end at (300,100) and (300,200),
                // with the tip at (200,150), 150 px left of the outer tip.
                path.moveTo(width-width/2, height/2-height/6);
                path.lineTo(width/3, height/2);
                path.lineTo(width-width/2, height/2+height/6);
                cacheCanvas.drawPath(path, paint);
                canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
            }
            else
            {
                canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cacheBitmap = null;
    }
}
