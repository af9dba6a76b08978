/*
 * Supplies the rows of a list of license exam score standard bar models on top of BaseAdapter.
 * createItemView inflates a LicenseExamScoreStandardBarView under the parent, and createPresenter
 * wraps that view in the presenter that fills it from each model.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.LicenseExamScoreStandardBarPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LicenseExamScoreStandardBarView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import adapter.BaseAdapter

class StandardBarListAdapter : BaseAdapter<LicenseExamScoreStandardBarModel>() {
    override fun createItemView(parent: ViewGroup?, viewType: Int): BaseView {
        return LicenseExamScoreStandardBarView.inflateFromParent(parent)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        // The cast holds only for views made by createItemView above; any other view type throws
        // ClassCastException here.
        return LicenseExamScoreStandardBarPresenter(view as LicenseExamScoreStandardBarView)
    }
}
