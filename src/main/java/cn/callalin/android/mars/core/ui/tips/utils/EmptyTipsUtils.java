/*
 * Shows or hides the EMPTY tips over a view. Each show method creates or reuses the EMPTY tips
 * through TipsViewUtils, sets the refresh listener and any text or image, and then calls show.
 * hideEmpty removes the EMPTY tips, and the target becomes visible again unless another tips still
 * needs it hidden.
 */
package cn.callalin.android.mars.core.ui.tips.utils;

import android.view.View;

import cn.callalin.android.mars.core.ui.tips.TipsType;
import cn.callalin.android.ui.framework.view.EmptyView;

public class EmptyTipsUtils {
    /**
     * Does nothing when the view has no parent, because createTipsView then returns null and the
     * instanceof check fails.
     */
    public static void showEmpty(View view, EmptyView.OnRefreshListener refreshListener) {
        View tipsView = TipsViewUtils.createTipsView(view, TipsType.EMPTY);

        if (tipsView instanceof EmptyView) {
            ((EmptyView) tipsView).setOnRefreshListener(refreshListener);
            ((EmptyView) tipsView).show();
        }

    }

    /**
     * The text is set before show, so it is in place when the view appears.
     */
    public static void showEmptyWithText(View view, String emptyText, EmptyView.OnRefreshListener refreshListener) {
        View tipsView = TipsViewUtils.createTipsView(view, TipsType.EMPTY);

        if (tipsView instanceof EmptyView) {
            ((EmptyView) tipsView).setOnRefreshListener(refreshListener);
            ((EmptyView) tipsView).setEmptyText(emptyText);
            ((EmptyView) tipsView).show();
        }

    }

    public static void showEmptyWithImage(View view, int emptyImageId, EmptyView.OnRefreshListener refreshListener) {
        View tipsView = TipsViewUtils.createTipsView(view, TipsType.EMPTY);

        if (tipsView instanceof EmptyView) {
            ((EmptyView) tipsView).setOnRefreshListener(refreshListener);
            ((EmptyView) tipsView).setEmptyImage(emptyImageId);
            ((EmptyView) tipsView).show();
        }

    }

    /**
     * The text and image are both applied before show. A view without a parent is left untouched,
     * as in the other show methods.
     */
    public static void showEmptyWithTextAndImage(View view, String emptyText, int emptyImageId, EmptyView.OnRefreshListener refreshListener) {
        View tipsView = TipsViewUtils.createTipsView(view, TipsType.EMPTY);

        if (tipsView instanceof EmptyView) {
            ((EmptyView) tipsView).setOnRefreshListener(refreshListener);
            ((EmptyView) tipsView).setEmptyText(emptyText);
            ((EmptyView) tipsView).setEmptyImage(emptyImageId);
            ((EmptyView) tipsView).show();
        }
    }

    /**
     * Removes the tips whose id is the EMPTY ordinal. This does nothing when the view is not
     * inside a CoverViewContainer.
     */
    public static void hideEmpty(View view) {
        TipsViewUtils.removeTips(view, TipsType.EMPTY);
    }
}
