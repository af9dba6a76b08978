package cn.callalin.android.framework.video.lib.common.model.entity;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.Ad;

/** The ad that a video slot of a list carries; its handler is made once the list is parsed. */
public class VideoAdvert {
    public Ad ad;
    public AdItemHandler adItemHandler;

    public void parseAdItemHandler() {
        if (ad != null && ad.getList() != null && !ad.getList().isEmpty()) {
            adItemHandler = new AdItemHandler(ad, ad.getList().get(0), null);
        }
    }
}
