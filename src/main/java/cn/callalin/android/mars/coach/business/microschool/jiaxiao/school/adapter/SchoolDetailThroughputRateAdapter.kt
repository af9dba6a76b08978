/*
 * Shows ThroughputRateModel items as rows, each built by
 * SchoolDetailThroughputRateItemView.newInstance and driven by a SchoolDetailThroughRatePresenter.
 * The view type is ignored, so every row uses the same layout.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ThroughputRateModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailThroughRatePresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailThroughputRateItemView

class SchoolDetailThroughputRateAdapter : BaseItemAdapter<ThroughputRateModel>() {
    override fun createPresenter(baseView: PresenterView, position: Int): BasePresenter2<*, *> {
        // The cast assumes baseView came from createView below, and any other view type throws
        // ClassCastException.
        return SchoolDetailThroughRatePresenter(baseView as SchoolDetailThroughputRateItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return SchoolDetailThroughputRateItemView.newInstance(parent)
    }
}
