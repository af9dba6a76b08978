package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of all stored events.
 */
public class TotalEventCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public TotalEventCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("eventCount"));
    }
}
