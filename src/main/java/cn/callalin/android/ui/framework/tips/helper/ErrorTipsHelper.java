package cn.callalin.android.ui.framework.tips.helper;

import android.view.View;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

/**
 * Shows the load-error tips over a view (the empty view with the loading-error text, and an image
 * when one is given), whose click retries through the listener; and hides them.
 */
public class ErrorTipsHelper {

    public static void showError(View view, EmptyView.OnRefreshListener listener) {
        TipsHelper.showNetErrorTips(view, listener);
    }

    public static void showError(View view, int imageRes, EmptyView.OnRefreshListener listener) {
        TipsHelper.showEmpty(view, view.getContext().getString(R.string.ui_framework__loading_error), imageRes, listener);
    }

    public static void hideError(View view) {
        EmptyTipsUtils.hideEmpty(view);
    }
}
