/*
 * Places tip views over a view and takes them off again. getTipsView has the TipsType create a
 * Tips and lets it cover the view, using the type's ordinal as the cover view id. Removal looks
 * for that id among the children of the original's parent, which must be a CoverViewContainer.
 * After each removal, the original view's visibility is recomputed from the tips that remain. Once
 * only the original is left, the container is swapped back out of the layout.
 */
package cn.callalin.android.ui.framework.tips.utils;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.tips.Tips;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.container.CoverViewContainer;

@Deprecated
public class TipsViewUtils {
    public static View getTipsView(View view, TipsType tipsType) {
        Tips tips = tipsType.createTips(view.getContext());
        // A type that creates no Tips gets null, and no cover is added.
        if (tips == null) {
            return null;
        }
        return tips.coverView(view, tipsType.ordinal());
    }

    public static void replaceView(ViewGroup oldView, View newView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        ViewGroup.LayoutParams lp = oldView.getLayoutParams();
        int index = parent.indexOfChild(oldView);
        parent.removeViewAt(index);
        // addView fails for a child that still has a parent, so newView is detached first. When
        // called from removeTipsView, that parent is the very container being replaced.
        if (newView.getParent() != null)
            ((ViewGroup) newView.getParent()).removeView(newView);
        // The new view takes the old view's index and layout params in the parent.
        parent.addView(newView, index, lp);
    }

    public static View findChildById(ViewGroup container, int id) {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            // Only direct children are searched, and the first match wins.
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    public static void removeTipsView(View originView, final int coverViewId) {
        ViewGroup container = (ViewGroup) originView.getParent();
        // Without a CoverViewContainer parent no tip was added, so there is nothing to remove.
        if (!(container instanceof CoverViewContainer))
            return;

        View coverView = findChildById(container, coverViewId);
        if (coverView == null)
            return;

        container.removeView(coverView);

        boolean visible = false;
        // 同时存在多个覆盖view
        final int childCount = container.getChildCount();
        // The loop ends true exactly when some remaining tagged child has hideOriginal set. With
        // tips A (false) and B (true), A leaves it false and B sets it true and stops the loop, so
        // the original becomes INVISIBLE.
        for (int i = 0; i < childCount; i++) {
            Object tag = container.getChildAt(i).getTag();
            Tips t = tag instanceof Tips ? (Tips) tag : null;
            if (t != null) {
                if (visible || !t.hideOriginal) {
                    visible = false;
                } else {
                    visible = true;
                }
                if (visible) {
                    break;
                }
            }
        }

        originView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (container.getChildCount() == 1) { // 只有原始view时，回归干净状态
            // The original takes the container's index and layout params in the grandparent.
            replaceView(container, originView);
        }
    }

    public static void removeTips(View originView, TipsType... tipsTypes) {
        if (originView == null || tipsTypes == null || tipsTypes.length == 0)
            return;
        for (TipsType tipsType : tipsTypes) {
            // Types are removed in the given order, and removeTipsView skips any type with no
            // cover present.
            removeTipsView(originView, tipsType.ordinal());
        }
    }
}
