package cn.callalin.android.mars.coach.business.tools.student.adapter

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.ResultTagItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ResultTagItemView

/**
 * The subject scores of one licensed student, one tag each.
 */
class ResultTagAdapter : BaseAdapter2<TakeLicenseResultItemModel.TakeLicenseResultModel>() {
    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return ResultTagItemView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return ResultTagItemPresenter(view as ResultTagItemView)
    }
}
