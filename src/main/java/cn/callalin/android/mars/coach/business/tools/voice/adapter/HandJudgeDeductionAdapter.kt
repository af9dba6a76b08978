/*
 * Lists DeductionItemModel entries, building a DeductionItemView for each row in newView and
 * attaching a DeductionItemPresenter to it in newPresenter. The presenter cast expects the view
 * that newView produced. Both methods ignore viewType, so every row gets the same view and
 * presenter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.DeductionItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DeductionItemView

class HandJudgeDeductionAdapter : BaseAdapter2<DeductionItemModel>() {

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DeductionItemView.newInstance(parent)
    }

    override fun newPresenter(presenterView: View?, viewType: Int): BasePresenter2<*, *> {
        return DeductionItemPresenter(presenterView as DeductionItemView)
    }

}
