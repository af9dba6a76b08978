package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.saturn.sdk.learn.zone.AddToZoneFrom;

/**
 * The user's state in the learning zone: joined or not, and from where.
 */
public class ZoneDynamicModel {
    public final boolean joined;
    public final AddToZoneFrom joinedFrom;

    public ZoneDynamicModel(boolean joined, AddToZoneFrom joinedFrom) {
        this.joined = joined;
        this.joinedFrom = joinedFrom;
    }
}
