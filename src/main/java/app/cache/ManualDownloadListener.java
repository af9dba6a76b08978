package app.cache;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.callalin.android.qichetoutiao.lib.CarManualActivity;

/**
 * A download link in the car manual opens in the system's browser.
 */
public class ManualDownloadListener implements DownloadListener {
    private final CarManualActivity activity;

    public ManualDownloadListener(CarManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
