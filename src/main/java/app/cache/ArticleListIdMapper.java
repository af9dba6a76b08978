package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The article id of a list row.
 */
public class ArticleListIdMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public ArticleListIdMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("article_id"));
    }
}
