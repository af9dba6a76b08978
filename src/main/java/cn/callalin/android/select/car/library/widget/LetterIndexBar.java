package cn.callalin.android.select.car.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters "#", A to Z down the side of a list: touching one tells the TouchingLetterListener,
 * lifting the finger the LetterReleaseListener.
 */
public class LetterIndexBar extends View {
    private static final String[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("(?!^)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchingLetterListener touchingLetterListener;
    private LetterReleaseListener letterReleaseListener;
    private int touchedIndex = -1;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4A90E2"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTouchingLetterListener(TouchingLetterListener listener) {
        this.touchingLetterListener = listener;
    }

    public void setLetterReleaseListener(LetterReleaseListener listener) {
        this.letterReleaseListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (touchingLetterListener != null) {
                        touchingLetterListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (letterReleaseListener != null) {
                    letterReleaseListener.onLetterReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String letter);
    }

    public interface LetterReleaseListener {
        void onLetterReleased();
    }
}
