package app.news.city;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

/**
 * The city dialog ad's answer: the ad service shows the dialog itself, and a failed load is not
 * asked again (the list has marked the dialog as shown).
 */
class ConfigChecker implements AdListener {
    private final LocalCityNewsFragment fragment;

    ConfigChecker(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
    }

    @Override
    public void onReceiveError(Throwable throwable) {
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onAdDismiss() {
    }
}
