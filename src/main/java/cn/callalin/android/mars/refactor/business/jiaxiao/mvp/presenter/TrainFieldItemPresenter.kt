/*
 * Fills one training-field list item from a TrainField: logo, name, subjects, an optional distance
 * label, the nearest badge and the address, then sets its click handlers. A tap on the whole item
 * opens a map at the field's address and coordinates. A tap on the logo opens the field's picture
 * list, but only when imageCount is above zero. A null TrainField leaves the view as it was,
 * including any listeners set by an earlier bind.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.model.TrainField
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.TrainFieldItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 训练场渲染器
 */
class TrainFieldItemPresenter(
    view: TrainFieldItemView,
    private val jiaXiaoDetail: JiaXiaoDetail?
) : BasePresenter<TrainFieldItemView, TrainField>(view) {

    //绑定训练场的信息
    override fun bind(trainField: TrainField?) {
        if (trainField != null) {
            //训练场logo
            view.logo.showNetworkImage(trainField.logo, R.drawable.jiaxiao__bg_morentu)
            //训练场名称
            view.tvName.setText(trainField.name)
            //训练场科目
            view.tvKeMu.setText(trainField.subjects)
            //计算距离
            val distanceText = Utils.formatDistance(trainField.distance)
            // A null result from formatDistance hides the label. Both branches set visibility, so
            // the outcome does not depend on what an earlier bind left on this view.
            if (distanceText == null) {
                view.tvDistance.setVisibility(View.GONE)
            } else {
                view.tvDistance.setVisibility(View.VISIBLE)
                view.tvDistance.setText("距离 " + distanceText)
            }
            //是否是最近的
            view.ivNearest.setVisibility(if (trainField.isNearest) View.VISIBLE else View.GONE)
            //地址
            view.tvAddress.setText(trainField.address)
            //点击打开地图
            view.setOnClickListener(View.OnClickListener {
                // The launch context is the current activity taken from CallalinConfig, not the
                // item view's context. Address, longitude and latitude come from the trainField
                // captured when this listener is created.
                BaiduMapActivity.start(
                    CallalinConfig.getCurrentActivity(),
                    trainField.address,
                    trainField.longitude,
                    trainField.latitude
                )
            })
            //图片
            if (trainField.imageCount > 0) {
                view.llPicNum.setVisibility(View.VISIBLE)
                // The count is shown as a plain number, for example 3 becomes "3".
                view.tvPicNum.setText(trainField.imageCount.toString() + "")
                view.logo.setOnClickListener(View.OnClickListener {
                    // The picture list is keyed by trainFieldId converted to Int and uses
                    // PicRecyclerViewFragment.trainFieldType with the title 训练场图片.
                    PicRecyclerViewActivity.start(
                        view.context, trainField.trainFieldId.toInt(), PicRecyclerViewFragment.trainFieldType, false, "训练场图片"
                    )
                })
            } else {
                view.llPicNum.setVisibility(View.GONE)
                // Clearing the listener stops a logo click left over from an earlier bind with
                // images from still opening the picture list.
                view.logo.setOnClickListener(null)
            }
        }

    }


}
