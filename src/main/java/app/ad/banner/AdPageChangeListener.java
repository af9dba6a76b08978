/*
 * Relays page changes from an AdManager to the banner view's own page listener and then to its
 * external one, ignoring every manager but the banner's current one.
 */
package app.ad.banner;

import cn.callalin.android.sdk.advert.ad.AdView;

import org.jetbrains.annotations.NotNull;

import admanager.AdManager;

public final class AdPageChangeListener implements AdManager.PageListener {

    public final AdBannerView bannerView;

    public AdPageChangeListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageChanged(@NotNull AdManager manager, int index) {
        // This is a reference comparison, so events from any other manager instance are dropped
        // before either listener runs.
        if (manager != AdBannerView.getAdManager(bannerView))
            return;
        if (AdBannerView.getPageListener(bannerView) != null) {
            AdView.OnPageSelectedListener listener = AdBannerView.getPageListener(bannerView);
            if (listener != null)
                listener.onPageSelected(index);
        }
        // Either listener may be absent, and then that step is skipped.
        if (AdBannerView.getExternalPageListener(bannerView) != null) {
            AdView.OnPageSelectedListener listener = AdBannerView.getExternalPageListener(bannerView);
            if (listener != null)
                listener.onPageSelected(index);
        }
    }
}
