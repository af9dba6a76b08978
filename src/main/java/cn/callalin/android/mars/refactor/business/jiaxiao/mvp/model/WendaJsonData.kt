/*
 * Serializable holder for a list of topic items plus a count, where both fields have defaults.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model

import cn.callalin.android.saturn.sdk.model.TopicListJsonData

import java.io.Serializable

data class WendaJsonData(
        var itemList: List<TopicListJsonData>? = null,
        var count: Int = 0) : Serializable
