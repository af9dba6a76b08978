/*
 * Turns a click on an ad into a leave-app notice for the banner host, but only when the clicked
 * ad's logic model id equals that of the ad in the banner view's item holder.
 */
package app.ad.banner;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.Advert;
import cn.callalin.android.sdk.priv.data.model.AdLogicModel;

import org.jetbrains.annotations.NotNull;

import adevent.AdClickListener;
import adholder.AdItemHolder;

public final class AdLeaveAppHandler implements AdClickListener {

    public final AdBannerHost host;

    public AdLeaveAppHandler(AdBannerHost host) {
        this.host = host;
    }

    @Override
    public void onAdClick(@NotNull Advert ad, @NotNull AdItem adItem) {
        long modelId = ad.getAdLogicModel().getModelId();
        Advert holderAd;
        AdItemHolder holder = host.getBannerView().getAdItemHolder();
        AdLogicModel adLogicModel;
        // A missing holder, ad or logic model, a different model id or a null callback each make
        // the click do nothing here.
        if (holder != null
                && (holderAd = holder.getAd()) != null
                && (adLogicModel = holderAd.getAdLogicModel()) != null
                && modelId == adLogicModel.getModelId()) {

            AdBannerHost.AdBannerCallback callback = host.getCallback();
            if (callback != null)
                callback.onLeaveApp();
        }
    }
}
