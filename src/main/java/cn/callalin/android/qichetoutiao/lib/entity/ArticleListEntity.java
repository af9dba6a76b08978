package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.qichetoutiao.lib.mvp.model.TouTiaoBaseModel;

/**
 * A row of a category's article list (t_article_list), shown by sort, highest first.
 */
public class ArticleListEntity extends TouTiaoBaseModel {
    public long articleId;
    public long categoryId;
    public int sort;
    public long updateTime;
    public long trueTime;
    public String thumbnails;
    public int upCount;
    public int downCount;
    public String title;
    /** the we-media account (subscribe type 4) that published it, 0 if none; not stored */
    public long weMediaId;
    /** the article's page to share; not stored */
    public String shareLink;
    /** 3: a video, else an article */
    public int type;
    /** the article's text, for the kinds that carry it (3, 5) */
    public String content;
    /** a row that shows several articles at once (type 37); not stored */
    public HomeHeaderEntity homeHeaderEntity;
    /** chosen in the favourites' edit mode; not stored */
    public transient boolean isSelected;

    public String getTitle() {
        return title;
    }

    public int getUpCount() {
        return upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getArticleId() {
        return articleId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
