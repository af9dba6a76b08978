/*
 * Fetches one page of teaching-video items over HTTP through the cached API base class. It builds
 * the query from the subject, question bank, cursor and page size, and the overrides below supply
 * the host and signing key.
 */
package cn.callalin.android.mars.refactor.business.teachvideo.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.core.api.MarsApiManager
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.model.TeachVideoItemModel

import java.util.Collections

class VideoListApi : CacheApi() {

    fun loadVideoList(kemu: Int, cursor: String?, tiku: String, size: Int = 50): List<TeachVideoItemModel>? {
        return try {
            // For example, kemu=1, tiku=car, a null cursor and the default size give
            // /api/open/exam-project/list.htm?kemu=1&tiku=car&cursor=0&pageSize=50, because an
            // empty or null cursor is sent as 0.
            val url = StringBuilder()
                .append("/api/open/exam-project/list.htm?")
                .append("kemu=")
                .append(kemu)
                .append("&tiku=")
                .append(tiku)
                .append("&cursor=")
                .append(if (StringUtils.isEmpty(cursor)) "0" else cursor)
                .append("&pageSize=")
                .append(size)
                .toString()
            // Parses the response data as a list of TeachVideoItemModel, and any exception from
            // the request or the parsing goes to the catch below.
            httpGetDataList(url, TeachVideoItemModel::class.java)
        } catch (e: Exception) {
            Logger.d("e", e)
            // Empty list when the network is available, null otherwise
            if (NetworkUtils.isNetworkAvailable()) {
                Collections.emptyList<TeachVideoItemModel>()
            } else {
                null
            }
        }
    }

    override fun getApiHost(): String {
        return MarsApiManager.getApiHost()
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }
}
