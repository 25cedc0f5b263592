/*
 * Builds a dialog-button frame into an off-screen ARGB_4444 bitmap the first time onDraw runs with
 * a non-zero size and a null cacheBitmap, then only copies that bitmap to the screen canvas. Every
 * length scales from margin = width/40. One Paint and one Path are reconfigured for each shape in
 * turn, so each drawPath call relies on the style and color set just before it.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * Draws a translucent fill with a colored outline and two corner brackets, all rendered into a
 * cached bitmap sized to the view, once per size.
 */
public class DialogButtonView extends RelativeLayout {
    Paint paint;
    Path path;
    Canvas cacheCanvas;
    String colorHex;
    Bitmap cacheBitmap;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DialogButtonView(Context context, String colorHex) {
        super(context);
        cacheBitmap=null;
        cacheCanvas= null;
        this.colorHex=colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        // Integer division: a width of 400 gives margin 10 and a stroke width of 10/6 = 1. Views
        // narrower than 40 px get margin 0, which collapses the corner cuts onto the corners.
        int margin=width/40;
        // Render once into a cached bitmap, then reuse it
        if((width!=0)&&(height!=0))
        {
            // onSizeChanged clears the cache, so a later size change rebuilds it at the new size.
            if(cacheBitmap == null) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setStrokeWidth(margin/6);
                paint.setStyle(Paint.Style.FILL);
                // The 4D prefix becomes the alpha byte of an #AARRGGBB string, about 30% opacity.
                // colorHex must therefore be exactly six hex digits, or parseColor throws
                // IllegalArgumentException.
                paint.setColor(Color.parseColor("#4D" + colorHex));
                path.reset();
                // The outline runs clockwise from the end of the top-left cut: along the top edge,
                // down the right side to a cut at the bottom-right, along the bottom edge, up the
                // left side and back to the start. Only these two corners are chamfered, each by
                // 2.5 margins.
                path.moveTo(margin*3, margin/2);

                path.lineTo(width-margin/2, margin/2);
                path.lineTo(width-margin/2, margin);
                path.lineTo(width-margin/2, height/3);
                path.lineTo(width-margin/2, height-margin*3);
                path.lineTo(width-margin*3, height-margin/2);
                path.lineTo(margin/2, height-margin/2);

                path.lineTo(margin/2, margin*3);
                path.lineTo(margin*3, margin/2);
                cacheCanvas.drawPath(path, paint);


                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#" + colorHex));

                cacheCanvas.drawPath(path, paint);

                //draw cutting
                path.reset();
                // Top-right bracket: it runs along y = margin from three quarters across to width
                // - margin, then down to 3 margins. This keeps it inside the outline, which runs
                // at margin/2.
                path.moveTo(width-width/4, margin);

                path.lineTo(width-margin, margin);
                path.lineTo(width-margin, margin*3);
                cacheCanvas.drawPath(path, paint);

                path.reset();
                path.moveTo(width/4, height-margin);
                path.lineTo(margin, height-margin);
                path.lineTo(margin, height-margin*3);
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
