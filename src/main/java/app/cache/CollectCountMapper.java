package app.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;

/**
 * The number of collected article ids.
 */
public class CollectCountMapper implements Db.ValueMapper<Integer> {
    private final ArticleCacheDb cacheDb;

    public CollectCountMapper(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public Integer map(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("collect_num"));
    }
}
