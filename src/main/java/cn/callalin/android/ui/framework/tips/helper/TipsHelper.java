package cn.callalin.android.ui.framework.tips.helper;

import android.view.View;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

/**
 * Shows and hides the tips that cover a view: loading, empty and network-error states.
 */
public class TipsHelper {

    public static void showTips(View view, TipsType tipsType) {
        TipsViewUtils.getTipsView(view, tipsType);
    }

    // With no type given, every kind of tips is hidden.
    public static void hideTips(View view, TipsType... tipsTypes) {
        TipsViewUtils.removeTips(view, tipsTypes.length == 0 ? TipsType.values() : tipsTypes);
    }

    public static void showEmpty(View view, String text, int imageRes, EmptyView.OnRefreshListener listener) {
        EmptyTipsUtils.showEmptyWithTextAndImage(view, text, imageRes, listener);
    }

    public static void showNetErrorTips(View view, EmptyView.OnRefreshListener listener) {
        EmptyTipsUtils.showEmptyWithText(view, view.getContext().getString(R.string.ui_framework__loading_error), listener);
    }
}
