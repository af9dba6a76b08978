/*
 * Turns a list of AskPriceTypeModel items into rows by giving the MvpListAdapter base an
 * AskPriceTypeView for each row and an AskPriceTypePresenter that drives it.
 */
package cn.callalin.android.mars.refactor.business.microschool.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceTypeModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.AskPriceTypePresenter
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.AskPriceTypeView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class AskPriceTypeAdapter : MvpListAdapter<AskPriceTypeModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return AskPriceTypeView.create(parent)
    }

    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast only holds for views built by newView; any other view type throws
        // ClassCastException here.
        return AskPriceTypePresenter(view as AskPriceTypeView)
    }
}
