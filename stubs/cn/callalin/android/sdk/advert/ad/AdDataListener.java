// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdDataListener {
    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onReceiveError(Throwable throwable);
}
