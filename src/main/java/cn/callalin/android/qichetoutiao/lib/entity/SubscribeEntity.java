package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A subscription of the user (t_subscribe) to an object of a type.
 */
public class SubscribeEntity extends IdEntity {
    public long subscribeId;
    public Long objectId;
    public Integer type;
    public Long lastUpdateTime;
}
