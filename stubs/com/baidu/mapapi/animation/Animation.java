// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): an animation of a marker,
// which the app supplies.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    public abstract void cancel();

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setDuration(long durationMillis);

    public abstract void setAnimationListener(AnimationListener listener);
}
