/*
 * Supplies rows of AskPriceTypeModel with one kind of row: every viewType gets an AskPriceTypeView
 * paired with an AskPriceTypePresenter. createPresenter casts the view it receives, so it depends
 * on that view coming from createView.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.AskPriceTypePresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.AskPriceTypeView

class AskPriceTypeAdapter : BaseAdapter2<AskPriceTypeModel>() {
    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return AskPriceTypeView.newInstance(parent)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        return AskPriceTypePresenter(view as AskPriceTypeView)
    }
}
