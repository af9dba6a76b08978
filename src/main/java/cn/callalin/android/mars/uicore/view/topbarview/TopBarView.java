/*
 * Hosts at most three children, a left, a center and a right view, whose contents come from a
 * TopBarBasicAdapter that this view observes. setAdapter registers the view, clears its children
 * and slot references, and waits for the next global layout to make the adapter call
 * notifyDataSetChanged. That call reaches onChanged, which asks the adapter for each slot's view
 * and adds it, and then onInvalidated, which redraws the slots. addView places each child by
 * RelativeLayout rules chosen from the slot index, not by child order.
 */
package cn.callalin.android.mars.uicore.view.topbarview;

import cn.callalin.android.core.utils.DensityUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.uicore.view.MarsObserver;

public class TopBarView extends RelativeLayout implements MarsObserver {

    /**
     * Slot references; null means the slot is still empty, and onChanged fills a slot only while
     * it is null.
     */
    public View leftView = null;
    public View centerView = null;
    public View rightView = null;

    public final static int POSITION_LEFT = 0;
    public final static int POSITION_CENTER = 1;
    public final static int POSITION_RIGHT = 2;

    public TopBarBasicAdapter adapter = null;

    /**
     * Only this constructor calls init; inflation from XML uses the constructors below.
     */
    public TopBarView(Context context) {
        super(context);
        init();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {

    }

    /**
     * A fourth child is dropped silently. Layout rules come from the requested index, and the
     * index is then lowered to the current child count so ViewGroup accepts it. For example,
     * adding the right view (2) into an empty bar inserts it at 0, and ALIGN_PARENT_RIGHT still
     * places it on the right.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() >= 3) {
            return;
        }
        applyLayoutParams(child, index, params);

        while (getChildCount() < index) {
            index--;
        }

        super.addView(child, index, child.getLayoutParams());
    }

    /**
     * Unchecked cast to the caller's type; a mismatch fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T getCenterView() {
        return (T) centerView;
    }

    public <T extends View> T getLeftView() {
        return (T) leftView;
    }

    public <T extends View> T getRightView() {
        return (T) rightView;
    }

    /**
     * Requires a non-null adapter. The current slot view is passed as cacheView, but a slot that
     * already holds a view is never replaced, so later results for it are ignored.
     */
    @Override
    public void onChanged() {
        View lView = adapter.createLeftView(leftView, this);
        View cView = adapter.createCenterView(centerView, this);
        View rView = adapter.createRightView(rightView, this);

        // 已有三个子控件但引用不完整时，清空控件引用
        if (getChildCount() == 3) {
            if (leftView == null || centerView == null || rightView == null) {
                leftView = null;
                centerView = null;
                rightView = null;
            }
        }

        // 添加左边控件
        if (leftView == null && lView != null) {
            leftView = lView;
            addView(leftView, POSITION_LEFT, leftView.getLayoutParams());
        }

        // 添加中间控件
        if (centerView == null && cView != null) {
            centerView = cView;
            addView(centerView, POSITION_CENTER, centerView.getLayoutParams());
        }

        // 添加右边控件
        if (rightView == null && rView != null) {
            rightView = rView;
            addView(rightView, POSITION_RIGHT, rightView.getLayoutParams());
        }
    }

    @Override
    public void onInvalidated() {
        if (leftView != null) {
            leftView.invalidate();
        }
        if (centerView != null) {
            centerView.invalidate();
        }
        if (rightView != null) {
            rightView.invalidate();
        }

        invalidate();
    }

    /**
     * Unregistering first lets the same adapter be set again, since android.database.Observable
     * throws when an observer is registered twice. The old children are removed synchronously,
     * before the layout pass that requestLayout schedules, so the one-shot listener repopulates an
     * empty bar. The listener reads the adapter when it fires, so it uses whichever adapter was
     * set last.
     */
    public void setAdapter(TopBarBasicAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(this);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerObserver(this);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getAdapter(TopBarView.this) != null) {
                    getAdapter(TopBarView.this).notifyDataSetChanged();
                }
            }
        });

        this.requestLayout();

        removeAllViews();

        leftView = null;
        centerView = null;
        rightView = null;
    }

    public static TopBarBasicAdapter getAdapter(TopBarView topBarView) {
        return topBarView.adapter;
    }

    /**
     * Caller params win. Without them the child gets WRAP_CONTENT with slot rules, and the right
     * slot also gets a 15dp right margin converted by DensityUtils.dip2px. An index outside 0 to 2
     * gets no rules.
     */
    private void applyLayoutParams(View child, int index, ViewGroup.LayoutParams params) {
        if (params == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switch (index) {
                case POSITION_LEFT:
                    lp.addRule(ALIGN_PARENT_LEFT);
                    lp.addRule(CENTER_VERTICAL);
                    break;
                case POSITION_CENTER:
                    lp.addRule(CENTER_IN_PARENT);
                    break;
                case POSITION_RIGHT:
                    lp.addRule(ALIGN_PARENT_RIGHT);
                    lp.addRule(CENTER_VERTICAL);
                    lp.setMargins(0, 0, DensityUtils.dip2px(15), 0);
                    break;
            }

            child.setLayoutParams(lp);
        } else {
            child.setLayoutParams(params);
        }
    }
}
