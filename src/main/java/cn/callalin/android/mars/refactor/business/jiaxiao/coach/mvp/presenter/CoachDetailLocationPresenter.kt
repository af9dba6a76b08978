/*
 * Shows where a coach trains. bind passes a non-null model to bindLocation, which sets the
 * training-field label and the distance, then makes the whole view open a map page built from the
 * model's address, longitude and latitude through UrlRouter. A null model leaves the view
 * unchanged.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter

import android.net.Uri
import android.view.View
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailLocationView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class CoachDetailLocationPresenter(view: CoachDetailLocationView) : BasePresenter<CoachDetailLocationView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        bindLocation(model)
    }

    private fun bindLocation(model: CoachDetailModel?) {
        if (model != null) {
            // Prefers the training-field name; when it is empty the training-field address is
            // shown instead.
            view.getTvLocation().text = if (StringUtils.isEmpty(model.trainFieldName)) model.trainFieldAddress else model.trainFieldName
            bindDistance(model)
            // Opens the map page with the coach's address and coordinates
            view.setOnClickListener {
                val builder = Uri.parse("http://jiaxiao.nav.example/student/map/view").buildUpon()
                builder.appendQueryParameter("address", model.address)
                // Uri.Builder encodes each query value, so an address with spaces or Chinese text
                // stays a valid URL; numbers are sent via toString, e.g. 116.4 becomes "116.4".
                builder.appendQueryParameter("longitude", model.longitude.toString())
                builder.appendQueryParameter("latitude", model.latitude.toString())
                UrlRouter.navigate(builder.build().toString())
            }
        }
    }

    private fun bindDistance(model: CoachDetailModel) {
        // formatDistance is computed twice with the same input; an empty result hides the distance
        // view instead of showing blank text.
        if (StringUtils.isNotEmpty(Utils.formatDistance(model.distance))) {
            view.getTvDistance().text = Utils.formatDistance(model.distance)
        } else {
            view.getTvDistance().visibility = View.GONE
        }
    }

}
