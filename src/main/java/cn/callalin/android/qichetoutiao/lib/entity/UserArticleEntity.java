package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An action of the user on an article (t_user_article): 1 marked, 2 reported, 3 read, -2 hidden.
 */
public class UserArticleEntity extends IdEntity {
    public long articleId;
    public int actionType;
    public long updateTime;

    public long getArticleId() {
        return articleId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
