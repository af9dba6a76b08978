/*
 * Fills one exam-field list row from an ExamFieldModel and sets up its taps. bind sets the text
 * views, shows the distance line only when Utils.formatDistance returns text, and shows the badge
 * only for the field's own entry. Tapping the logo opens the field's picture gallery, but only
 * when there are images. Tapping anywhere on the row opens the map screen at the field's address
 * and coordinates. Each branch sets visibility and listeners in both directions, because recycled
 * rows keep state from earlier binds.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ExamFieldItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils
import cn.callalin.android.mars.common.activity.BaiduMapActivity

class ExamFieldItemPresenter : BasePresenter2<ExamFieldItemView, ExamFieldModel> {

    val jiaXiaoDetail: JiaXiaoDetail?

    constructor(view: ExamFieldItemView, jiaXiaoDetail: JiaXiaoDetail?) : super(view) {
        this.jiaXiaoDetail = jiaXiaoDetail
    }

    override fun bind(model: ExamFieldModel?) {
        // A null model leaves the row exactly as the previous bind left it.
        model?.let { theModel ->
            view.tvName.text = theModel.name
            view.tvAddress.text = theModel.address
            val distanceText = Utils.formatDistance(theModel.distance)
            // A null result hides the distance line instead of leaving an empty label.
            if (distanceText == null) {
                view.tvDistance.visibility = View.GONE
            } else {
                view.tvDistance.visibility = View.VISIBLE
                view.tvDistance.text = kotlin.text.StringBuilder("距离 ")
                        .append(distanceText)
            }
            view.ivZiyoukaochang.visibility = if (theModel.own) View.VISIBLE else View.GONE
            view.logo.displayImage(theModel.logo, R.drawable.app_common__default)
            view.tvKemu.text = theModel.subjects
            if (theModel.imageCount > 0) {
                view.llPicNum.visibility = View.VISIBLE
                view.tvPicNum.text = theModel.imageCount.toString()
                view.logo.setOnClickListener {
                    PicRecyclerViewActivity.start(
                            view.context,
                            theModel.id,
                            PicRecyclerViewFragment.TYPE_ID_THREE,
                            false,
                            "考场图片")
                }
            } else {
                view.llPicNum.visibility = View.GONE
                // The listener is cleared and clickability turned off so a recycled row cannot
                // open an earlier field's gallery. Passing a null listener alone does not make a
                // view unclickable again.
                view.logo.setOnClickListener(null)
                view.logo.isClickable = false
            }
            view.setOnClickListener {
                BaiduMapActivity.startWithTip(CallalinConfig.getCurrentActivity(), theModel.address,
                        theModel.longitude, theModel.latitude)
            }
        }
    }
}
