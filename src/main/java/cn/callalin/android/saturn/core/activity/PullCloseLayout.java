package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The photo viewer's frame: while pull-close is enabled, the photo follows a vertical drag, and a
 * drag past a quarter of the height closes the screen; a shorter one puts it back.
 */
public class PullCloseLayout extends FrameLayout {
    private final int touchSlop;
    private boolean pullCloseEnable = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public PullCloseLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullCloseEnable(boolean pullCloseEnable) {
        this.pullCloseEnable = pullCloseEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullCloseEnable || getChildCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = Math.abs(event.getY() - downY);
            dragging = dy > touchSlop && dy > Math.abs(event.getX() - downX);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dy) > getHeight() / 4f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    return true;
                }
                getChildAt(0).setTranslationY(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getChildAt(0).setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
