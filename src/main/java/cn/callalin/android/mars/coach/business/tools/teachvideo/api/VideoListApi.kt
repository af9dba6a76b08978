/*
 * Fetches one page of the teaching-video list as TeachVideoItemModel objects through CacheApi's
 * GET helper, using the Mars API host. Any failure is logged and turned into a return value rather
 * than thrown.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo.api

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils

import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.core.api.MarsApiManager

import cn.callalin.android.core.api.cache.CacheApi

class VideoListApi : CacheApi() {

    fun fetchVideoList(kemu: Int, cursor: String?, tiku: String, pageSize: Int = 50): List<TeachVideoItemModel>? {
        try {
            val paramBuilder = StringBuilder()
            // An empty or null cursor is sent as "0". For example, kemu 1, tiku "car", cursor null
            // and the default size give "...?kemu=1&tiku=car&cursor=0&pageSize=50".
            paramBuilder.append("/api/open/exam-project/list.htm?")
                    .append("kemu=").append(kemu)
                    .append("&tiku=").append(tiku)
                    .append("&cursor=").append(if (StringUtils.isEmpty(cursor)) "0" else cursor)
                    .append("&pageSize=").append(pageSize)
            return httpGetDataList(paramBuilder.toString(), TeachVideoItemModel::class.java)
        } catch (e: Exception) {
            Logger.error("e", e)
            // On failure, an empty list is returned when the network is up and null when it is
            // down, so a caller can tell "offline" from "no results".
            return if (NetworkUtils.isConnected()) {
                emptyList()
            } else null
        }
    }

    override fun getApiHost(): String {
        return MarsApiManager.getApiHost()
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

}
