/*
 * When the banner's animation ends, hands a new AnimatorRestartTask to ToastUtils.postDelayed with
 * a 3000 delay. That task reads animatedView and animator from this listener. The start, cancel
 * and repeat callbacks do nothing.
 */
package app.promo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;

public class SlideAnimatorListener implements Animator.AnimatorListener {

    public final BannerPromo promo;
    public final ObjectAnimator animator;
    public final View animatedView;

    public SlideAnimatorListener(BannerPromo promo, View animatedView, ObjectAnimator animator) {
        this.promo = promo;
        this.animatedView = animatedView;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ToastUtils.postDelayed(new AnimatorRestartTask(this), 3000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
