/*
 * Supplies list rows for asking-price sources: each AskPriceSourceModel item gets an
 * AskPriceSourceView inflated under the parent, driven by its own AskPriceSourcePresenter.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceSourceModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.AskPriceSourcePresenter
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.AskPriceSourceView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class AskPriceSourceAdapter : MvpListAdapter<AskPriceSourceModel>() {
    override fun newView(parent: ViewGroup, viewType: Int): BaseView = AskPriceSourceView.newInstance(parent)

    /**
     * The cast expects itemView to be an AskPriceSourceView such as newView builds; viewType is
     * ignored, so every row shares one view and presenter type.
     */
    override fun newPresenter(itemView: View, viewType: Int): BasePresenter<*, *> = AskPriceSourcePresenter(itemView as AskPriceSourceView)

}
