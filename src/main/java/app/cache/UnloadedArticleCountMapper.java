package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of a category's list rows whose page was never loaded.
 */
public class UnloadedArticleCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public UnloadedArticleCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("id_number"));
    }
}
