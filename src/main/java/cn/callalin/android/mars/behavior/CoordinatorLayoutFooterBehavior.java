/*
 * Slides a footer view out of a CoordinatorLayout on scrolls with positive dy and back on scrolls
 * with negative dy. onNestedPreScroll sums the vertical deltas and resets the sum when the
 * direction flips, and onNestedScroll then hides or shows the footer by the sign of that sum. Each
 * slide is a 200 ms translationY animation guarded by a flag while it runs, and a cancelled slide
 * starts the opposite one.
 */
package cn.callalin.android.mars.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * 用于RecyclerView或NestedScrollView的FAB下移动画
 * 该Behavior适用于在CoordinatorLayout中添加底部FAB
 */
public class CoordinatorLayoutFooterBehavior extends CoordinatorLayout.Behavior {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Signed sum of dy since the last direction flip; its sign alone decides hide or show.
     */
    private int scrollDistance;
    /**
     * True from hide() until its animation ends or is cancelled.
     */
    private boolean isHiding;
    /**
     * True from show() until its animation ends or is cancelled.
     */
    private boolean isShowing;

    public CoordinatorLayoutFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 确保水平滚动的时候不影响
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Declaring any NestedScrollView sibling as a dependency makes CoordinatorLayout lay this
     * child out after it; no dependent-change callback is overridden.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // A direction flip, e.g. dy = 5 after a sum of -40, cancels the running slide and restarts
        // the sum at 0, so the sum becomes 5.
        if ((dy > 0 && scrollDistance < 0 || dy < 0 && scrollDistance > 0)) {
            child.animate().cancel();
            scrollDistance = 0;
        }
        scrollDistance += dy;
    }

    /**
     * Any positive sum hides a visible footer and any negative sum shows a GONE one, so even a
     * one-pixel move can trigger a slide; a zero sum does nothing.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 对于footer，只关心y轴的移动
        if (scrollDistance > 0 && child.getVisibility() == View.VISIBLE && !isHiding) {
            hide(child);
        } else if (scrollDistance < 0 && child.getVisibility() == View.GONE && !isShowing) {
            show(child);
        }
    }

    private void hide(View view) {
        isHiding = true;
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
                isHiding = false;
                // The view becomes GONE only after the slide ends and stays VISIBLE during it,
                // which is why isHiding also guards onNestedScroll.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isHiding = false;
                // A hide cancelled by a direction flip turns into a show, unless a show is already
                // running.
                if (!isShowing) {
                    show(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // NOOP
            }
        });
        animator.start();
    }

    private void show(View view) {
        isShowing = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Made VISIBLE when the slide starts, so the view is seen moving up from its
                // offset.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled show turns into a hide unless one is already running.
                isShowing = false;
                if (!isHiding) {
                    hide(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // NOOP
            }
        });
        animator.start();
    }

}
