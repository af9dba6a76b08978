/*
 * A Baidu map Animation subclass whose cancel, interpolator, duration and listener overrides all
 * do nothing, so calling any of them has no effect.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route;

import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;

public class MarkerAnimation extends Animation {
    @Override
    public void cancel() {

    }

    @Override
    public void setInterpolator(Interpolator interpolator) {

    }

    @Override
    public void setDuration(long durationMillis) {

    }

    @Override
    public void setAnimationListener(AnimationListener listener) {

    }
}
