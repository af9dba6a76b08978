/*
 * Lists HandJudgeLabelModel entries, building a HandJudgeLabelView for each row in newView and
 * attaching a HandJudgeLabelPresenter to it in newPresenter. The presenter cast expects the view
 * that newView produced. Both methods ignore viewType, so every row gets the same view and
 * presenter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.HandJudgeLabelModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.HandJudgeLabelPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.HandJudgeLabelView

class HandJudgeLabelAdapter : BaseAdapter2<HandJudgeLabelModel>() {

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return HandJudgeLabelView.newInstance(parent)
    }

    override fun newPresenter(presenterView: View?, viewType: Int): BasePresenter2<*, *> {
        return HandJudgeLabelPresenter(presenterView as HandJudgeLabelView)
    }

}
