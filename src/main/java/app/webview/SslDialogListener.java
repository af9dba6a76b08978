/*
 * Completes a pending WebView SSL error decision from the user's dialog choice. Confirming calls
 * proceed on the held SslErrorHandler and cancelling calls cancel.
 */
package app.webview;

import tools.DialogUtils;

import android.webkit.SslErrorHandler;

/**
 * SSL错误对话框监听器（用户确认后继续加载，取消则中止）
 */
public class SslDialogListener implements DialogUtils.SslConfirmListener {
    private final HtmlWebFragment fragment;
    private final SslErrorHandler handler;

    public SslDialogListener(HtmlWebFragment fragment, SslErrorHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        // proceed lets the WebView continue loading the page despite the certificate error, while
        // cancel stops that load.
        handler.proceed();
    }

    @Override
    public void onCancel() {
        handler.cancel();
    }
}
