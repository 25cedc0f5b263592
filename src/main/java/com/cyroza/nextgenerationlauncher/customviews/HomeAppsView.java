/*
 * Sizes its ring from the view width alone: the radius is width/2 - 3 margins, with margin =
 * width/60, and the ring is stroked margin px wide in colorHex. onDraw builds the ring into an
 * ARGB_4444 bitmap while cacheBitmap is null and otherwise copies that bitmap; onSizeChanged drops
 * it. Of the three constructors, only the one taking a color string sets colorHex.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Draws a single circular ring centered in the view, cached as a bitmap on the first draw at each
 * size.
 */
public class HomeAppsView extends RelativeLayout {
    Paint paint;
    Path path;
    Context context;
    String colorHex;
    Canvas cacheCanvas;
    /**
     * Allocated in every constructor and refilled on each rebuild.
     */
    RectF bounds;
    Bitmap cacheBitmap;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        int margin=width/60;
        int midX = width/2;
        int midY = height/2;
        // Render once into a cached bitmap, then reuse it
        if((width!=0)&&(height!=0))
        {
            if(cacheBitmap == null) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(margin);
                // Example: width 600 and height 400 give margin 10, midX 300 and r 270. The 10 px
                // stroke reaches 275 px from the center, which fits horizontally, but the ring is
                // clipped top and bottom because height/2 is only 200.
                int r = midX - (margin * 3);
                paint.setColor(Color.parseColor("#" + colorHex));
                bounds.set(midX - r,midY - r,midX + r,midY + r);
                // A 0 to 360 degree sweep with useCenter false draws the full ring with no radial
                // lines.
                cacheCanvas.drawArc(bounds,0,360,false,paint);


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

    public HomeAppsView(Context context, String colorHex) {
        super(context);
        cacheBitmap=null;
        cacheCanvas= null;
        this.context=context;
        this.colorHex=colorHex;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    /**
     * Constructor used when inflating from layout attributes; it leaves colorHex null.
     */
    public HomeAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public HomeAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

}
