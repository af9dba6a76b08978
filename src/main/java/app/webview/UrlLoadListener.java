/*
 * Forwards URL load requests coming from the title bar to the fragment's presenter.
 */
package app.webview;

import titlebar.TitleBarPresenter;

/**
 * 页面加载监听器，该类监听H5页面的加载事件，并将其传递给fragment对象进行处理
 */
public class UrlLoadListener implements TitleBarPresenter.PageLoadListener {
    private final HtmlWebFragment fragment;

    public UrlLoadListener(HtmlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(String url) {
        // 加载指定URL对应的H5页面
        if (HtmlWebFragment.getPresenter(fragment) == null) {
            return;
        }
        HtmlWebFragment.getPresenter(fragment).loadUrl(url);
    }
}
