/*
 * A vertical strip of letter labels, one fixed-height TextView per string, that reports the letter
 * under the finger. onTouchEvent divides the touch's y by ITEM_HEIGHT to get an index and passes
 * the letter at that index to the listener.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiUtils;

import java.util.List;

public class LetterChooseLayout extends LinearLayout {

    /**
     * Each label's height and the touch-to-index division both use this value, so the two stay in
     * step.
     */
    public static final int ITEM_HEIGHT = UiUtils.dip2px(16);

    private List<String> letters;

    OnSelectChooseListener listener;

    public LetterChooseLayout(Context context) {
        super(context);
    }

    public LetterChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * names must not be null, because the loop iterates over it; the list is kept by reference for
     * later lookups.
     */
    public void setLetters(List<String> names) {
        this.letters = names;
        removeAllViews();
        for (String name : names) {
            TextView textView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
            params.gravity = Gravity.CENTER;
            textView.setTextColor(Color.parseColor("#007AFF"));
            textView.setLayoutParams(params);
            textView.setTextSize(11);
            textView.setGravity(Gravity.CENTER);
            textView.setText(name);
            addView(textView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 没有可选字母时不做处理
        if (letters == null || letters.isEmpty()) {
            return true;
        }
        // If ITEM_HEIGHT is 48 px, a touch at y 100 picks index 2; touches below the last label or
        // above the top are clamped to the last or first letter.
        int chose = (int) (event.getY() / ITEM_HEIGHT);
        if (chose > letters.size() - 1) {
            chose = letters.size() - 1;
        } else if (chose < 0) {
            chose = 0;
        }
        if (listener != null) {
            listener.onLetterChosen(letters.get(chose));
        }
        // Every action is consumed and reports a letter, including down, each move and up, so the
        // listener can receive the same letter many times during one drag.
        return true;
    }

    public void setListener(OnSelectChooseListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChooseListener {
        void onLetterChosen(String letter);
    }
}
