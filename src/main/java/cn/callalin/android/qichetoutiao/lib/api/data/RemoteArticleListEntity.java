package cn.callalin.android.qichetoutiao.lib.api.data;

import java.util.List;

/**
 * An article of a list as the news API answers it; BaseArticleApi turns it into the cache's
 * ArticleListEntity.
 */
public class RemoteArticleListEntity {
    public long articleId;
    public String title;
    public int type;
    public List<String> thumbnails;
    public int upCount;
    public int downCount;
    public String shareLink;
    public long weMediaId;
}
