package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * The news search's whole answer: the articles found, and the sections beside them (the
 * encyclopaedia entry, car models, we-media accounts, the car found, tags, the cover image).
 */
public class SearchResultEntity {
    public List<ArticleListEntity> itemList;
    public ArticleListEntity baike;
    public CarModelEntity carSerials;
    public List<SearchTordaRiaEntity> weMedias;
    public CarSerialEntity carInfo;
    public List<TagEntity> tagList;
    public String coverImage;

    /** the car models section */
    public static class CarModelEntity {
    }

    /** a we-media account found */
    public static class SearchTordaRiaEntity {
    }
}
