/*
 * Stores cache responses as DbCacheEntity rows in the cache_api_db database, one row per cache
 * key. put looks the key up first, then updates the row it finds or inserts a new one. get turns
 * the found row back into a CacheResponse. remove deletes one key's row and clear deletes them
 * all.
 */
package cn.callalin.android.core.api.cache.impl;

import android.content.Context;

import cn.callalin.android.core.db.SqlQuery;

import cn.callalin.android.core.db.Db;

import cn.callalin.android.core.api.cache.CacheResponse;
import cn.callalin.android.core.api.cache.CacheStorage;

/**
 * 以缓存key为键，保存缓存响应的db存储类
 */
public class DefaultCacheStore implements CacheStorage {
    public static final String LOG_TAG = "DefaultCacheStore";
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "cache_api_db";


    /**
     * getSize always returns this value, so this store gives callers no byte count.
     */
    public static final long UNKNOWN_SIZE = -1;

    public Db db;

    public DefaultCacheStore(Context context) {
        this.db = new Db(DB_NAME, DB_VERSION, context);
    }

    public DefaultCacheStore() {
        this.db = new Db(DB_NAME, DB_VERSION);
    }

    @Override
    public void clear() {
        // 清空表信息
        db.delete(DbCacheEntity.class, null, null);
    }

    @Override
    public long getSize() {
        // todo：待完成
        return UNKNOWN_SIZE;
    }

    @Override
    public CacheResponse get(String key) {
        DbCacheEntity entity = findEntity(key);
        return entity == null ? null : entity.toCacheApiResponse();
    }

    @Override
    public void put(String key, CacheResponse response) {
        // Updating the row that was found keeps one row per key instead of inserting a second one.
        DbCacheEntity entity = findEntity(key);
        if (entity != null) {
            entity.setCacheTimestampMs(response.getCacheTimestampMs());
            entity.setCheckTimestampMs(response.getCheckTimestampMs());
            entity.setCacheValue(DbCacheEntity.getCacheValue(response));
            // 执行更新操作
            db.update(entity);
        } else {
            // 执行新增操作
            db.insert(new DbCacheEntity(key, response));
        }
    }

    @Override
    public void remove(String key) {
        db.delete(DbCacheEntity.class, "cache_key = ?", new String[]{key});
    }


    private DbCacheEntity findEntity(String key) {
        // Returns the first row whose cache_key equals the key, or null when there is none; remove
        // matches on the same column.
        return db.queryFirst(DbCacheEntity.class, SqlQuery.create("select * from t_db_cache where cache_key = ?", key));
    }
}
