package app.news.city;

import android.view.View;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

/**
 * The city ad's answer: the list's ad header shows only while the city has an ad.
 */
class OnAdLoadedListener implements AdListener {
    private final LocalCityNewsFragment fragment;

    OnAdLoadedListener(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        if (fragment.adView != null) {
            fragment.adView.setVisibility(CollectionUtils.isEmpty(adItemHandlers) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onAdDismiss() {
    }
}
