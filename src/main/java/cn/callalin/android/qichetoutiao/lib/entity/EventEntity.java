package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A user action on an article (t_event), counted per article and action type.
 */
public class EventEntity extends IdEntity {
    public long articleId;
    public int actionType;
    public long timestamp;
    public long duration;

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
