/*
 * Hides the fragment's cover once the header animation ends. Start and repeat events do nothing.
 */
package app.tordaria.ui;

import android.view.animation.Animation;

/**
 * 头部动画执行的监听器
 */
public class HeaderAnimationListener implements Animation.AnimationListener {
    public final TordaRiaFragment fragment;

    public HeaderAnimationListener(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TordaRiaFragment.hideCover(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
