/*
 * Fills one exam field row from an ExamFieldModel and wires its clicks. Tapping the logo opens the
 * field's photo list, but only when imageCount is above zero. Tapping the whole row opens a map at
 * the field's address and coordinates. A null model leaves the view untouched.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter

import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ExamFieldItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ExamFieldItemPresenter(view: ExamFieldItemView, val jiaXiaoDetail: JiaXiaoDetail?) : BasePresenter<ExamFieldItemView, ExamFieldModel>(view) {

    override fun bind(model: ExamFieldModel?) {
        if (model != null) {
            view.tvName.text = model.name
            view.tvAddress.text = model.address
            // A null result from formatDistance hides the distance label instead of showing an
            // empty one.
            val distanceStr = Utils.formatDistance(model.distance)
            if (distanceStr == null) {
                view.tvDistance.visibility = View.GONE
            } else {
                view.tvDistance.visibility = View.VISIBLE
                view.tvDistance.text = "距离 " + distanceStr
            }
            view.ivZiyoukaochang.visibility = if (model.own) View.VISIBLE else View.GONE
            view.logo.displayImage(model.logo, R.drawable.jiaxiao__bg_morentu)
            view.tvKemu.text = model.subjects
            // Both branches set the picture count's visibility and the logo's click state. A view
            // bound again with a model that has no photos therefore keeps no earlier photo
            // listener.
            if (model.imageCount > 0) {
                view.llPicNum.visibility = View.VISIBLE
                view.tvPicNum.text = model.imageCount.toString()
                view.logo.setOnClickListener {
                    // The model id is passed with the exam field picture type, so only this
                    // field's photos are listed.
                    PicRecyclerViewActivity.start(view.context,
                            model.id,
                            PicRecyclerViewFragment.getExamFieldType(),
                            false,
                            "考场图片")
                }
            } else {
                view.llPicNum.visibility = View.GONE
                view.logo.setOnClickListener(null)
                // Setting a listener, even a null one, marks an Android view clickable, so
                // clickability is turned off after it.
                view.logo.isClickable = false
            }
            view.setOnClickListener {
                // The map is started from CallalinConfig's current activity, with longitude passed
                // before latitude.
                BaiduMapActivity.start(CallalinConfig.getCurrentActivity(),
                        model.address,
                        model.longitude,
                        model.latitude)
            }
        }
    }
}
