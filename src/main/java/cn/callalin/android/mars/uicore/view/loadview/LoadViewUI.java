/*
 * Contract shared by LoadView and LoadView2: show methods pick the loading, network error or
 * no-data page, setters configure the loading and no-data pages, and a listener receives retry
 * clicks from the error page.
 */
package cn.callalin.android.mars.uicore.view.loadview;

import android.view.View;

public interface LoadViewUI {
    /**
     * 隐藏加载视图
     */
    void hide();

    /**
     * Only an alias that delegates to hide.
     */
    default void dismiss() {
        hide();
    }

    /**
     * 展示无数据
     */
    void showNoData();

    void showNetError();

    void setLoadingViewText(int textResId);

    void setLoadingViewText(String text);

    void setNoDataAssistButtonBackground(int resId);

    void setNoDataAssistButtonOnClickListener(View.OnClickListener clickListener);

    void setNoDataAssistButtonText(String text);

    void setNoDataAssistButtonVisibility(int value);

    void setNoDataAssistLayoutVisibility(int value);

    void setNoDataAssistMessage(String text);

    void setNoDataMainMessage(String text);

    void setOnLoadViewListener(OnLoadViewListener listener);

    /**
     * 显示正在加载视图
     */
    void showLoading();
}
