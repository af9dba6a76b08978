/*
 * Shows or hides the EMPTY tip over a container view, always through TipsViewUtils. Each show
 * method gets the cover view from TipsViewUtils.getTipsView. Only when that view is an EmptyView
 * does it set the refresh listener, then the text and image the method takes, and calls show()
 * last. hideEmpty removes that same tip type.
 */
package cn.callalin.android.ui.framework.tips.utils;

import android.view.View;

import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.view.EmptyView;

@Deprecated
public class EmptyTipsUtils {
    public static void showEmpty(View container, EmptyView.OnRefreshListener listener) {
        View view = TipsViewUtils.getTipsView(container, TipsType.EMPTY);
        // instanceof is false for null, so a type that creates no tip, or a view of another class,
        // is ignored without error.
        if (view instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) view;
            emptyView.setOnRefreshListener(listener);
            emptyView.show();
        }
    }

    public static void hideEmpty(View container) {
        // Removes by the same TipsType.EMPTY that every show method uses, so it finds the cover
        // view any of them added.
        TipsViewUtils.removeTips(container, TipsType.EMPTY);
    }

    public static void showEmptyWithText(View container, String emptyText, EmptyView.OnRefreshListener listener) {
        View view = TipsViewUtils.getTipsView(container, TipsType.EMPTY);
        if (view instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) view;
            emptyView.setOnRefreshListener(listener);
            // The text is set before show() is called.
            emptyView.setEmptyText(emptyText);
            emptyView.show();
        }
    }

    public static void showEmptyWithImage(View container, int emptyImgRes, EmptyView.OnRefreshListener listener) {
        View view = TipsViewUtils.getTipsView(container, TipsType.EMPTY);
        if (view instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) view;
            emptyView.setOnRefreshListener(listener);
            emptyView.setEmptyImage(emptyImgRes);
            emptyView.show();
        }
    }

    public static void showEmpty(View container, String emptyText, int emptyImgRes, EmptyView.OnRefreshListener listener) {
        // Both text and image are applied, text first, before show().
        showEmptyWithTextAndImage(container, emptyText, emptyImgRes, listener);
    }

    public static void showEmptyWithTextAndImage(View container, String emptyText, int emptyImgRes, EmptyView.OnRefreshListener listener) {
        View view = TipsViewUtils.getTipsView(container, TipsType.EMPTY);
        if (view instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) view;
            emptyView.setOnRefreshListener(listener);
            emptyView.setEmptyText(emptyText);
            emptyView.setEmptyImage(emptyImgRes);
            emptyView.show();
        }
    }
}
