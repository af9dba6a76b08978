package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The thumbnails of a list row.
 */
public class ThumbnailsMapper implements Db.ValueMapper<String> {
    private final ArticleCacheDb cacheDb;

    public ThumbnailsMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public String map(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("thumbnails"));
    }
}
