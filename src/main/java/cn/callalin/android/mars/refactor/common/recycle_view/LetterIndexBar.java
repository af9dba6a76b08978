/*
 * Draws a vertical column of index letters and reports which letter a finger is over.
 * setLetterIdxData replaces the letters and reallocates letterPositions. onDraw lays the letters
 * out from top to bottom and records each letter's top y in that array. The touch handler maps the
 * touch y back through those recorded tops, so lookups reflect only the last draw. The chosen
 * letter is highlighted while a finger is down, and the selection is cleared with a release
 * callback on up or cancel.
 */
package cn.callalin.android.mars.refactor.common.recycle_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexBar extends View {
    private final static int maxItemHeight = 120;

    // 字母列表数据
    private List<String> letters = new ArrayList<>();
    /**
     * Starts empty because letters is still empty at this point. It is resized when letter data is
     * set and is filled only in onDraw.
     */
    private int[] letterPositions = new int[letters.size()];
    // 某一字母索引的长底高信息
    private Rect textBounds = new Rect();

    int paddingTop = 50;
    int paddingBottom = 50;

    // 选择的状态
    private int choose = -1;

    private boolean touching;

    // 画笔
    private Paint paint = new Paint();

    private LetterIndexBar.OnTouchingLetterChangedListener touchingLetterListener;

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s, int position);

        void onTouchReleased();
    }

    public LetterIndexBar(Context context) {
        super(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.size() != 0) {
            // 可用于绘制字母的总高度
            int singleHeight = (getHeight() - paddingTop - paddingBottom);
            int width = getWidth(); // 获取宽度
            int index;

            // Each letter's slot is the height between the paddings divided evenly and capped at
            // maxItemHeight, so 900 pixels for 26 letters gives 34.
            if (singleHeight / letters.size() > maxItemHeight) {
                index = maxItemHeight;
            } else {
                index = singleHeight / letters.size();
            }

            float y = paddingTop; //起始推到顶部
            for (int i = 0; i < letters.size(); i++) {
                paint.setColor(0xff007aff);
                paint.setAntiAlias(true);
                paint.setTextSize(DisplayUtils.dip2px(12.0F));
                // 选中的状态
                if (i == choose) {
                    paint.setColor(Color.parseColor("#FF3399FF"));
                }
                // x坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
                try {
                    // Bounds are measured on the first character only, so a longer entry is placed
                    // by the height of its first letter.
                    paint.getTextBounds(letters.get(i), 0, 1, textBounds);
                } catch (Exception e) {
                    Log.e("e", e.getMessage());
                }
                // Moves y to the baseline in the middle of the slot. With slot 34, glyph height 20
                // and y 50, y becomes 77 and top 57 is recorded. The next step adds 7, so letters
                // sit 34 pixels apart.
                y = y + (index + textBounds.height()) / 2;
                letterPositions[i] = (int) (y - textBounds.height());
                canvas.drawText(letters.get(i), xPos, y, paint);
                y = y + (index / 2 - textBounds.height() / 2);
                // The paint is reset on every pass, which is why color, antialiasing and size are
                // set again at the start of each iteration.
                paint.reset();//重置画笔
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        OnTouchingLetterChangedListener listener = touchingLetterListener;
        int c = getPositionForY(y);
        switch (action) {
            // Down, move and every other action except up or cancel arrive here. A callback and a
            // redraw happen only when the letter under the finger changes and its index is in
            // range.
            default:
                touching = true;
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.size()) {
                        if (null != listener) {
                            listener.onLetterChanged(letters.get(c), c);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                choose = -1;
                invalidate();
                if (null != listener) {
                    listener.onTouchReleased();

                }
                break;
        }
        return true;
    }


    /**
     * Returns 0 at or above the first top and the last index once the loop reaches it. Otherwise
     * it returns the i where positions[i] <= y < positions[i+1]. With tops 57, 91 and 125, y 100
     * gives 1 and y 200 gives 2, and an empty array gives 0.
     */
    private int getPositionForY(float y) {
        for (int i = 0; i < letterPositions.length; i++) {
            int position = letterPositions[i];
            if (y > letterPositions[0] && i != letterPositions.length - 1) {
                if (y >= position && y < letterPositions[i + 1]) {
                    return i;
                }
            } else {
                return i;
            }
        }
        return 0;
    }

    // 设置事件
    public void setOnTouchingLetterChangedListener(LetterIndexBar.OnTouchingLetterChangedListener listener) {
        this.touchingLetterListener = listener;
    }

    /**
     * 设置字母索引数据
     * Set lexicon index data
     * @param datas 所有数据
     */
    public void setLetterIdxData(List<String> datas) {
        letters.clear();
        letters.addAll(datas);
        // The new array holds zeros until the next onDraw fills it.
        letterPositions = new int[letters.size()];
    }
}
