/*
 * Fills one pass-rate row of a school detail. The rate text goes into tvRate, and model.type picks
 * the subject label and icon, with 1 to 4 mapping to subjects one to four. tvRemind shows the
 * subject label followed by a fixed pass-rate suffix.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.model.ThroughputRateModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailThroughputRateItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolDetailThroughRatePresenter(view: SchoolDetailThroughputRateItemView) : BasePresenter<SchoolDetailThroughputRateItemView, ThroughputRateModel>(view) {
    override fun bind(model: ThroughputRateModel?) {
        renderRate(model)
    }

    private fun renderRate(model: ThroughputRateModel?) {
        if (null == model) return
        view.tvRate.text = model.rate
        // Subject one is the default, so any type outside 1 to 4, such as 0 or 5, shows subject
        // one's label and icon.
        var text = "科目一"
        var imgResId = R.drawable.jiakao_ic_xiangqing_kemuyi
        when (model.type) {
            1 -> {
                text = "科目一"
                imgResId = R.drawable.jiakao_ic_xiangqing_kemuyi
            }
            2 -> {
                text = "科目二"
                imgResId = R.drawable.jiakao_ic_xiangqing_kemuer
            }
            3 -> {
                text = "科目三"
                imgResId = R.drawable.jiakao_ic_xiangqing_kemusan
            }
            4 -> {
                text = "科目四"
                imgResId = R.drawable.jiakao_ic_xiangqing_kemusi
            }
        }
        view.tvRemind.text = text + "合格率"
        view.iv.setImageResource(imgResId)
    }

}
