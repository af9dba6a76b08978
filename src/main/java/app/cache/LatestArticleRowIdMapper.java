package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The row id of a category's newest list row.
 */
public class LatestArticleRowIdMapper implements Db.ValueMapper<Long> {
    private final ArticleCacheDb cacheDb;

    public LatestArticleRowIdMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Long map(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }
}
