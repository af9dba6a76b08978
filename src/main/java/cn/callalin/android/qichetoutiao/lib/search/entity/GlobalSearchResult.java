package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * A page of a search tab's results.
 */
public class GlobalSearchResult {
    public List<ArticleListEntity> itemList;
    /** the server's reading of the query; null when it has none */
    public SearchQueryEntity query;
}
