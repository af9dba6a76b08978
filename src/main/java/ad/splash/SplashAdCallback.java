/*
 * Defines the events a splash ad reports to its host: load, click and show, where click and show
 * carry an interaction type, plus skip and countdown end.
 */
package ad.splash;

import model.AdData;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 开屏广告事件回调接口
 */
public interface SplashAdCallback {

    /**
     * 广告点击时调用
     */
    void onAdClicked(int adType);

    void onAdLoaded(@NotNull View adView, @NotNull final SplashAdWrapper ad, @Nullable AdData adData);

    void onAdShown(int adType);

    /**
     * 广告跳过时调用
     */
    void onAdSkip();

    /**
     * 广告倒计时结束时调用
     */
    void onAdTimeOver();
}
