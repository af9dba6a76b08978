package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The article id of a user action row.
 */
public class UserArticleIdMapper implements Db.ValueMapper<Long> {
    private final ArticleCacheDb cacheDb;

    public UserArticleIdMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Long map(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("article_id"));
    }
}
