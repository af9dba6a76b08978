/*
 * Routes title bar clicks to the fragment. Back closes the page, close releases the fragment's
 * presenter, and menu opens the fragment's menu dialog.
 */
package app.webview;

import titlebar.TitleBarPresenter;

/**
 * 页面操作监听器，该类监听当前页面上标题栏的事件，并将其传递给fragment对象进行处理
 */
public class PageActionListener implements TitleBarPresenter.ToolbarListener {
    private final HtmlWebFragment fragment;

    public PageActionListener(HtmlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        // 关闭当前页面
        fragment.closePage();
    }

    @Override
    public void onCloseClick() {
        // 交由页面Presenter处理
        if (HtmlWebFragment.getPresenter(fragment) == null) {
            return;
        }
        HtmlWebFragment.getPresenter(fragment).release();
    }

    @Override
    public void onMenuClick() {
        // 显示界面菜单
        HtmlWebFragment.showMenuDialogFromReceiver(fragment);
    }
}
