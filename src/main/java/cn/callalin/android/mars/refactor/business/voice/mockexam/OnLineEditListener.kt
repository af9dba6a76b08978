/*
 * Callbacks that line editing uses to report a changed voice at a position and a route being
 * previewed, edited, deleted or selected.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam

import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel

interface OnLineEditListener {

    /**
     * newVoice, and the route in onRouteSelected, may be null.
     */
    fun onVoiceChanged(position: Int, newVoice: VoiceModel?)

    fun onRoutePreview(newRoute: RouteItemModel)

    fun onRouteEdit(newRoute: RouteItemModel)

    fun onRouteDelete(newRoute: RouteItemModel)

    fun onRouteSelected(newRoute: RouteItemModel?)
}
