/*
 * Binds single-choice dialog items to rows that share one layout. Every row, whatever its view
 * type, gets a SingleChoiceItemView, and the presenter built for it casts the view back to that
 * type, so the two factory methods must stay in step.
 */
package cn.callalin.android.mars.coach.business.main.ranking.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.SingleChoiceItemPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.SingleChoiceItemView
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel

class SingleChoiceDialogAdapter : BaseAdapter2<SingleChoiceModel.ItemData>() {

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return SingleChoiceItemPresenter(view as SingleChoiceItemView)
    }

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView? {
        return SingleChoiceItemView.newInstance(group)
    }

}
