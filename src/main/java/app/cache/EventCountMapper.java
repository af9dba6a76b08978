package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of events of one article and action type.
 */
public class EventCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public EventCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("event_count"));
    }
}
