/*
 * Contract for objects that fire outside statistics tracking on demand.
 */
package advert.track;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface OutsideStatisticsSource {
    void trackOutsideStatistics();
}
