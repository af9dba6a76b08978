/*
 * Binds one route item model to a RouteItemView: latitude and longitude become a LatLng, the
 * content is copied across, and the header shows either a loaded icon or a short text label. bind
 * only forwards to updateView, so both paths set the same fields.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter

import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.baidu.mapapi.model.LatLng

import image.ImageLoader

class RouteItemPresenter(view: RouteItemView) : BasePresenter<RouteItemView, RouteItemModel>(view) {
    override fun bind(model: RouteItemModel?) {
        updateView(model as RouteItemModel)
    }

    fun updateView(model: RouteItemModel?) {
        // A null model is skipped, and the view keeps its previous values.
        if (model != null) {
            view.latLng = LatLng(model.latitude, model.longitude)
            view.content = model.content
            // Show the icon when one is configured, otherwise fall back to the text title
            if (StringUtils.isNotEmpty(model.iconUrl)) {
                // INVISIBLE rather than GONE keeps the hidden view's layout space, so the row does
                // not shift between the icon form and the text form.
                view.titleText.visibility = View.INVISIBLE
                view.titleIcon.visibility = View.VISIBLE
                VoiceUtils.setBackgroundState(view.titleIcon as View,
                        model.isDefaultInstruction)
                ImageLoader.displayImage(view.titleIcon as ImageView,
                        model.iconUrl, 0)
            } else {
                view.titleIcon.visibility = View.INVISIBLE
                view.titleText.visibility = View.VISIBLE
                // Both branches apply the default-instruction background state to whichever header
                // view is shown.
                VoiceUtils.setBackgroundState(view.titleText as View,
                        model.isDefaultInstruction)
                view.titleText.text = VoiceUtils.getLastTwoChars(
                        model.title)
            }
            // This is set in both branches, so titleContent always carries the full title even
            // when the header shows only an icon or shortened text.
            view.titleContent.text = model.title
        }
    }
}
