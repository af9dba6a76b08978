package cn.callalin.android.common.message;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MessageWebUtils {

    private MessageWebUtils() {
    }

    /** Marks the message that this page shows as seen. */
    public static void prepareMessageUrl(String url) {
        MessageStore.getDatabase().execSQL("update message_center set flags=1 where url=?", new Object[]{url});
    }

    /** Shows the loading progress in the bar and the page's title in titleView, when given. */
    public static WebChromeClient createChromeClient(Activity activity, final TextView titleView, final ProgressBar progressBar,
            Handler handler, Object extra, String shareName, String shareKey, String jsInjectWhitelist) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        };
    }
}
