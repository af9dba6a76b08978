package cn.callalin.android.qichetoutiao.lib.search.entity;

/**
 * What the server made of a query: the car series and brand it names, and a query it recommends
 * instead.
 */
public class SearchQueryEntity {
    public long seriesId = -1;
    public long brandId = -1;
    public String rcmdQuery;
}
