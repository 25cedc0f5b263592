/*
 * Paints a trapezoid that spans the view's full bottom edge and narrows to the middle two thirds
 * at the top. It is filled in colorHex at about 60% alpha and outlined in the solid color. The
 * shape is built once into an ARGB_4444 bitmap, and later draws just copy that bitmap.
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

public class DockAppsView extends RelativeLayout {
    Paint paint;
    Path path;
    Canvas cacheCanvas;
    /**
     * Overwritten by the only constructor, so this default never reaches onDraw.
     */
    String colorHex="00FF00";
    Bitmap cacheBitmap;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public DockAppsView(Context context, String colorHex) {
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
        // Also used as the stroke width. A width of 600 gives a 10 px outline centered on the
        // edges, so half of it along the top and bottom edges lies outside the bitmap and is
        // clipped.
        int margin=width/60;
        // Render once into a cached bitmap, then reuse it
        if((width!=0)&&(height!=0))
        {
            // onSizeChanged clears the cache, so a resized view draws it anew.
            if(cacheBitmap == null) {

                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#99" + colorHex));

                path.reset();
                // Corners in order: bottom-left, top at width/6, top at width - width/6,
                // bottom-right. A width of 600 puts the top edge from x = 100 to x = 500.
                path.moveTo(0,height);
                path.lineTo(width/6,0);
                path.lineTo(width-width/6,0);
                path.lineTo(width,height);
                path.close();

                cacheCanvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#" + colorHex));
                paint.setStrokeWidth(margin);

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
