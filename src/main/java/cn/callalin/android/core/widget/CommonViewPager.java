/*
 * A ViewPager whose swiping can be turned off through scrollable. When it is false, both touch
 * callbacks report the event as unhandled, so the base class never pages. Exceptions from the base
 * touch handlers are logged and the event is reported as unhandled.
 */
package cn.callalin.android.core.widget;

import cn.callalin.android.core.utils.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonViewPager extends ViewPager {

    public static final String TAG = "CommonViewPager";

    public boolean scrollable = true;

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The && short-circuits, so when scrolling is disabled super is never called and the
            // pager keeps no drag state.
            return scrollable && super.onTouchEvent(ev);
        } catch (Exception e) {
            Logger.e(TAG, "Exception in onTouchEvent");
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only IllegalArgumentException is caught here, while onTouchEvent catches any Exception.
        try {
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "Exception in onInterceptTouchEvent", e);
        }
        return false;
    }
}
