package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A badge on a subscription (t_subscribe_badge), one per subscribeId.
 */
public class SubscribeBadgeEntity extends IdEntity {
    public long subscribeId;
    public long objectId;
}
