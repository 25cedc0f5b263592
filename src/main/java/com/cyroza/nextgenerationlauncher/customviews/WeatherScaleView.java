/*
 * Draws a temperature dial once into an ARGB_4444 bitmap and then reuses it: concentric rings and
 * arcs, a labelled scale, tick marks and a thick arc whose length follows the stored temperature.
 * onDraw reads TEMP_UNIT and TEMP_STR from prefs only while building. "C" picks labels from -40 to
 * 40, and any other unit picks -80 to 80 at half the angle per degree. One Paint and one Path are
 * shared by every step, so each block sets the style, colour and width it needs before drawing, or
 * it inherits the previous block's settings.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.AppConstant;

/**
 * Temperature gauge, drawn once per size into a cached bitmap. Unit and value come from prefs, so
 * later changes to them are not shown until a new view is made or its size changes.
 */
public class WeatherScaleView extends RelativeLayout {
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	RectF arcBounds;
	Paint paint;
	Path path;
	String color = "00FF00";
	/**
	 * Read only inside onDraw while the cache is being built.
	 */
	SharedPreferences prefs;
	/**
	 * Applied to the scale labels only.
	 */
	Typeface typeface;

	public WeatherScaleView(Context context, String colorHex,
			SharedPreferences prefs, Typeface type) {
		super(context);
		color = colorHex;
		this.prefs = prefs;
		typeface = type;
		arcBounds = new RectF();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		// Unit for all sizes. Below 60 px of width n is 0, giving hairline strokes and zero-size
		// text.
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
			paint.setStrokeWidth(n / 6);
			// Each ring radius t1 comes from the one before. With w = 1080 and n = 18: 90, then
			// 108, 126, 126, 207, 238, 267, 300 and 237.
			int t1 = cx - n * 25;
			paint.setColor(Color.parseColor("#99" + color));
			cacheCanvas.drawCircle(cx, cy, t1, paint);
			paint.setStrokeWidth(n * 2);
			t1 = t1 * 3 / 2 - n * 3 / 2;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			// Quarter arc from 6 o'clock to 9 o'clock, because Android angles run clockwise from 3
			// o'clock.
			cacheCanvas.drawArc(arcBounds, 90, 90, false, paint);

			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#" + color));
			paint.setStrokeWidth(n / 6);
			t1 = t1 * 3 / 2 - n * 2;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			cacheCanvas.drawArc(arcBounds, 0, 360, false, paint);

			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n * 4);
			t1 = t1 * 3 / 2 - n * 7 / 2;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			// A 30-degree band from 280 to 310 degrees, 4n thick.
			cacheCanvas.drawArc(arcBounds, 280, 30, false, paint);

			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n / 4);
			t1 = t1 * 3 / 2 + n;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			// Main scale track from 0 to 266 degrees. The labels below reuse these bounds, so they
			// must be drawn before arcBounds is changed again.
			cacheCanvas.drawArc(arcBounds, 0, 266, false, paint);

			// Defaults to Celsius when unset; null or any value other than "C" falls to the else
			// branch.
			String unit = prefs.getString(AppConstant.TEMP_UNIT, "C");
			if (unit != null && unit.equals("C")) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor("#FFFFFF"));
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setStrokeWidth(n / 15);
				paint.setTextSize(n * 2);
				paint.setTypeface(typeface);
				path.reset();
				// Each label rides a short arc laid on the track, and the sign of the sweep sets
				// which way the text runs along it. Positive labels sit from 12 to 108 degrees.
				// The "0" path spans 129 to 139, centring on the fill's start near 134. Negative
				// labels sit from 157 to 256, roughly 33 degrees apart like the ticks.
				path.addArc(arcBounds, 12, -15);
				cacheCanvas.drawTextOnPath("4 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 40, -15);
				cacheCanvas.drawTextOnPath("3 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 75, -15);
				cacheCanvas.drawTextOnPath("2 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 108, -15);
				cacheCanvas.drawTextOnPath("1 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 129, 10);
				cacheCanvas.drawTextOnPath("0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 157, 20);
				cacheCanvas.drawTextOnPath("- 1 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 190, 20);
				cacheCanvas.drawTextOnPath("- 2 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 223, 20);
				cacheCanvas.drawTextOnPath("- 3 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 256, 20);
				cacheCanvas.drawTextOnPath("- 4 0", path, 0, n * 5 / 2, paint);
			} else {
				// Same layout with every value doubled, matching the d / 2 fill scale below. The
				// first label's arc here sweeps -17 rather than -15.
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor("#FFFFFF"));
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setStrokeWidth(n / 15);
				paint.setTextSize(n * 2);
				paint.setTypeface(typeface);
				path.reset();
				path.addArc(arcBounds, 12, -17);
				cacheCanvas.drawTextOnPath("8 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 40, -15);
				cacheCanvas.drawTextOnPath("6 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 75, -15);
				cacheCanvas.drawTextOnPath("4 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 108, -15);
				cacheCanvas.drawTextOnPath("2 0", path, 0, -n / 2, paint);

				path.reset();
				path.addArc(arcBounds, 129, 10);
				cacheCanvas.drawTextOnPath("0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 157, 20);
				cacheCanvas.drawTextOnPath("- 2 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 190, 20);
				cacheCanvas.drawTextOnPath("- 4 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 223, 20);
				cacheCanvas.drawTextOnPath("- 6 0", path, 0, n * 5 / 2, paint);

				path.reset();
				path.addArc(arcBounds, 256, 20);
				cacheCanvas.drawTextOnPath("- 8 0", path, 0, n * 5 / 2, paint);
			}
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n * 7 / 2);
			// Ticks on radius 238 when w = 1080: nine 0.7-degree slivers 3.5n thick, at 0, then
			// 34, then every 33 degrees up to 265.
			t1 = t1 * 3 / 2 - n * 7 / 2 - n / 2;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			cacheCanvas.drawArc(arcBounds, 0, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 34, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 67, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 100, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 133, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 166, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 199, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 232, 0.7f, false, paint);
			cacheCanvas.drawArc(arcBounds, 265, 0.7f, false, paint);

			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n / 6);
			t1 = t1 * 3 / 2 - n * 5;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			// Inner copy of the track, from 0 to 265 degrees.
			cacheCanvas.drawArc(arcBounds, 0, 265, false, paint);
			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n / 10);
			// Multiplies by 2 rather than 3/2, so w = 1080 gives 300.
			t1 = t1 * 4 / 2 - n * 13;
			arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
			cacheCanvas.drawArc(arcBounds, 0, 360, false, paint);

			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#99" + color));
			paint.setStrokeWidth(n * 7 / 2);
			// The fill ring sits 3.5n inside the full circle and matches the ticks' 3.5n width.
			t1 = t1 - n * 7 / 2;
			// TEMP_STR must hold a whole number as text; Integer.parseInt throws
			// NumberFormatException for values such as "22.5" or an empty string.
			String temp = prefs.getString(AppConstant.TEMP_STR, "22");
			// 3.32 degrees per unit, so 40 maps to 132.8 degrees.
			float d = (float) (Integer.parseInt(temp) * 3.32);
			if (unit != null && unit.equals("C")) {
				if (Integer.parseInt(temp) >= 0
						&& Integer.parseInt(temp) <= 40) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					// Positive temperatures sweep counter-clockwise from about 134 degrees toward
					// 0; the default 22 gives d = 73.04, ending near 60.9 degrees.
					cacheCanvas.drawArc(arcBounds, 133.9f, -d, false, paint);
				}
				// At 40 and above, the arc covers the whole span from 133.9 to 0; at exactly 40
				// this and the previous branch both draw.
				if (Integer.parseInt(temp) >= 40) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					cacheCanvas.drawArc(arcBounds, 133.9f, -133.9f, false,
							paint);
				}
				if (Integer.parseInt(temp) <= 0
						&& Integer.parseInt(temp) >= -40) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					// For negatives d is below zero, so -d sweeps clockwise toward 265; -20 gives
					// 66.4 degrees, ending at 200.
					cacheCanvas.drawArc(arcBounds, 133.6f, -d, false, paint);
				}
				if (Integer.parseInt(temp) <= -40) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					// At -40 and below, the sweep is a fixed 132 degrees, ending at 265.6.
					cacheCanvas.drawArc(arcBounds, 133.6f, 132, false, paint);
				}
			} else {
				if (Integer.parseInt(temp) >= 0
						&& Integer.parseInt(temp) <= 80) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					// Halving d gives 1.66 degrees per unit, so 80 reaches the same 132.8 degrees
					// that 40 reaches in Celsius.
					cacheCanvas.drawArc(arcBounds, 133.9f, -d / 2f, false,
							paint);
				}
				if (Integer.parseInt(temp) >= 80) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					cacheCanvas.drawArc(arcBounds, 133.9f, -133.9f, false,
							paint);
				}
				if (Integer.parseInt(temp) <= 0
						&& Integer.parseInt(temp) >= -80) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					cacheCanvas
							.drawArc(arcBounds, 133.6f, -d / 2f, false, paint);
				}
				if (Integer.parseInt(temp) <= -80) {
					arcBounds.set(cx - t1, cy - t1, cx + t1, cy + t1);
					cacheCanvas.drawArc(arcBounds, 133.6f, 132, false, paint);
				}
			}
			// The newly built cache is drawn on the same frame.
			canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		} else {
			canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Clearing the cache makes the next onDraw rebuild the dial, rereading the unit and
		// temperature from prefs.
		cacheBitmap = null;
	}

}
