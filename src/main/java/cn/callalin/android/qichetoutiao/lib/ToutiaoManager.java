package cn.callalin.android.qichetoutiao.lib;

import app.cache.ArticleCacheDb;

/**
 * The news library's state that its pages share.
 */
public class ToutiaoManager {
    private static final ToutiaoManager INSTANCE = new ToutiaoManager();

    public static ToutiaoManager getInstance() {
        return INSTANCE;
    }

    /** the collection page's clear button: something collected to clear */
    public boolean isClearEnabled() {
        return ArticleCacheDb.getInstance().hasUserCollects();
    }
}
