/*
 * Supplies list rows for asking-price types: each AskPriceTypeModel item gets an AskPriceTypeView
 * inflated under the parent, paired with an AskPriceTypePresenter.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceTypeModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.AskPriceTypePresenter
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.AskPriceTypeView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class AskPriceTypeAdapter : MvpListAdapter<AskPriceTypeModel>() {
    override fun newView(parent: ViewGroup, viewType: Int): BaseView = AskPriceTypeView.newInstance(parent)

    /**
     * The cast expects itemView to be an AskPriceTypeView; viewType is ignored, so all rows use
     * the same view and presenter.
     */
    override fun newPresenter(itemView: View, viewType: Int): BasePresenter<*, *> = AskPriceTypePresenter(itemView as AskPriceTypeView)
}
