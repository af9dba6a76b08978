/*
 * Fills one training-field list row from a TrainField and sets up its taps. The distance line
 * appears only when Utils.formatDistance returns text, and the nearest badge follows isNearest. A
 * row tap opens the map screen at the field's address and coordinates. The logo opens the picture
 * gallery, keyed by trainFieldId, only when imageCount is positive; otherwise its listener and
 * clickability are cleared so a recycled row does not keep an earlier field's handler.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.TrainFieldItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils
import cn.callalin.android.mars.common.activity.BaiduMapActivity

class TrainFieldItemPresenter : BasePresenter2<TrainFieldItemView, TrainField> {

    private val jiaXiaoDetail: JiaXiaoDetail?

    constructor(view: TrainFieldItemView, jiaXiaoDetail: JiaXiaoDetail?) : super(view) {
        this.jiaXiaoDetail = jiaXiaoDetail
    }

    override fun bind(model: TrainField?) {
        // A null model leaves the row showing whatever the previous bind set.
        model?.let { theModel ->
            view.logo.displayImage(theModel.logo, R.drawable.app_common__default)
            view.tvName.text = theModel.name
            view.tvKeMu.text = theModel.subjects
            val distanceText = Utils.formatDistance(theModel.distance.toDouble())
            if (distanceText == null) {
                view.tvDistance.visibility = View.GONE
            } else {
                view.tvDistance.visibility = View.VISIBLE
                view.tvDistance.text = "距离 " + distanceText
            }
            view.ivNearest.visibility = if (theModel.isNearest) View.VISIBLE else View.GONE
            view.tvAddress.text = theModel.address
            view.setOnClickListener {
                BaiduMapActivity.startWithTip(CallalinConfig.getCurrentActivity(), theModel.address,
                        theModel.longitude, theModel.latitude)
            }
            if (theModel.imageCount > 0) {
                view.llPicNum.visibility = View.VISIBLE
                view.tvPicNum.text = theModel.imageCount.toString()
                view.logo.setOnClickListener {
                    PicRecyclerViewActivity.start(
                            view.context,
                            theModel.trainFieldId.toInt(),
                            PicRecyclerViewFragment.TYPE_ID_TWO,
                            false,
                            "训练场图片")
                }
            } else {
                view.llPicNum.visibility = View.GONE
                view.logo.setOnClickListener(null)
                // Clickability must be reset as well, because removing the listener does not make
                // the logo unclickable again.
                view.logo.isClickable = false
            }
        }
    }
}
