/*
 * Turns a list of AskPriceSourceModel items into rows by giving the MvpListAdapter base an
 * AskPriceSourceView for each row and an AskPriceSourcePresenter that drives it.
 */
package cn.callalin.android.mars.refactor.business.microschool.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceSourceModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.AskPriceSourcePresenter
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.AskPriceSourceView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class AskPriceSourceAdapter : MvpListAdapter<AskPriceSourceModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return AskPriceSourceView.create(parent)
    }

    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on the view here being one built by newView; a view of any other type
        // makes it throw ClassCastException.
        return AskPriceSourcePresenter(view as AskPriceSourceView)
    }
}
