/*
 * Renders a fixed decoration into an ARGB_4444 bitmap on the first onDraw after each size change,
 * then only blits that bitmap. The decoration is four arcs on a ring, eight dots beside the arc
 * ends and four triangles near the view's edges. onSizeChanged clears the bitmap, and the null
 * check in onDraw is what triggers the rebuild. Every measure scales from n = width / 60.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Draws a ring of four short arcs, eight dots and four edge triangles once per size into an
 * offscreen bitmap, then reuses that bitmap on later draws.
 */
public class WeatherMiddleViewTwo extends RelativeLayout {
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	RectF arcBounds;
	Paint paint;
	Path path;
	/**
	 * Six hex digits without "#". onDraw prepends "#" for opaque paint and "#99" for translucent
	 * fills, and Color.parseColor throws IllegalArgumentException if either result is not a valid
	 * colour.
	 */
	String color = "00FF00";

	public WeatherMiddleViewTwo(Context context, String colorHex) {
		super(context);
		color = colorHex;
		arcBounds = new RectF();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		// With w = 1080, n = 18. Below 60 px of width n is 0, which gives hairline strokes and
		// zero-radius dots.
		int n = w / 60;
		int cx = w / 2;
		int cy = h / 2;
		// A zero-sized view draws nothing, since Bitmap.createBitmap rejects a zero width or
		// height.
		if (w == 0 || h == 0) {

		} else if (cacheBitmap == null) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);

			cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#" + color));
			// Integer division, so n = 18 gives a 2 px stroke.
			paint.setStrokeWidth(n / 7);
			// The radius depends on width alone: w = 1080 gives r = 540 - 108 = 432.
			int r = cx - n * 6;
			arcBounds.set(cx - r, cy - r, cx + r, cy + r);
			// Android angles run clockwise from 3 o'clock, so each 30-degree sweep is centred on
			// 0, 90, 180 or 270 degrees; this first one spans 345 to 15.
			cacheCanvas.drawArc(arcBounds, 345, 30, false, paint);
			cacheCanvas.drawArc(arcBounds, 75, 30, false, paint);
			cacheCanvas.drawArc(arcBounds, 165, 30, false, paint);
			cacheCanvas.drawArc(arcBounds, 255, 30, false, paint);

			// Each dot sits one degree outside an arc end (16 beside 15, 74 beside 75, and so on),
			// with radius n / 2 and coordinates truncated to int; at 16 degrees with r = 432, x =
			// 540 + 415 = 955.
			paint.setStyle(Style.FILL);
			cacheCanvas.drawCircle(
					(int) (cx + r * Math.cos(Math.PI * 16 / 180)),
					(int) (cy + r * Math.sin(Math.PI * 16 / 180)), n / 2, paint);
			cacheCanvas.drawCircle(
					(int) (cx + r * Math.cos(Math.PI * 74 / 180)),
					(int) (cy + r * Math.sin(Math.PI * 74 / 180)), n / 2, paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 106 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 106 / 180)), n / 2,
							paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 164 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 164 / 180)),
							n / 2, paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 196 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 196 / 180)),
							n / 2, paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 254 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 254 / 180)),
							n / 2, paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 286 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 286 / 180)),
							n / 2, paint);
			cacheCanvas
					.drawCircle((int) (cx + r
							* Math.cos(Math.PI * 344 / 180)),
							(int) (cy + r
									* Math.sin(Math.PI * 344 / 180)),
							n / 2, paint);
			// top
			paint.setStyle(Style.FILL);
			// Translucent fill (alpha 0x99) goes down first, then the same path is stroked opaque
			// at width n / 6 on top, so the outline is not hidden by the fill.
			paint.setColor(Color.parseColor("#99" + color));
			path.reset();
			// The apex is 3.5n from the top edge and the base is at 4.5n, 2n wide, so the triangle
			// points outward; n = 18 gives an apex at y 63 and a base at y 81.
			path.moveTo(cx, n * 7 / 2);
			path.lineTo(cx - n, n * 9 / 2);
			path.lineTo(cx + n, n * 9 / 2);
			path.close();
			cacheCanvas.drawPath(path, paint);
			paint.setStrokeWidth(n / 6);
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#" + color));
			cacheCanvas.drawPath(path, paint);
			// bottom
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor("#99" + color));
			path.reset();
			// Mirror of the top triangle, measured up from the bottom edge h.
			path.moveTo(cx, h - n * 7 / 2);
			path.lineTo(cx - n, h - n * 9 / 2);
			path.lineTo(cx + n, h - n * 9 / 2);
			path.close();
			cacheCanvas.drawPath(path, paint);
			paint.setStrokeWidth(n / 6);
			paint.setColor(Color.parseColor("#" + color));
			paint.setStyle(Style.STROKE);
			cacheCanvas.drawPath(path, paint);
			// left
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor("#99" + color));
			path.reset();
			// The same shape turned sideways, measured from the left edge at height cy.
			path.moveTo(n * 7 / 2, cy);
			path.lineTo(n * 9 / 2, cy - n);
			path.lineTo(n * 9 / 2, cy + n);
			path.close();
			cacheCanvas.drawPath(path, paint);
			paint.setStrokeWidth(n / 6);
			paint.setColor(Color.parseColor("#" + color));
			paint.setStyle(Style.STROKE);
			cacheCanvas.drawPath(path, paint);
			// right
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor("#99" + color));
			path.reset();
			// Mirror of the left triangle, measured in from the right edge w.
			path.moveTo(w - n * 7 / 2, cy);
			path.lineTo(w - n * 9 / 2, cy - n);
			path.lineTo(w - n * 9 / 2, cy + n);
			path.close();
			cacheCanvas.drawPath(path, paint);
			paint.setStrokeWidth(n / 6);
			paint.setColor(Color.parseColor("#" + color));
			paint.setStyle(Style.STROKE);
			cacheCanvas.drawPath(path, paint);
			// The frame that builds the cache also draws it, so the first visible frame is not
			// blank.
			canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		} else {
			canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Dropping the bitmap makes the next onDraw rebuild it at the new size.
		cacheBitmap = null;
	}

}
