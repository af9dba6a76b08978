/*
 * Mirrors subscription results on the fragment's subscribe button. A successful subscribe also
 * calls onSubscribed, and an unsubscribe does not. Both do nothing once the fragment is destroyed.
 */
package app.tordaria.ui;

import app.news.topics.SubscribeButtonBase;

/**
 * 关注按钮的回调
 */
public class SubscribeCallback extends SubscribeButtonBase.SubscribeStyle {
    public final TordaRiaFragment fragment;

    public SubscribeCallback(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnsubscribeSuccess() {
        if (fragment.isDestroyed()) {
            return;
        }
        TordaRiaFragment.getSubscribeButton(fragment).setIsSubscribed(false);
    }

    @Override
    public void onSubscribeSuccess() {
        if (fragment.isDestroyed()) {
            return;
        }
        TordaRiaFragment.getSubscribeButton(fragment).setIsSubscribed(true);
        TordaRiaFragment.onSubscribed(fragment);
    }
}
