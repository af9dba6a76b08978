/*
 * Draws a vertical strip of index letters in equal slots and turns touches into a chosen letter.
 * onDraw computes the slot height and paints each letter centered, with the chosen one highlighted
 * and bold. dispatchTouchEvent maps the touch position to a slot, and only when the slot changes
 * does it call the listener, update the optional dialog TextView and redraw. Lifting or cancelling
 * the touch clears the choice and hides the dialog. The touch mapping uses itemHeight from the
 * last onDraw.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LetterSidebarView extends View{
    // 触摸事件
    private OnTouchingLetterChangedListener touchingLetterListener;
    // 显示的字母
    public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z","#"};

    // 当前实例显示的字母
    private String[] currentLetters = letters;

    private Paint paint;
    private TextView mTextDialog;//显示当前触发的字母

    private int textColor = Color.parseColor("#808080");
    private float textSize = 30;

    /**
     * Set in onDraw by integer division, so it is 0 until the view has been drawn.
     */
    private int itemHeight = 0;//每个字母的高度
   //记录上次触摸的字母索引，并只有在有变化时才进行处理
    private int choose = -1;

    public LetterSidebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    public LetterSidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * 用于设置显示触发字母的视图框
     * @param dialgView
     */
    public void setDialgView(TextView dialgView){
        mTextDialog = dialgView;
    }

    /**
     * 设置显示的字母列表，默认为 A-Z + #
     * @param letterList
     */
    public void setLetterList(String[] letterList) {
        currentLetters = letterList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Example: height 810 with 27 letters gives 30 pixels per slot; any remainder stays empty
        // at the bottom.
        itemHeight = height / currentLetters.length ;
        for (int i = 0; i < currentLetters.length; i++) {
            // Color, antialiasing and size are set again each time because the reset at the end of
            // the loop clears them.
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#eeeeee"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(currentLetters[i]) / 2;
            // Draws the baseline 3 pixels above the bottom of slot i.
            float yPos = itemHeight * i + itemHeight -3;
            canvas.drawText(currentLetters[i], xPos, yPos, paint);
            // Clears the highlight color and bold so they do not carry to the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final LetterSidebarView.OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Example: itemHeight 30 and y 95 give 3.17, so slot 3 ("D"); values at or below 0.5
        // truncate to 0 or less and are clamped to 0 below.
        final int newIndex = ((y / itemHeight)>0.5f)?(int)(y / itemHeight):(int)(y / itemHeight - 1);
        // Keeps the index between 0 and the last letter, so touches above or below the strip pick
        // the first or last letter.
        if(newIndex<0){//偏移值
            choose = 0;
        } else if(newIndex> currentLetters.length-1){
            choose = currentLetters.length-1;
        } else {
            choose = newIndex;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.WHITE);
                // -1 means no letter is chosen, so the redraw removes the highlight and the next
                // touch counts as a change.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundColor(0xffeeeeee);
                // The listener and dialog fire only when the slot differs from the last event, so
                // moving inside one letter sends one callback.
                if(oldChoose != choose && choose>=0 && choose<currentLetters.length){
                    if (listener != null) {
                        listener.onTouchingLetterChanged(currentLetters[choose]);
                    }

                    if (mTextDialog != null) {
                        mTextDialog.setText(currentLetters[choose]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    // 通知重绘字母
                    invalidate();
                }
                break;
        }
        // Takes every touch event so this view keeps the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(LetterSidebarView.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

    /**
     * 事件回调接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }


}
