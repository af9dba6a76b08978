/*
 * Shows one pass-rate item. It picks an icon and a subject label from model.type, then shows the
 * model's rate and that label followed by a fixed suffix.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.mars.R

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ThroughputRateModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailThroughputRateItemView

class SchoolDetailThroughRatePresenter(view: SchoolDetailThroughputRateItemView) : BasePresenter2<SchoolDetailThroughputRateItemView, ThroughputRateModel>(view) {
    override fun bind(model: ThroughputRateModel?) {
        if (model == null)
            return

        // These defaults cover type 1 and any type outside 2 to 4; type 0 or 5 still shows the
        // first icon and label. Types 2, 3 and 4 each replace both.
        var drawable = R.drawable.school_detail_throughput_rate_1
        var text = "科目一"
        when (model.type) {
            2 -> {
                drawable = R.drawable.school_detail_throughput_rate_2
                text = "科目二"
            }
            3 -> {
                drawable = R.drawable.school_detail_throughput_rate_3
                text = "科目三"
            }
            4 -> {
                drawable = R.drawable.school_detail_throughput_rate_4
                text = "科目四"
            }
        }
        // The rate is shown as given, with no formatting here.
        view.tvRate.text = model.rate
        view.tvRemind.text = text + "合格率"
        view.iv.setImageResource(drawable)
    }
}
