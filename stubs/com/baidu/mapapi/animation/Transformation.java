// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a marker's move through a
// series of points; it keeps its settings and, with nothing drawn, plays nothing.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;
    private long duration;
    private RepeatMode repeatMode = RepeatMode.RESTART;
    private Interpolator interpolator;
    private AnimationListener listener;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setDuration(long durationMillis) {
        this.duration = durationMillis;
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }
}
