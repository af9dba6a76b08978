/*
 * Shows the coach's training field and its distance, and makes the whole view open a map page for
 * the model's address and coordinates. bind fills the labels, delegating distance to
 * renderDistance, and then sets the tap listener that builds the map link.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import android.net.Uri
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailLocationView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils
import cn.callalin.android.core.activity.UrlRouter

/**
 * @功能:教练场地
 */
class CoachDetailLocationPresenter(view: CoachDetailLocationView) : BasePresenter2<CoachDetailLocationView, CoachDetailModel>(view) {

    private fun renderDistance(model: CoachDetailModel) {
        view.apply {
            // An empty formatted distance hides the label instead of leaving blank text. Nothing
            // here makes the label visible again.
            if (StringUtils.isNotEmpty(Utils.formatDistance(model.distance))) {
                tvDistance.text = Utils.formatDistance(model.distance)
            } else {
                tvDistance.visibility = View.GONE
            }
        }
    }

    override fun bind(model: CoachDetailModel?) {
        model ?: return

        view.apply {
            // Falls back to trainFieldAddress when trainFieldName is empty.
            tvLocation.text = if (StringUtils.isEmpty(model.trainFieldName)) model.trainFieldAddress else model.trainFieldName

            renderDistance(model)
        }

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Address, longitude and latitude are appended as query parameters, which
                // Uri.Builder encodes, and the built string goes to UrlRouter.
                val builder = Uri.parse("http://jiaxiao.nav.callalin.cn/student/map/view").buildUpon()
                builder.appendQueryParameter("address", model.address)
                builder.appendQueryParameter("longitude", model.longitude.toString())
                builder.appendQueryParameter("latitude", model.latitude.toString())
                UrlRouter.navigate(builder.build().toString())
            }
        })
    }

}
