// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;

/** One item of a loaded ad space, as the callers show it. */
public class AdItemHandler {
    private final Ad ad;
    private final AdItem adItem;
    private final AdOptions adOptions;

    public AdItemHandler(Ad ad, AdItem adItem, AdOptions adOptions) {
        this.ad = ad;
        this.adItem = adItem;
        this.adOptions = adOptions;
    }

    public static List<AdItemHandler> createHandlers(Ad ad, AdOptions adOptions) {
        List<AdItemHandler> handlers = new ArrayList<>();
        for (AdItem item : ad.getList()) {
            handlers.add(new AdItemHandler(ad, item, adOptions));
        }
        return handlers;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public int getAdId() {
        return adOptions.getAdId();
    }

    public long getAdItemId() {
        return adItem.getId();
    }

    public String getTitle() {
        return adItem.getTitle();
    }

    public String getAdTitle() {
        return adItem.getTitle();
    }

    public String getAdText() {
        return adItem.getText();
    }

    public String getClickUrl() {
        return adItem.getClickUrl();
    }

    public String getType() {
        return adItem.getType();
    }

    public String getContent() {
        return adItem.getContent();
    }

    public List<AdItemImages> getImages() {
        return adItem.getImages();
    }

    public List<AdItemImages> getAdImages() {
        return adItem.getImages();
    }

    /** The item's first image; null when it has none. */
    public AdItemImages getAdImage() {
        return adItem.getImages().isEmpty() ? null : adItem.getImages().get(0);
    }

    /** Statistics go to the ad service, which the stand-in has not. */
    public void fireClickStatistic() {
    }

    public void fireViewStatistic() {
    }

    public void reportView() {
    }

    public void reportShown() {
    }

    public void onVisible() {
    }
}
