package cn.callalin.android.mars.coach.common.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * Small attention animations for badges and tips.
 */
public class AnimationUtils {

    /**
     * A hop: the view rises by heightDp and drops back, once per start.
     */
    public static Animator createAnimator(View view, float heightDp) {
        float height = DisplayUtils.dip2px(heightDp);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -height, 0f, -height / 2, 0f);
        animator.setDuration(800);
        return animator;
    }
}
