package request;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * One ad request: the options of the ad space it asks for.
 */
public class AdRequestParams {
    private final AdOptions adOptions;

    public AdRequestParams(AdOptions adOptions) {
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
