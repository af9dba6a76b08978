/*
 * Returns the menu list for a parent id, preferring a copy cached in ArticleCacheDb. getCachedMenu
 * falls back to fetchAndCacheMenu when the entry is missing or empty, at least a day old, or fails
 * to parse. The fetch downloads the list, stores it as JSON with the current time and returns it,
 * so each fallback also refreshes the cache.
 */
package app.maintenance;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.cache.ArticleCacheDb;

import api.ApiBaseRequest;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.CacheEntity;
import cn.callalin.android.qichetoutiao.lib.maintenance.RemoteMenuData;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class RemoteMenuApi extends ApiBaseRequest {
    public static final String PROBLEM_LIST_PATH = "/api/open/v3/directory/list-problem.htm";

    private List<RemoteMenuData> fetchAndCacheMenu(long parentId)
            throws InternalException, ApiException, HttpException {
        if (!NetworkUtils.isNetworkConnected()) {
            throw new InternalException("网络没有打开");
        }
        Uri.Builder remoteMenuBuilder = Uri.parse(PROBLEM_LIST_PATH).buildUpon();
        remoteMenuBuilder.appendQueryParameter("id", String.valueOf(parentId));
        List<RemoteMenuData> dataList =
                httpGetDataList(remoteMenuBuilder.build().toString(), RemoteMenuData.class);
        CacheEntity cacheEntity = new CacheEntity();
        cacheEntity.cacheId = parentId;
        // Saving and lookup both use cache type 20 with the parent id as cache id; changing one
        // without the other makes every lookup miss.
        cacheEntity.cacheType = 20;
        cacheEntity.content = JSON.toJSONString(dataList);
        cacheEntity.time = System.currentTimeMillis();
        ArticleCacheDb.getInstance().saveCache(cacheEntity);
        return dataList;
    }

    public List<RemoteMenuData> getCachedMenu(long parentId)
            throws InternalException, ApiException, HttpException {
        CacheEntity cacheEntity =
                ArticleCacheDb.getInstance().getCache(parentId, 20);
        if (cacheEntity == null || StringUtils.isEmpty(cacheEntity.content)) {
            // With no usable entry, an offline device gets InternalException at once.
            if (!NetworkUtils.isNetworkConnected()) {
                throw new InternalException("网络没有打开");
            }
            return fetchAndCacheMenu(parentId);
        }
        List<RemoteMenuData> dataList;
        long cacheTime = cacheEntity.time;
        // cached menu expires after one day
        if (System.currentTimeMillis() - cacheTime >= 86400000L) {
            return fetchAndCacheMenu(parentId);
        }
        try {
            dataList = JSON.parseArray(cacheEntity.content, RemoteMenuData.class);
        } catch (Exception e) {
            // parse error
            return fetchAndCacheMenu(parentId);
        }
        return dataList;
    }
}
