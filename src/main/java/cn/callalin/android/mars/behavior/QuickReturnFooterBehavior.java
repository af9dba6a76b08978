/*
 * Hides a footer view once the summed scroll passes its height, and brings it back on the first
 * upward scroll; all decisions are made in onNestedPreScroll. The deltas are summed, and the sum
 * resets when the direction flips, which also cancels any running slide. Both slides are 200 ms
 * linear translationY animations, and cancelling one starts the other. Only the hide keeps a flag.
 */
package cn.callalin.android.mars.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 用于RecyclerView或NestedScrollView的FAB下移动画
 * 该Behavior适用于在CoordinatorLayout中添加底部FAB
 * Animation for RecyclerView/NestedScrollView
 */
public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator INTERPOLATOR = new LinearInterpolator();
    /**
     * Signed sum of dy since the last direction flip, compared against the child's height before
     * hiding.
     */
    private int scrollDistance;
    /**
     * True while the hide slide is running.
     */
    private boolean isAnimatingOut;

    public QuickReturnFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 确保水平滚动的时候不影响
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * consumed is left untouched, so the scrolling view still receives the full delta.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // 特好玩的判断方法，比如刚开始向下滚动，但是滚到一半又开始向上滚动了！这时需要cancel之前的滚动，保证无缝滚动
        if ((dy > 0 && scrollDistance < 0 || dy < 0 && scrollDistance > 0)) {
            // Cancelling a running hide fires its cancel callback, which starts show at once.
            child.animate().cancel();
            scrollDistance = 0;
        }
        // 对于footer，只关心y轴的移动
        scrollDistance += dy;
        // FAB的显示隐藏逻辑
        if (scrollDistance > child.getHeight() && child.getVisibility() == View.VISIBLE && !isAnimatingOut) {
            // With a 120 px footer and dy of 50, 50, 30, the sum goes 50, 100, 130, so hide starts
            // on the third event.
            hide(child);
        } else if (scrollDistance < 0 && child.getVisibility() == View.GONE) {
            // While GONE the sum is positive, so the first negative dy resets it to 0 and then
            // drops it below 0, showing the footer on that same event.
            show(child);
        }
    }

    private void hide(View view) {
        // The view stays VISIBLE while sliding out, so a flag keeps further
        // scroll events past the threshold from calling hide again.
        isAnimatingOut = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(view.getHeight())
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // NOOP
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimatingOut = false;
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimatingOut = false;
                // Reversing mid-hide slides the footer straight back to 0.
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // NOOP
            }
        });
        animator.start();
    }

    /**
     * Keeps no in-progress flag; onNestedPreScroll calls it only while the view is GONE, and the
     * view leaves GONE when this slide starts.
     */
    private void show(View view) {
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // NOOP
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled show always slides back out.
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // NOOP
            }
        });
        animator.start();
    }
}
