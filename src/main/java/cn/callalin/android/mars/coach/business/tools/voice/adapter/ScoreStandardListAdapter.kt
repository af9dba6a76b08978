/*
 * Supplies the rows of a list of license exam score standard items on top of BaseAdapter.
 * createItemView inflates a LicenseExamScoreStandardItemView under the parent, and createPresenter
 * wraps that view in the presenter that fills it from each model.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.LicenseExamScoreStandardItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LicenseExamScoreStandardItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import adapter.BaseAdapter

class ScoreStandardListAdapter : BaseAdapter<LicenseExamScoreStandardItemModel>() {
    override fun createItemView(parent: ViewGroup?, viewType: Int): BaseView {
        return LicenseExamScoreStandardItemView.inflateFromParent(parent)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        // The cast holds only for views made by createItemView above; any other view type throws
        // ClassCastException here.
        return LicenseExamScoreStandardItemPresenter(view as LicenseExamScoreStandardItemView)
    }
}
