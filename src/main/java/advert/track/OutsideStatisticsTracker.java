/*
 * Fires the tracking URLs attached to an ad item for one track type. trackOutsideStatistics keeps
 * only the item's outside statistics whose type string equals the enum constant's name. It sends
 * each non-empty online track URL through trackUrl. trackUrl rewrites the URL with an AdUrlBuilder
 * and hands it to a new UrlTracker.
 */
package advert.track;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import qx.u_2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class OutsideStatisticsTracker implements OutsideStatisticsSource {
    public final AdItem adItem;
    public final OsTrackType type;
    /**
     * When given, this builder is shared by every URL of this tracker, so parameters it gains
     * during buildUrl carry over. When null, each URL gets a fresh builder.
     */
    public final AdUrlBuilder urlBuilder;

    public OutsideStatisticsTracker(@NotNull AdItem adItem, @NotNull OsTrackType type, @Nullable AdUrlBuilder urlBuilder) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        Intrinsics.checkNotNullParameter(type, "type");
        this.adItem = adItem;
        this.type = type;
        this.urlBuilder = urlBuilder;
    }

    private final void trackUrl(String url) {
        UrlTracker tracker = new UrlTracker(this.type);
        AdUrlBuilder urlBuilder = this.urlBuilder;
        if (urlBuilder == null) {
            urlBuilder = new AdUrlBuilder();
        }
        // UrlTracker reports request failures itself rather than throwing, so one failing URL does
        // not stop the remaining ones.
        tracker.track(urlBuilder.buildUrl(url));
    }

    @Override
    public void trackOutsideStatistics() {
        List<AdItemOutsideStatistics> items = this.adItem.getOutsideStatistics();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        ArrayList<AdItemOutsideStatistics> list = new ArrayList<>();
        for (AdItemOutsideStatistics item : items) {
            // The match is exact, case-sensitive equality between the item's type string and the
            // enum constant's name.
            if (Intrinsics.areEqual(this.type.name(), item.getType())) {
                list.add(item);
            }
        }
        for (AdItemOutsideStatistics it : list) {
            String onlineTrack = it.getOnlineTrack();
            if (StringUtils.isNotEmpty(onlineTrack)) {
                if (onlineTrack == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                trackUrl(onlineTrack);
            }
        }
    }

    // Default-argument form: bit 4 of mask leaves the URL builder unset.
    public OutsideStatisticsTracker(AdItem adItem, OsTrackType type, AdUrlBuilder urlBuilder, int mask, u_2 marker) {
        // When the bit is set, the passed builder is ignored and trackUrl creates a new one for
        // each URL.
        this(adItem, type, (mask & 4) != 0 ? null : urlBuilder);
    }
}
