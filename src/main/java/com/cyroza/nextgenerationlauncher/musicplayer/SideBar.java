package com.cyroza.nextgenerationlauncher.musicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip of the letters "#", A..Z beside the song list. Each letter gets an equal share
 * of the height. On ACTION_DOWN and on every ACTION_MOVE that reaches another letter, the listener
 * gets that letter ("#" or "A".."Z", never null); a finger above or below the strip counts as the
 * first or last letter. The strip is shaded while touched.
 * <p>
 * End of touch is not passed to the listener. A caller that must know when the finger lifts (for
 * example to hide a letter bubble) sets a plain View.OnTouchListener on the bar that watches for
 * ACTION_UP / ACTION_CANCEL and returns false, so the bar still gets every event.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is touched. A clamped index is never -1, so the first touch always
     * reaches the listener.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero. Row height and text size would then be zero too, so
        // nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }
        // Example: a 1500 px high strip gives each of the 27 letters 55 px.
        int singleHeight = height / LETTERS.length;
        paint.setTextAlign(Paint.Align.CENTER);
        // The text fits both the row and the strip width. Example: 55 px rows in a 40 px wide
        // strip give min(44, 24) = 24.
        paint.setTextSize(Math.min(singleHeight * 4 / 5, width * 3 / 5));
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(Color.BLACK);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.DKGRAY);
                paint.setTypeface(Typeface.DEFAULT);
            }
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down.
            // The glyph then sits centred in its row.
            float y = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Example: y = 800 in a 1500 px strip gives 800 / 1500 * 27 = 14.4, so index 14, which is
        // "N". A finger past either edge is clamped on the next line.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        c = Math.max(0, Math.min(LETTERS.length - 1, c));

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#33000000"));
                // Moves inside the same letter do not call the listener again.
                if (c != choose) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
}
