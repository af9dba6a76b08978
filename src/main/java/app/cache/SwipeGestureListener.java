package app.cache;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.BaseActivity;

import cn.callalin.android.core.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Turns flings into left/right actions. A fling that lands on a view of an excluded class is left
 * alone.
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Example: |vy| of 200 needs |vx| above 1400 to count as horizontal.
     */
    public static final float flingRatio = 7.0F;//水平速度需超过垂直速度的倍数
    public static final int MIN_FLING_VELOCITY = 1000;//水平滑动最小速度

    public WeakReference<ViewGroup> rootView;
    public int touchSlop;
    public List<Class> excludedClasses;
    public int screenHeight;
    public Runnable flingRunnable;

    public static void attachGestureListenerWithRunnable(BaseActivity activity,
                                                         SwipeGestureListener swipeGestureListener,
                                                         List<Class> excludedClasses,
                                                         Runnable flingRunnable) {
    }

    public static void attachGestureListener(BaseActivity activity,
                                             SwipeGestureListener swipeGestureListener,
                                             List<Class> excludedClasses) {
    }

    /**
     * gesture left
     */
    public abstract void onFlingLeft();

    /**
     * gesture right
     */
    public abstract void onFlingRight();

    /**
     * 判断点击事件是否落在view树中属于excludeClasses的view里
     */
    private boolean isTouchInViewTree(View rootView, MotionEvent ev) {
        // A view counts only when its class is excluded and the touch lies inside it.
        boolean isTouchInsideView = isTouchInsideView(rootView, ev);
        boolean isExcludedClass = (isTouchInsideView && isExcludedClass(rootView.getClass()));

        if (isExcludedClass)
            return true;

        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            int childCount = rootViewGroup.getChildCount();
            boolean result = false;
            if (childCount > 0) {
                // All children are visited even after a hit, and the result is true if any subtree
                // matched.
                for (int i = 0; i < childCount; ++i) {
                    boolean singleResult = isTouchInViewTree(rootViewGroup.getChildAt(i), ev);
                    if (singleResult) {
                        result = true;
                    }
                }
            }

            return result;
        }
        return false;

    }

    /**
     * 根据点击事件判断是否在View的范围内
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        int[] rawViewXY = new int[2];
        view.getLocationOnScreen(rawViewXY);

        int viewX = rawViewXY[0];
        int viewY = rawViewXY[1];

        // Edges are inclusive, so a touch exactly on the border counts as inside.
        return !(event.getX() < viewX) &&
                !(event.getX() > viewX + view.getWidth()) &&
                !(event.getY() < viewY) &&
                !(event.getY() > viewY + view.getHeight());

    }

    /**
     * 判断是否在excluded里面
     */
    private boolean isExcludedClass(Class clazz) {
        for (Class excludeClass : excludedClasses) {
            // Compared by name, so only the exact class matches, not subclasses.
            if (excludeClass.getName().equals(clazz.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * on gesture fling
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event may be null, and then the fling is not handled.
        if (e1 != null && e2 != null) {
            // A horizontal fling needs three things: distance beyond touchSlop, |vx| more than 7
            // times |vy|, and |vx| above 1000.
            if (Math.abs(e1.getX() - e2.getX()) > touchSlop && Math.abs(velocityX) > (Math.abs(velocityY) * flingRatio) && Math.abs(velocityX) > MIN_FLING_VELOCITY) {
                ViewGroup viewGroup = rootView.get();
                // The exclusion check is skipped if the root view is gone or the list is empty.
                // isExcludedClass iterates the list.
                if (viewGroup != null && CollectionUtils.isNotEmpty(excludedClasses) && isTouchInViewTree(viewGroup, e2)) {
                    return false;
                }

                // Negative vx is a leftward fling.
                if (velocityX < 0) {
                    onFlingLeft();
                } else {
                    onFlingRight();
                }
                return true;
            } else if (screenHeight > 0 && Math.abs(velocityY) >= screenHeight - 100 && Math.abs(velocityX) < Math.abs(velocityY) && flingRunnable != null) {
                flingRunnable.run();
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        return false;
    }
}
