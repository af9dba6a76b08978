/*
 * Stacks the up_view and down_view children vertically and switches between them by scrolling this
 * layout itself: scroll 0 shows upView, and scroll equal to upView's height shows downView.
 * dispatchTouchEvent sees each touch event before the children do. Once a move passes the touch
 * slop and the relevant child is at its edge (upView at its bottom for an upward drag, the target
 * view at its top for a downward one), it takes the event and scrolls the layout with the finger.
 * On release it may snap with smoothScrollTo, which computeScroll advances frame by frame from the
 * Scroller.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import cn.callalin.android.mars.R;

public class QipaLayout extends FrameLayout {
    /**
     * Time in milliseconds: a smoothScrollBy call within this gap of the previous one jumps
     * instead of animating.
     */
    private static final int ANIMATED_SCROLL_GAP = 250;

    /**
     * Set on the first qualifying move and cleared on up or cancel; while it is set, up and cancel
     * are consumed here.
     */
    private boolean isDragging = false;
    private int touchSlop;
    private View upView;
    private View downView;
    private Scroller scroller;
    private long lastScrollTime;

    /**
     * Raw screen Y of ACTION_DOWN, used as the reference for both the slop test and the drag
     * direction.
     */
    private int downY;

    /**
     * Raw Y that the scroll offset is measured from; it is re-based whenever the drag direction
     * flips, so the offset stays continuous.
     */
    private int dragStartY;

    /**
     * Direction of the latest move; wasMovingUp holds the previous move's direction, so a flip can
     * be detected.
     */
    private boolean isMovingUp;
    private boolean wasMovingUp;

    /**
     * View checked for being scrolled to its top before a downward drag is allowed; it is downView
     * until setTargetView replaces it.
     */
    private View targetView;

    public QipaLayout(Context context) {
        this(context, null);
    }

    public QipaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QipaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        upView = findViewById(R.id.up_view);
        downView = findViewById(R.id.down_view);
        targetView = downView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Places downView directly under upView in content coordinates, so it only comes into
        // sight when this layout scrolls by upView's height.
        downView.layout(0, upView.getMeasuredHeight(), right - left, upView.getMeasuredHeight() + downView.getMeasuredHeight());
    }

    private boolean isBeyondTouchSlop(float rawY) {
        return Math.abs(rawY - downY) > touchSlop;
    }

    private boolean isMovingUp(float rawY) {
        // Direction only counts once the finger is more than touchSlop from downY; inside the slop
        // both checks are false.
        return isBeyondTouchSlop(rawY) && rawY - downY < 0F;
    }

    private boolean isMovingDown(float rawY) {
        return isBeyondTouchSlop(rawY) && rawY - downY > 0F;
    }

    private boolean canScroll() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int scrollY = getScrollY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;

                    // Snapping only happens while part of upView is still showing; at or past its
                    // bottom, the scroll stays where the drag left it.
                    if (scrollY < upView.getBottom()) {
                        // 如果upView底部可见
                        if (isMovingUp && isUpViewAtBottom()) {
                            smoothScrollTo(upView.getBottom());
                        } else {
                            smoothScrollTo(0);
                        }
                    }

                    isMovingUp = false;

                    return true;    //切断向下传递
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so the release decision below uses the direction of
                // the last move.
                isMovingUp = isMovingUp(ev.getRawY());

                // An upward drag needs upView at its bottom and the layout not yet fully on
                // downView; a downward drag needs the target at its top and the layout scrolled
                // away from 0.
                if ((isMovingUp && isUpViewAtBottom() && scrollY < upView.getMeasuredHeight())
                        || (isMovingDown(ev.getRawY()) && isTargetViewAtTop() && scrollY > 0)) {
                    if (!isDragging) {
                        isDragging = true;
                        dragStartY = (int) ev.getRawY();
                    }

                    int offset;
                    if (isMovingUp) {
                        if (!wasMovingUp) {// 如果之前下移，则重新定位
                            dragStartY = (int) ev.getRawY();
                        }

                        wasMovingUp = true;

                        // Upward offset is the distance moved since dragStartY: with dragStartY
                        // 800 and rawY 600, the layout scrolls to 200.
                        offset = (int) -(ev.getRawY() - dragStartY);

                        if (offset > upView.getBottom()) {
                            offset = upView.getBottom();
                        }
                    } else {
                        if (wasMovingUp) {
                            // Chosen so the formula below yields the current scrollY at the moment
                            // of the flip, which avoids a jump.
                            dragStartY = (int) ev.getRawY() + scrollY - downView.getScrollY() - upView.getMeasuredHeight();
                        }

                        wasMovingUp = false;

                        // Starting from downView at rest (scroll 0) with upView 1000 high, moving
                        // the finger down 300 gives 700, pulling upView back into view.
                        offset = (int) -(ev.getRawY() - dragStartY) + downView.getScrollY() + upView.getMeasuredHeight();

                        if (offset < 0) {
                            offset = 0;
                        }
                    }

                    // Returning true keeps the move from the children while this layout is
                    // dragging.
                    scrollTo(0, offset);

                    return true;
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void smoothScrollBy(int dy) {
        long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;

        // A long pause since the last call starts an animation; rapid calls abort any running one
        // and jump directly.
        if (duration > ANIMATED_SCROLL_GAP) {
            scroller.startScroll(0, getScrollY(), 0, dy);
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(0, dy);
        }

        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public final void smoothScrollTo(int dest) {
        smoothScrollBy(dest - getScrollY());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Keeps the reported offset from going negative.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    public void computeScroll() {
        // Runs each frame after invalidate, stepping the scroll until the Scroller reports it has
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private boolean isScrolledToTop() {
        return getScrollY() <= 0;
    }

    private boolean isUpViewAtBottom() {
        boolean isBottom = false;

        if (upView == null) {
            return isBottom;
        }

        // A null upView never counts as at its bottom, so upward drags never start.
        if (upView instanceof AdapterView) {
            AdapterView  adapterView = (AdapterView) upView;
            isBottom = isAdapterViewAtBottom(adapterView);
        } else if (upView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) upView;
            // A ScrollView is at its bottom when its scroll equals the content height minus its
            // own height.
            int bottomViewHeight = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
            isBottom = bottomViewHeight == scrollView.getScrollY();
        } else if (upView instanceof RecyclerView) {
            isBottom = isRecyclerViewAtBottom((RecyclerView) upView);
        } else {
            // Other views count as at their bottom whenever they are not scrolled.
            int scrollY = upView.getScrollY();
            isBottom = scrollY <= 0;
        }

        return isBottom;
    }

    private boolean isTargetViewAtTop() {
        boolean isTop = false;
        if (targetView == null) {
            return isTop;
        }

        if (targetView instanceof AdapterView) {
            isTop = isAdapterViewAtTop((AdapterView) targetView);
        } else if (targetView instanceof RecyclerView) {
            isTop = isRecyclerViewAtTop((RecyclerView) targetView);
        } else {
            // ScrollView and other plain views fall here and count as at their top when not
            // scrolled.
            int scrollY = targetView.getScrollY();
            isTop = scrollY <= 0;
        }
        return isTop;
    }

    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean isTop = false;
        if (adapterView != null && adapterView.getFirstVisiblePosition() == 0) {
            View firstVisibleChildView = adapterView.getChildAt(0);
            // The first item must be adapter position 0 and its top must not be clipped above the
            // list.
            if (firstVisibleChildView != null && firstVisibleChildView.getTop() >= 0) {
                isTop = true;
            }
        }

        return isTop;
    }

    private boolean isAdapterViewAtBottom(AdapterView adapterView) {
        boolean isBottom = false;
        if (adapterView != null && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
            // Converts the adapter position of the last visible item into a child index. For
            // example, with items 5 to 9 visible, the last child is at index 4.
            int visiblePosWithIndex = adapterView.getLastVisiblePosition() - adapterView.getFirstVisiblePosition();
            View lastVisibleChildView = adapterView.getChildAt(visiblePosWithIndex);
            if (lastVisibleChildView != null && adapterView.getHeight() >= lastVisibleChildView.getBottom()) {
                isBottom = true;
            }
        }

        return isBottom;
    }

    private boolean isRecyclerViewAtBottom(RecyclerView recyclerView) {
        // At the bottom when the visible extent plus the scrolled offset reaches the full scroll
        // range.
        return recyclerView != null
                && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange());
    }

    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
    }
}
