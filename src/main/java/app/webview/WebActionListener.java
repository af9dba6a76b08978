/*
 * Carries out the web page's popup menu actions through the fragment's presenter. Copy link puts
 * the presenter's current URL on the clipboard as plain text labelled "url" and shows a toast.
 * Refresh asks the presenter to refresh. Neither checks for a null activity or presenter, so both
 * require the fragment to be attached and to have a presenter.
 */
package app.webview;

import cn.callalin.android.core.utils.ToastUtils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import menu.BrowserActions;

/**
 * H5菜单动作监听器（该类用于监听H5页面弹窗菜单的动作），例如：刷新页面、复制当前URL地址
 */
public class WebActionListener implements BrowserActions.MenuActionListener {
    private final HtmlWebFragment fragment;

    public WebActionListener(HtmlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCopyLink() {
        // 该动作用于复制当前URL地址
        ClipboardManager clipboardManager = (ClipboardManager) fragment.getActivity().getSystemService("clipboard");
        // 复制当前页面的URL
        clipboardManager.setPrimaryClip(ClipData.newPlainText("url", HtmlWebFragment.getPresenter(fragment).getCurrentUrl()));
        ToastUtils.showToast("复制成功！");
    }

    @Override
    public void onRefresh() {
        // 该动作用于刷新H5页面
        HtmlWebFragment.getPresenter(fragment).refresh();
    }
}
