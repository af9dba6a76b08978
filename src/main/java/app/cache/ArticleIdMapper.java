package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The article id of a list row.
 */
public class ArticleIdMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public ArticleIdMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("article_id"));
    }
}
