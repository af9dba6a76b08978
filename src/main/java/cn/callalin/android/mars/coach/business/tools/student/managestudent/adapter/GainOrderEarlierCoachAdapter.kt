package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderEarlierCoachModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.GainOrderEarlierCoachPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderEarlierCoachItemView

class GainOrderEarlierCoachAdapter : BaseItemAdapter<GainOrderEarlierCoachModel>() {
    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        // viewType is ignored, so every row gets the same item view.
        return GainOrderEarlierCoachItemView.newInstance(parent)
    }

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on view being the view built by createView above; any other view type
        // throws ClassCastException here.
        return GainOrderEarlierCoachPresenter(view as GainOrderEarlierCoachItemView)
    }
}
