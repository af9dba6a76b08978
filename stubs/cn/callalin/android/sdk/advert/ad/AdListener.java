// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

public interface AdListener extends AdDataListener {
    void onLeaveApp();

    void onAdDismiss();
}
