package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model

import cn.callalin.android.saturn.sdk.model.TopicListJsonData

import java.io.Serializable

/**
 * 问答
 */
data class WendaJsonData(var itemList: MutableList<TopicListJsonData>? = null,
                         var count: Int = 0) : Serializable
