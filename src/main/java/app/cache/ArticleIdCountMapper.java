package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of article ids stored for a category.
 */
public class ArticleIdCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public ArticleIdCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("id_number"));
    }
}
