// Replacement for the AutoScrollViewPager library (me.angeldevil), which no registry serves here:
// a ViewPager that hands a tap on a page to its page-click listener.
package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    private OnPageClickListener onPageClickListener;
    private final GestureDetector tapDetector;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(AutoScrollViewPager.this, getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
