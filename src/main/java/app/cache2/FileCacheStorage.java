/*
 * Persists cache responses on disk through DiskLruCache, one value per key at index 0. Each value
 * is a JSON object holding apiResponse, cacheTime and checkTime. The Builder sets the public
 * fields, and build opens the cache at once, failing with IOException. Otherwise ensureOpen opens
 * the cache lazily on the first get, put, remove or clear, and reopens it after it was closed, for
 * example by clear. Those four methods are synchronized on the instance, so they use diskCache one
 * at a time.
 */
package app.cache2;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import cn.callalin.android.core.api.cache.CacheResponse;
import cn.callalin.android.core.api.cache.CacheStorage;

import com.jakewharton.disklrucache.DiskLruCache;

public class FileCacheStorage implements CacheStorage {
    public static final int APP_VERSION = 1;
    public static final int VALUE_COUNT = 1;
    public static final int ENTRY_INDEX = 0;
    /**
     * 32 * 1024 * 1024 = 33554432 bytes; once the total passes maxSize, DiskLruCache evicts the
     * least recently used entries.
     */
    public static final long DEFAULT_MAX_SIZE = 32 * 1024 * 1024; // 缓存的大小，单位Bytes（默认32M）

    /**
     * These fields are read only when the cache is opened; if appVersion or valueCount differs
     * from what the existing journal records, DiskLruCache discards the stored entries on open.
     */
    public int appVersion = APP_VERSION;
    public int valueCount = VALUE_COUNT; // 每个键可以对应存储的数据个数
    public long maxSize = DEFAULT_MAX_SIZE;
    public String cacheDir; // 缓存的目录
    public DiskLruCache diskCache;

    public FileCacheStorage() {
    }

    private void init() throws IOException {
        diskCache = DiskLruCache.open(new File(getCacheDir()), appVersion, valueCount, maxSize);
    }

    /**
     * Opens the cache when it was never opened or is closed. An IOException is only logged and
     * leaves diskCache null or closed, so callers must check it. The IllegalArgumentException from
     * getCacheDir is not caught here and reaches the caller.
     */
    private void ensureOpen() {
        if (diskCache == null || diskCache.isClosed()) {
            try {
                init();
            } catch (IOException e) {
                Logger.error("默认替换", e);
            }
        }
    }

    @Override
    public synchronized void clear() {
        ensureOpen();
        // Checked again because ensureOpen may have failed to open the cache.
        if (diskCache == null || diskCache.isClosed()) {
            return;
        }
        try {
            // DiskLruCache.delete closes the cache and removes every file in its directory; the
            // next call reopens an empty cache through ensureOpen.
            diskCache.delete();
        } catch (IOException e) {
            Logger.error("默认替换", e);
        }
    }

    /**
     * Falls back to the Android context's cache directory when none was set, and keeps it in
     * cacheDir. One trailing slash is dropped, so "/x/cache/" gives "/x/cache". Throws
     * IllegalArgumentException when no directory can be found.
     */
    public String getCacheDir() {
        if (StringUtils.isEmpty(cacheDir) && CallalinConfig.getContext() != null) {
            cacheDir = CallalinConfig.getContext().getCacheDir().getAbsolutePath();
        }
        if (StringUtils.isEmpty(cacheDir)) {
            throw new IllegalArgumentException("缓存目录不能为空");
        }

        if (cacheDir.endsWith("/")) {
            return cacheDir.substring(0, cacheDir.length() - 1);
        }

        return cacheDir;
    }

    @Override
    public long getSize() {
        // Reads diskCache directly without ensureOpen, so the cache must already be open; the byte
        // total is passed through FileUtils.convertSize.
        return FileUtils.convertSize(diskCache.size());
    }

    @Override
    public synchronized CacheResponse get(String key) {
        ensureOpen();
        try {
            // A null snapshot means no committed entry for the key, and the method returns null.
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                String rawJson = snapshot.getString(ENTRY_INDEX);
                try {
                    // Rebuilds the response from the stored JSON; getLongValue gives 0 for a
                    // missing timestamp.
                    JSONObject jsonObject = JSON.parseObject(rawJson);
                    JSONObject apiResponseObject = jsonObject.getJSONObject("apiResponse");
                    ApiResponse apiResponse = new ApiResponse(apiResponseObject);
                    long cacheTime = jsonObject.getLongValue("cacheTime");
                    long checkTime = jsonObject.getLongValue("checkTime");
                    return new CacheResponse(apiResponse, checkTime, cacheTime);
                } catch (JSONException e) {
                    Logger.w("dev", e.getMessage());
                    // JSONException给出提示，并且将出错的item删除
                    remove(key);
                }
            }
        } catch (Exception e) {
            // Any other exception is logged and the method returns null, the same as a miss.
            Logger.error("默认替换", e);
        }

        return null;
    }

    @Override
    public synchronized void put(String key, CacheResponse response) {
        ensureOpen();
        // Only null is checked here; when ensureOpen could not open the cache, the write is
        // skipped without notice.
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor edit = null;
        OutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            // edit returns null while another editor holds the same key, and then nothing is
            // written.
            edit = diskCache.edit(key);

            if (edit != null) {
                out = edit.newOutputStream(ENTRY_INDEX);
                JSONObject apiResponseObject = response.getApiResponse().getJsonObject();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiResponse", apiResponseObject);
                jsonObject.put("cacheTime", response.getCacheTimestampMs());
                jsonObject.put("checkTime", response.getCheckTimestampMs());
                // Same JSON shape that get reads back; the string is written as UTF-8 bytes.
                String rawJson = jsonObject.toJSONString();
                in = new ByteArrayInputStream(rawJson.getBytes("utf-8"));
                StreamUtils.copy(in, out);
                // Commit publishes the value; until then, readers still see the previous entry.
                edit.commit();
            }
        } catch (IOException e) {
            Logger.error("默认替换", e);
            // Aborting releases the key's edit lock so a later put can edit it again; without it,
            // the entry stays locked.
            if (edit != null) {
                try {
                    edit.abort();
                } catch (Exception ignored) {
                }
            }
        } finally {
            // Both streams are closed in finally on every path, including when edit was null.
            IoUtils.close(out);
            IoUtils.close(in);
        }
    }

    @Override
    public synchronized void remove(String key) {
        ensureOpen();
        if (diskCache == null || diskCache.isClosed()) {
            return;
        }
        try {
            diskCache.remove(key);
        } catch (IOException e) {
            Logger.error("默认替换", e);
        }
    }

    /**
     * Each setter writes straight into one storage instance; build opens it, so every setting must
     * be made before build.
     */
    public static class Builder {
        public FileCacheStorage storage;

        public Builder() {
            this.storage = new FileCacheStorage();
        }

        /**
         * 缓存的目录
         *
         * @param cacheDir 目录
         * @return builder
         */
        public Builder cacheDir(String cacheDir) {
            storage.cacheDir = cacheDir;
            return this;
        }

        /**
         * 每个键可以对应存储的数据个数
         */
        public Builder valueCount(int valueCount) {
            storage.valueCount = valueCount;
            return this;
        }

        /**
         * 版本号
         *
         * @param appVersion 版本号
         * @return builder
         */
        public Builder appVersion(int appVersion) {
            storage.appVersion = appVersion;
            return this;
        }

        /**
         * 最大的缓存体积
         *
         * @param maxSize 最大大小
         * @return builder
         */
        public Builder maxSize(long maxSize) {
            storage.maxSize = maxSize;
            return this;
        }

        /**
         * Propagates the IOException from DiskLruCache.open instead of logging it, and the
         * IllegalArgumentException when no cache directory is known.
         */
        public FileCacheStorage build() throws IOException {
            storage.init();
            return storage;
        }
    }
}
