package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article kept in the news cache (t_article), keyed by its server id.
 */
public class ArticleEntity extends IdEntity {
    public long articleId;
    public long categoryId;
    public String title;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
