package app.news.city;

import cn.callalin.android.core.utils.StringUtils;

/**
 * Posted when the list's activity is created: with a known city, the list's news, header and ads
 * are loaded.
 */
class SplashAd implements Runnable {
    private final LocalCityNewsFragment fragment;

    SplashAd(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && StringUtils.isNotEmpty(CityUtil.getCityCode())) {
            fragment.refreshCityNews();
        }
    }
}
