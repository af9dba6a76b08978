package app.cache;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.qichetoutiao.lib.CarManualActivity;

/**
 * The car manual's page client: a link to the car picker opens the picker, any other link loads in
 * the page.
 */
public class ManualWebViewClient extends WebViewClient {
    private final CarManualActivity activity;

    public ManualWebViewClient(CarManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleCallalinProtocol(view, url);
    }
}
