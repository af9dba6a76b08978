/*
 * Show and hide calls for a screen's loading dialog, loading view, empty view, retry view and
 * content. It also has two calls that show a message or an error message.
 */
package cn.callalin.android.mars.uicore.uiinterface;

/**
 * 加载相关的接口。一般此接口用于加载数据时显示
 */
public interface LoadingUI {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void hideContent();

    void showContent();

    void showLoadingView();

    void hideLoadingView();

    void showEmptyView();

    void hideEmptyView();

    void showRetryView();

    void hideRetryView();

    void showMessage(String message, boolean duration);

    void showErrorMessage(String message);
}
