package cn.callalin.android.qichetoutiao.lib.entity;

import java.util.List;

/**
 * An entry of the news home's header (the discovery modules): its title and link, the games of a
 * game module, the accounts of the hot we-media module, and the ad that stands in it (tag).
 */
public class HomeHeaderEntity {
    public List<DiscoveryTordaRiaEntity> tordaRiaItem;
    public String title;
    public String url;
    /** the articles a row of several shows */
    public List<ArticleListEntity> articleList;
    public List<HomeHeaderEntity> games;
    public Object tag;
    public String imageUrl;
    /** the entries of a function group */
    public List<HomeHeaderEntity> thirdEntity;
}
