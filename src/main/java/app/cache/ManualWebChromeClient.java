package app.cache;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.CarManualActivity;

/**
 * The car manual's chrome client: the page's own title replaces the screen's title.
 */
public class ManualWebChromeClient extends WebChromeClient {
    private final CarManualActivity activity;

    public ManualWebChromeClient(CarManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (StringUtils.isNotEmpty(title)) {
            CarManualActivity.getTitleView(activity).setText(title);
        }
    }
}
