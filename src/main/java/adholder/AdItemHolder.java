package adholder;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * What an ad request loaded: the ad, with its items.
 */
public class AdItemHolder {
    private final Ad ad;

    public AdItemHolder(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
