package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article id seen in a category (t_article_id): time is the article's, localTime when it was stored.
 */
public class ArticleIdEntity extends IdEntity {
    public long articleId;
    public long categoryId;
    public long time;
    public long localTime;
}
