package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar the coach drags across to give a score from 0 to 100: the filled part shows the score,
 * and each change of it goes to the score listener.
 */
public class TrainDragScoreView extends View {

    public interface OnScoreChangedListener {
        void onScoreChanged(int score);
    }

    private static final int MAX_SCORE = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int score;
    private OnScoreChangedListener onScoreChangedListener;

    public TrainDragScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        scorePaint.setColor(0xFF1DACF9);
    }

    public void setOnScoreChangedListener(OnScoreChangedListener onScoreChangedListener) {
        this.onScoreChangedListener = onScoreChangedListener;
    }

    /** Shows a stored score without telling the listener. */
    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * score / (float) MAX_SCORE, getHeight(), scorePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        int newScore = Math.round(Math.max(0, Math.min(1, event.getX() / getWidth())) * MAX_SCORE);
        if (newScore != score) {
            score = newScore;
            invalidate();
            if (onScoreChangedListener != null) {
                onScoreChangedListener.onScoreChanged(score);
            }
        }
        return true;
    }
}
