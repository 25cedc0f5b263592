/*
 * Builds a dialog frame into an off-screen ARGB_4444 bitmap on the first draw after cacheBitmap is
 * null, then only copies that bitmap. onSizeChanged recycles and drops the bitmap so the next draw
 * rebuilds it. Layers are drawn in a fixed order: an opaque black body, its outline in colorHex,
 * bracket lines outside the side and bottom edges, and a translucent band across the top. All
 * coordinates scale from margin = width/60 with integer division, and one Paint and one Path are
 * reconfigured for each layer.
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

public class DialogView extends RelativeLayout {
    Paint paint;
    Path path;
    Canvas cacheCanvas;
    /**
     * Six RGB hex digits that are appended after "#" or after an alpha prefix. Any other content
     * makes parseColor throw IllegalArgumentException.
     */
    String colorHex;
    Bitmap cacheBitmap;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Draws in the default theme colour.
     */
    public DialogView(Context context) {
        super(context);
        cacheBitmap=null;
        cacheCanvas= null;
        this.colorHex="00FF00";
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int width=getWidth();
        int height=getHeight();
        // Example: a width of 600 gives margin 10 and an outline stroke of 600/300 = 2. Below 300
        // px the stroke width becomes 0, which Android draws as a one-pixel hairline.
        int margin=width/60;
        // Render once into a cached bitmap, then reuse it
        if((width!=0)&&(height!=0))
        {
            if(cacheBitmap == null) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#000000"));
                path.reset();

                // The body outline starts on the top edge and goes clockwise with chamfered
                // corners. It steps inward by 3 margins on each side between about height/4 and
                // the lower quarter. Along the bottom, between x = width/4 and 3·width/4, the edge
                // moves to y = height - height/12.
                path.moveTo(margin*6,0); //1

                path.lineTo(width-margin*6,0); //2
                path.lineTo(width-margin*3,margin*3); //3
                path.lineTo(width-margin*3,height/4); //4
                path.lineTo(width-margin*6,height/4+height/20); //5
                path.lineTo(width-margin*6,height-height/4-height/10); //6
                path.lineTo(width-margin*3,height-height/4-margin*7/2); //7
                path.lineTo(width-margin*3,height-margin*7); //8
                path.lineTo(width-margin*6,height-margin*3); //9

                path.lineTo(width-margin*6,height-margin*3); //10
                path.lineTo(width-margin*7, height-margin*4); //11
                path.lineTo(width-width/4, height-margin*4); //12
                path.lineTo(width-width/4-margin*2, height-height/12); //13
                path.lineTo(width/4+margin*2, height-height/12); //14
                path.lineTo(width/4, height-margin*4); //15
                path.lineTo(margin*7, height-margin*4); //16
                path.lineTo(margin*6, height-margin*3); //17
                path.lineTo(margin*3, height-margin*6); //19
                path.lineTo(margin*3, height-height/4-height/20); //20
                path.lineTo(margin*6, height-height/4-height/10); //21
                path.lineTo(margin*6, height/4+height/20); //22
                path.lineTo(margin*3, height/4); //23
                path.lineTo(margin*3, margin*3); //1
                path.close();
                // Filling in opaque black first lets the colored stroke that follows sit on top of
                // the body's edges.
                cacheCanvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width/300);
                paint.setColor(Color.parseColor("#" + colorHex));
                cacheCanvas.drawPath(path, paint);

                //Draw Corners

                path.reset();
                // Upper part of the right-side bracket. It runs down at width - 1.5 margins,
                // outside the outline's width - 3m edge, then bends inward to width - 4.5 margins
                // to follow the inset section. Integer math truncates margin*3/2, so a margin of 7
                // gives 10.
                path.moveTo(width-margin*3/2, height/6);
                path.lineTo(width-margin*3/2, height/4+margin);
                path.lineTo(width-margin*9/2, height/4+margin*4);
                path.lineTo(width-margin*9/2, height/2-margin*5);
                cacheCanvas.drawPath(path, paint);

                path.reset();
                path.moveTo(width-margin*9/2, height/2+margin*2);
                path.lineTo(width-margin*9/2, height-height/4-height/9);
                path.lineTo(width-margin*3/2, height-height/4-height/15);
                path.lineTo(width-margin*3/2, height-height/4+margin);
                cacheCanvas.drawPath(path, paint);

                //Draw bottom right
                path.reset();
                // Bottom-right trim: it starts outside the lower-right chamfer, runs along y =
                // height - 2.5 margins, then drops to height - height/17 and ends 4 margins right
                // of the center.
                path.moveTo(width-margin*7/2, height-margin*3);
                path.lineTo(width-margin*6, height - margin);
                path.lineTo(width-margin*7, height-margin*5/2);
                path.lineTo(width-width/4-margin, height-margin*5/2);
                path.lineTo(width-width/4-margin*5/2,height-height/17);
                path.lineTo(width-width/2+margin*4,height-height/17);
                cacheCanvas.drawPath(path, paint);

                //Draw bottom left
                path.reset();
                path.moveTo(margin*7/2, height-margin*3);
                path.lineTo(margin*6, height-margin);
                path.lineTo(margin*7, height-margin*5/2);
                path.lineTo(width/4+margin, height-margin*5/2);
                path.lineTo(width/4+margin*5/2,height-height/17);
                path.lineTo(width/2-margin*4,height-height/17);
                cacheCanvas.drawPath(path, paint);


                path.reset();
                // The left-side brackets mirror the right ones, using x = 1.5 and 4.5 margins.
                path.moveTo(margin*3/2, height/6);
                path.lineTo(margin*3/2, height/4+margin);
                path.lineTo(margin*9/2, height/4+margin*4);
                path.lineTo(margin*9/2, height/2-margin*5);
                cacheCanvas.drawPath(path,paint);

                path.reset();
                path.moveTo(margin*9/2, height/2+margin*2);
                path.lineTo(margin*9/2, height-height/4-height/9);
                path.lineTo(margin*3/2, height-height/4-height/15);
                path.lineTo(margin*3/2, height-height/4+margin);
                cacheCanvas.drawPath(path,paint);


                //Draw top band
                paint.setStyle(Paint.Style.FILL);
                // The 99 prefix sets alpha 0x99 (153 of 255), so the top band shows the frame
                // color at about 60% opacity over the black body.
                paint.setColor(Color.parseColor("#99" + colorHex));
                path.reset();

                // The band starts at the same top-left point as the body and hangs down to 2.5
                // margins between roughly width/5 and width - width/5.
                path.moveTo(margin*6,0); //1

                path.lineTo(width-margin*6,0);
                path.lineTo(width-margin*7,margin);
                path.lineTo(width-width/5,margin);
                path.lineTo(width-width/5-margin,margin*5/2);
                path.lineTo(width/5-margin,margin*5/2);
                path.lineTo(width/5-margin*2,margin);
                path.lineTo(width/5-margin*5,margin);
                path.close();
                cacheCanvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width/300);
                paint.setColor(Color.parseColor("#" + colorHex));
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
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);
        // Recycling frees the old pixels at once. cacheCanvas still refers to the recycled bitmap
        // until onDraw replaces it, so nothing may draw through it in between.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
    public DialogView(Context context, String colorHex) {
        super(context);
        cacheBitmap=null;
        cacheCanvas= null;
        this.colorHex=colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }
}
