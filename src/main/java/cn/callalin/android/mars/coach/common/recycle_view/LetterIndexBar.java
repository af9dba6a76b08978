/*
 * Draws a vertical strip of index letters and reports which letter the finger is on.
 * setLetterIdxData copies the letters and allocates letterPositions. onDraw lays the letters out
 * from top to bottom and records each letter's top in letterPositions. dispatchTouchEvent then
 * maps the touch y back to an index through those positions, so touch mapping depends on a draw
 * having run after the data was set. The listener hears each change of letter during a drag and
 * the end of the touch.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexBar extends View {

    /**
     * Filled through setLetterIdxData. Its size must equal the length of letterPositions, because
     * onDraw writes one position per letter.
     */
    public List<String> letters = new ArrayList<>();
    /**
     * Top of each drawn letter in view pixels; null until data is set, and all zeros until the
     * first draw after that.
     */
    public int[] letterPositions = null;
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    public int choose = -1;
    public Paint paint = new Paint();
    public Rect textBounds = new Rect();
    /**
     * Upper bound in pixels on each letter's slot, so a few letters stay packed near the top
     * instead of spreading over the full height.
     */
    public static final int maxLetterHeight = 120;
    /**
     * Fixed pixel insets above and below the letters, kept separately from View's own padding.
     */
    public int paddingTop = 50;
    public int paddingBottom = 50;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dip2px(12.0f));

    }

    /**
     * Returns the index whose recorded top is at or above y with the next letter's top still below
     * it. Any y at or above the first letter's top gives 0, and anything past the last top gives
     * the last index. With tops 50, 90 and 130, y 100 gives 1, y 200 gives 2 and y 20 gives 0.
     * Before the first draw every top is 0, so any positive y maps to the last letter. The result
     * is -1 only while letterPositions is null.
     */
    private int indexForY(float y) {
        if (letterPositions == null) {
            return -1;
        }
        for (int i = 0; i < letterPositions.length; i++) {
            if (y <= letterPositions[0] || i == letterPositions.length - 1
                    || y >= letterPositions[i] && y < letterPositions[i + 1]) {
                return i;
            }

        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Computed for every action, though only down and move use it.
        final int index = indexForY(y);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and redraws, and onTouchEnd fires
                // even if no letter was chosen.
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchEnd();
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fires only when the index changes, so moving within one letter's slot gives a
                // single callback; choose is updated after the listener runs.
                if (oldChoose != index && index >= 0 && index < letters.size()) {
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index), index);
                    }
                    choose = index;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Returns true without calling super, so View's own touch handling and any OnTouchListener
        // never run, and the bar keeps the whole gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.size() == 0) {
            return;
        }

        // Usable height after the fixed insets. Each letter gets an equal slot of this height,
        // capped at maxLetterHeight. For example, height 1000 with 26 letters gives 900 / 26 = 34
        // pixels per slot; with 5 letters, 180 is capped to 120.
        int height = getHeight() - paddingTop - paddingBottom;
        int oneHeight = height / letters.size();  //每一格的高度
        if (oneHeight > maxLetterHeight) {
            oneHeight = maxLetterHeight;
        } else {
            oneHeight = height / letters.size();
        }

        float y = paddingTop;

        for (int i = 0; i < letters.size(); i++) {

            String letter = letters.get(i);
            paint.setColor(0xff007aff);
            if (i == choose) {
                paint.setColor(Color.parseColor("#FF3399FF"));
            }
            float width = paint.measureText(letter);
            // Bounds are measured on the first character only, so every entry is treated as one
            // letter tall; an empty string makes this call fail.
            paint.getTextBounds(letter, 0, 1, textBounds);
            int textHeight = textBounds.height();
            //居中
            float x = getWidth() / 2 - width / 2;
            // Moves y to the text baseline, centred in the slot: half of the slot height plus the
            // text height below the slot's top.
            y = y + (oneHeight + textHeight) / 2;
            // Records the letter's top edge, which indexForY compares against. Positions are
            // written only here, so they lag new data until this draw runs.
            letterPositions[i] = (int) (y - textHeight);
            canvas.drawText(letter, x, y, paint);
            //换行
            y = y + (oneHeight / 2 - textHeight / 2);
        }
    }

    /**
     * Empty data is ignored, leaving the previous letters and visibility as they were. Otherwise
     * the bar is made visible, positions start from a fresh array and a redraw is requested.
     */
    public void setLetterIdxData(List<String> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        setVisibility(VISIBLE);
        letters.clear();
        letters.addAll(data);
        letterPositions = new int[letters.size()];
        postInvalidate();
    }

    /**
     * Takes effect on the next touch event, since dispatchTouchEvent reads the listener once per
     * event.
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * 字母发生改变
         *
         * @param s 发生改变的字母
         * @param position 发生改变字母的index
         */
        void onLetterChanged(String s,int position);

        /**
         * 手指放开时的回调方法
         */
        void onTouchEnd();
    }

}
