package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article kept in the news cache (t_article), keyed by its server id.
 */
public class ArticleEntity extends IdEntity {
    public long articleId;

    public long getArticleId() {
        return articleId;
    }
}
