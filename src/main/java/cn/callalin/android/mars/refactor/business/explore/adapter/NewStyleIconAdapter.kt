/*
 * Builds icon rows in the new style: every view type inflates a NewStyleMainIconView and gets a
 * NewStyleMainIconPresenter, and no size or margin settings are passed.
 */
package cn.callalin.android.mars.refactor.business.explore.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.NewStyleMainIconPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.NewStyleMainIconView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import viewadapter.BaseViewAdapter

class NewStyleIconAdapter : BaseViewAdapter<MainPageIconModel>() {

    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast holds because newView returns only this view class.
        return NewStyleMainIconPresenter(view as NewStyleMainIconView)
    }

    override fun newView(viewGroup: ViewGroup, viewType: Int): MvpView {
        return NewStyleMainIconView.inflate(viewGroup)
    }
}
