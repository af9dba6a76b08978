/*
 * Read-only view of a player's speed, position, start time and volume, with a check whether a
 * metric of the given name is supported.
 */
package app.ads.metrics;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PlaybackMetrics {

    public float getSpeed();

    public long getPosition();

    public long getStartTime();

    public float getVolume();

    public boolean isSupported(@NotNull String metricsName);
}
