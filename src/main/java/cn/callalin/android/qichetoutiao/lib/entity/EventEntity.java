package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A user action on an article (t_event), counted per article and action type.
 */
public class EventEntity extends IdEntity {
    public long articleId;
    public int actionType;
}
