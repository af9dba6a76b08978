/*
 * On each page selection, stores the index on the banner view, moves the indicator to that page
 * and reports the item as shown to the event tracker. When the item list is non-empty the
 * indicator also gets that item's indicator view; otherwise it gets null.
 */
package app.ad.banner;

import adevent.AdEventTracker;
import adevent.AdTrackingSource;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator;

import java.util.List;

import adholder.AdItemHolder;

import cn.callalin.android.core.utils.CollectionUtils;

public final class AdIndicatorSyncListener implements AdView.OnPageSelectedListener {

    public final AdBannerView bannerView;

    public AdIndicatorSyncListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int index) {
        bannerView.setCurrentItemIndex(index);
        if (CollectionUtils.isNotEmpty(bannerView.getItemList())) {
            List<AdLoadListener> list = bannerView.getItemList();
            // An index at or past the end of the item list throws, so the caller must report only
            // indices inside the list.
            if (index >= (list != null ? list.size() : 0)) {
                throw new RuntimeException("不可能！！！");
            }

            BannerAdIndicator indicator = AdBannerView.getIndicator(bannerView);
            if (indicator != null) {
                List<AdLoadListener> list1 = bannerView.getItemList();
                indicator.setSelected(index, list1.get(index).getIndicatorItem());
            }
        } else {
            BannerAdIndicator indicator = AdBannerView.getIndicator(bannerView);
            if (indicator != null)
                indicator.setSelected(index, null);
        }

        // Tracking reads back the index stored at the top, so it reports the same page the
        // indicator just moved to. Without a holder or an ad, nothing is tracked.
        AdItemHolder holder = bannerView.getAdItemHolder();
        if (holder != null && holder.getAd() != null) {
            // 当前索引超出广告列表范围时不统计
            if (bannerView.getCurrentItemIndex() >= holder.getAd().getList().size())
                return;

            AdEventTracker.trackItemShown(AdTrackingSource.INSTANCE,
                    holder.getAd(), holder.getAd().getList().get(bannerView.getCurrentItemIndex()), bannerView.getCurrentItemIndex());
        }
    }
}
