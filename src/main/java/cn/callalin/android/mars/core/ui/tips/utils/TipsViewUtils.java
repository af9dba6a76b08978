/*
 * Creates and removes tips views over a target, using each TipsType's ordinal as the tips view id,
 * so a second tips of the same type is found instead of added again. Removal takes the tips out of
 * the CoverViewContainer and recomputes the target's visibility from the hideCoveredView flags of
 * the tips still present. Once only the target is left, the target goes back into the container's
 * place.
 */
package cn.callalin.android.mars.core.ui.tips.utils;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.core.ui.tips.Tips;
import cn.callalin.android.mars.core.ui.tips.TipsType;
import cn.callalin.android.mars.core.ui.tips.container.CoverViewContainer;

public class TipsViewUtils {

    public static View createTipsView(View targetView, TipsType tipsType) {
        Tips tips = tipsType.createTips(targetView.getContext());
        // Returns null when the target has no parent, because coverView returns null in that case.
        return tips == null ? null : tips.coverView(targetView, tipsType.ordinal());
    }

    /**
     * A null target or a null or empty type list is ignored. Each type is removed separately, in
     * the order given.
     */
    public static void removeTips(View targetView, TipsType... tipsTypes) {
        if ((targetView != null) && (tipsTypes != null) && (tipsTypes.length != 0)) {
            TipsType[] types = tipsTypes;
            int count = tipsTypes.length;

            for (int i = 0; i < count; ++i) {
                TipsType tipsType = types[i];
                removeTipsById(targetView, tipsType.ordinal());
            }
        }

    }

    /**
     * Acts only when the target sits inside a CoverViewContainer, and returns early if no child
     * has the id.
     */
    private static void removeTipsById(View targetView, int id) {
        ViewGroup wrapContainer = (ViewGroup) targetView.getParent();
        if (wrapContainer instanceof CoverViewContainer) {
            View tips = findChildById(wrapContainer, id);
            if (tips == null) {
                return;
            }

            wrapContainer.removeView(tips);
            // The target stays hidden while any remaining tips wants it covered
            boolean targetVisibility = false;

            // Children without a Tips tag are skipped. For example, removing EMPTY while a LOADING
            // tips with hideCoveredView true remains keeps the target INVISIBLE.
            for (int i = 0; i < wrapContainer.getChildCount(); ++i) {
                Object childTag = wrapContainer.getChildAt(i).getTag();
                Tips tag = childTag instanceof Tips ? (Tips) childTag : null;
                if (tag != null) {
                    targetVisibility |= tag.hideCoveredView;
                    if (targetVisibility) {
                        break;
                    }
                }
            }

            targetView.setVisibility(targetVisibility ? View.INVISIBLE : View.VISIBLE);
            // The container is the target's parent, so a single remaining child must be the
            // target, and the wrapper is dropped.
            if (wrapContainer.getChildCount() == 1) {
                unwrapContainer(wrapContainer, targetView);
            }
        }

    }

    /**
     * Reverses coverView: the target takes the container's index and layout params in the outer
     * parent. The target is first detached from the container because a view that still has a
     * parent cannot be added elsewhere.
     */
    private static void unwrapContainer(ViewGroup wrapContainer, View targetView) {
        ViewGroup container = (ViewGroup) wrapContainer.getParent();
        ViewGroup.LayoutParams wrapContainerLP = wrapContainer.getLayoutParams();
        int wrapContainerIndex = container.indexOfChild(wrapContainer);

        container.removeViewAt(wrapContainerIndex);
        if (targetView.getParent() != null) {
            ((ViewGroup) targetView.getParent()).removeView(targetView);
        }

        container.addView(targetView, wrapContainerIndex, wrapContainerLP);
    }

    /**
     * Checks direct children only and returns the first match, or null when none has the id.
     */
    public static View findChildById(ViewGroup parent, int id) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }

        return null;
    }
}
