/*
 * Tracks vertical drags on the video list and slides the shoot button in or out. When the finger's
 * accumulated downward drag passes the system touch slop, the button slides back to its resting
 * place; an upward drag past the slop moves it 100dp down. The drag total builds up only while the
 * finger keeps one direction and restarts when it turns. The listener returns false, so the list
 * still receives the touch and scrolls as usual.
 */
package video.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.callalin.android.core.utils.DensityUtils;

/**
 * 列表上下滑动超过阈值时显示或隐藏拍摄按钮
 */
public class ListTouchListener implements View.OnTouchListener {

    public float currentY;
    public float lastY;
    public float dragDelta;
    public float touchSlop;
    public boolean shootVisible;
    public boolean down;
    public final VideoHomeFragment fragment;

    public ListTouchListener(VideoHomeFragment fragment) {
        this.fragment = fragment;
        // This is the device's touch slop in pixels. The accumulated drag must go past it in
        // either direction before the button moves.
        touchSlop =  ViewConfiguration.get(fragment.getContext()).getScaledTouchSlop();
        shootVisible = true;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentY = event.getY();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                float dy = currentY - lastY;
                // Example: if dragDelta is 12 and dy is -3, the directions differ, so dragDelta
                // becomes -3 instead of 9. A small jitter therefore can't undo a long drag.
                final boolean isSameDirection = dy >= 0 && dragDelta >= 0 || dy <= 0 && dragDelta <= 0;
                if (isSameDirection) {
                    dragDelta += dy;
                } else {
                    dragDelta = dy;
                }
                lastY = currentY;

                down = dragDelta > 0;
                // The shootVisible checks make each animation start only when the state flips, not
                // on every move event past the slop.
                if (dragDelta > touchSlop && !shootVisible) {
                    shootVisible = true;
                    VideoHomeFragment.getShootButton(fragment).animate().translationY(0).start();
                } else if (-dragDelta > touchSlop && shootVisible) {
                    shootVisible = false;
                    VideoHomeFragment.getShootButton(fragment).animate().translationY(DensityUtils.dip2px(100.0F)).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentY = event.getY();
                lastY = event.getY();
                break;
        }
        return false;
    }
}
