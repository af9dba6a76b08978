/*
 * A NestedScrollView that also reports it can scroll up whenever its first child's top has moved
 * above its own top edge, even when the base check says no.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class FixedScrollView extends NestedScrollView {

    public FixedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Negative directions and zero take this branch. For example, a child whose top is at -20
        // counts as scrollable upward.
        if (direction < 1) {
            boolean originalValue = super.canScrollVertically(direction);
            // 向上滚动时，第一个子 View 的顶部已移出可见区域也视为可滚动
            return originalValue ?
                    originalValue :
                    (getChildAt(0) != null && getChildAt(0).getTop() < 0);
        } else {
            return super.canScrollVertically(direction);
        }
    }
}
