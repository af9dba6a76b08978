/*
 * Binds LicenseExamScoreStandardItemModel items into a list through the MVP framework. For each
 * row, newView creates a LicenseExamScoreStandardItemView and newPresenter wraps that view in a
 * LicenseExamScoreStandardItemPresenter; the position argument is ignored, so every row uses the
 * same kind of view.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.LicenseExamScoreStandardItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardItemView
import cn.callalin.android.ui.framework.mvp.MvpView

class ScoreStandardListAdapter : MvpListAdapter<LicenseExamScoreStandardItemModel>() {

    override fun newView(viewGroup: ViewGroup?, i: Int): MvpView {
        return LicenseExamScoreStandardItemView.newInstance(viewGroup)
    }

    override fun newPresenter(view: View?, i: Int): cn.callalin.android.ui.framework.mvp.MvpPresenter<*, *> {
        // The cast works only if the view passed in was produced by newView above.
        return LicenseExamScoreStandardItemPresenter((view as LicenseExamScoreStandardItemView))
    }
}
