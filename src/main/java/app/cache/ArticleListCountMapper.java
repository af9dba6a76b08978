package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of list rows of a category, against its limit.
 */
public class ArticleListCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public ArticleListCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("id_number"));
    }
}
