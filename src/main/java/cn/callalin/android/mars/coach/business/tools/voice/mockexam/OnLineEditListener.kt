/*
 * Declares the callbacks a route-line editor fires when the voice model changes or a route item is
 * deleted, edited, moved or selected; a null selection is allowed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel

interface OnLineEditListener {
    fun onModelUpdated(type: Int, voiceModel: VoiceModel?)
    fun onItemDeleted(itemModel: RouteItemModel)
    fun onItemEdited(itemModel: RouteItemModel)
    fun onItemMoved(itemModel: RouteItemModel)
    fun onItemSelected(itemModel: RouteItemModel?)
}
