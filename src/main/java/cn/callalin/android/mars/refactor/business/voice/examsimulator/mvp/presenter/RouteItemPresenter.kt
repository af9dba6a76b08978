/*
 * Fills one route row from its model: the row gets the item's coordinates, its content, its icon
 * loaded from iconUrl with zero padding, and its title. A null model leaves the row unchanged.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter

import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.baidu.mapapi.model.LatLng
import imageloader.loadImagePadding

class RouteItemPresenter(view: RouteItemView) : BasePresenter<RouteItemView, RouteItemModel>(view) {

    override fun bind(model: RouteItemModel?) {
        bindItemModel(model)
    }

    fun bindItemModel(model: RouteItemModel?) {
        if (model == null) {
            return
        }
        with(view) {
            // The model's separate latitude and longitude fields are combined into one LatLng for
            // the view.
            setLatLng(LatLng(model.latitude, model.longitude))
            setContent(model.content)
            titleIcon.loadImagePadding(model.iconUrl, 0)
            titleContent.text = model.title
        }
    }
}
