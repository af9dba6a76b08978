package app.news.topics;

import android.support.v4.app.Fragment;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Requests a news list's ads for the list's fragment.
 */
public class ListAdController {
    private final Fragment host;

    public ListAdController(Fragment host) {
        this.host = host;
    }

    public void requestAd(AdOptions.Builder builder, AdListener listener) {
        AdManager.getInstance().loadAd(host, builder.build(), listener);
    }
}
