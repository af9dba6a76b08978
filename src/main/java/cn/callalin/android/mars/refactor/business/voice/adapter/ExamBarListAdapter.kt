/*
 * Supplies rows for the score-standard bar list. For each row it creates a
 * LicenseExamScoreStandardBarView inside the parent group and pairs it with a
 * LicenseExamScoreStandardBarPresenter. viewType is ignored, so every row has the same layout.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.LicenseExamScoreStandardBarPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardBarView
import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ExamBarListAdapter : MvpListAdapter<LicenseExamScoreStandardBarModel>() {
    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        // A null parent throws here, since the view is created inside the group.
        return LicenseExamScoreStandardBarView.newInstance(group!!)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on the adapter passing in the view that newView created, and it throws
        // for any other view type.
        return LicenseExamScoreStandardBarPresenter(view as LicenseExamScoreStandardBarView)
    }
}
