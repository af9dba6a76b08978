package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article the user read (t_user_read) and when.
 */
public class UserReadEntity extends IdEntity {
    public long articleId;
    public long readTime;

    public long getArticleId() {
        return articleId;
    }

    public long getReadTime() {
        return readTime;
    }
}
