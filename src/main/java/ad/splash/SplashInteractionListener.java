/*
 * Forwards the SDK's splash interaction events (click, show, skip and countdown end) to a
 * SplashAdCallback. Each event does nothing when the callback is null.
 */
package ad.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.jetbrains.annotations.NotNull;

/**
 * 启动/开屏广告交互监听(点击/展示等)
 */
public final class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashAdCallback callback;

    public final TTSplashAd ad;

    /**
     * Instantiates a new Splash interaction listener.
     *
     * @param callback the callback
     * @param ad       the ad
     */
    public SplashInteractionListener(SplashAdCallback callback, TTSplashAd ad) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(@NotNull View view, int type) {
        if (callback != null) {
            // Passes the ad's own interaction type, not the type argument the SDK supplied with
            // the click.
            callback.onAdClicked(ad.getInteractionType());
        }
    }


    @Override
    public void onAdShow(@NotNull View view, int type) {
        if (callback != null) {
            // As with clicks, the show event reports ad.getInteractionType() and ignores the SDK's
            // type argument.
            callback.onAdShown(ad.getInteractionType());
        }
    }

    @Override
    public void onAdSkip() {
        if (callback != null) {
            callback.onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (callback != null) {
            callback.onAdTimeOver();
        }
    }
}
