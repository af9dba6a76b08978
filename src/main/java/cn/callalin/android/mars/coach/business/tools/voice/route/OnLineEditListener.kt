/*
 * Callback contract for edits to a route's points: inserting, removing or correcting an item
 * (optionally to a given LatLng), moving focus to an item or to none, and a voice change at an
 * index.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route

import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel

import com.baidu.mapapi.model.LatLng

interface OnLineEditListener {
    // 插入
    fun onInsert(itemModel: RouteItemModel)
    // 删除
    fun onRemove(itemModel: RouteItemModel)
    // 纠偏
    fun onCorrect(itemModel: RouteItemModel, latLng: LatLng? = null)
    // 焦点
    fun onFocus(itemModel: RouteItemModel?)
    // 语音变化
    fun onVoiceUpdate(index: Int, itemModel: VoiceModel?)
}
