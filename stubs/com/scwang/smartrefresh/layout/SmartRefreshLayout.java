// Replacement for SmartRefreshLayout (com.scwang.smartrefresh, not served): a layout around one
// scrolling content view. Pulled down at the top of the content it moves the content down and, released
// past the header's height, refreshes; pulled up at the end it shows the footer and, released past
// the footer's height, loads more. finishRefresh and finishLoadmore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerHeight;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(View header) {
        removeView(this.header);
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
        header.setVisibility(GONE);
    }

    public void setRefreshFooter(View footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        setEnableLoadmore(enable);
    }

    /** Marks that there is no more to load (true) or that there may be again (false). */
    public void setNoMoreData(boolean noMoreData) {
        loadmoreFinished = noMoreData;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished && loadmoreListener != null;
    }

    /** Refreshes as if pulled down and released: shows the header and tells the listener. */
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Refreshing);
        settle(triggerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (oldState != newState && footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).onStateChanged(this, oldState, newState);
        }
    }

    @Override
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            settle(0);
        }
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(true);
    }

    /**
     * Ends loading more; the footer shows whether it succeeded before the content moves back.
     */
    public void finishLoadmore(boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        int delay = footer instanceof RefreshFooter ? ((RefreshFooter) footer).onFinish(this, success) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                settle(0);
            }
        }, delay);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void settle(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            dragging = (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && canLoadmore() && !content.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - downY) / 2;
                dy = dy > 0 ? (enableRefresh ? dy : 0) : (canLoadmore() ? dy : 0);
                settle(dy);
                if (dy > 0) {
                    setState(dy >= triggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dy < 0) {
                    setState(-dy >= triggerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = content();
                float offset = content == null ? 0 : content.getTranslationY();
                dragging = false;
                if (offset >= triggerHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(RefreshState.Refreshing);
                    settle(triggerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (offset <= -triggerHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(RefreshState.Loading);
                    settle(footer != null && footer.getHeight() > 0 ? -footer.getHeight() : -triggerHeight);
                    if (footer instanceof RefreshFooter) {
                        ((RefreshFooter) footer).onStartAnimator(this, footer.getHeight(), triggerHeight);
                    }
                    loadmoreListener.onLoadmore(this);
                } else {
                    setState(RefreshState.None);
                    settle(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
