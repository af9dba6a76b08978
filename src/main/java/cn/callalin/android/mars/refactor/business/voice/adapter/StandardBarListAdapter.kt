/*
 * Binds LicenseExamScoreStandardBarModel items into a list through the MVP framework. newView
 * creates a LicenseExamScoreStandardBarView for each row, and newPresenter pairs it with a
 * LicenseExamScoreStandardBarPresenter; the position is ignored, so every row is built the same
 * way.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.LicenseExamScoreStandardBarPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardBarView
import cn.callalin.android.ui.framework.mvp.MvpView

class StandardBarListAdapter : MvpListAdapter<LicenseExamScoreStandardBarModel>() {


    override fun newView(viewGroup: ViewGroup?, i: Int): MvpView {
        return LicenseExamScoreStandardBarView.newInstance(viewGroup)
    }

    override fun newPresenter(view: View?, i: Int): cn.callalin.android.ui.framework.mvp.MvpPresenter<*, *> {
        // The cast depends on the view having come from newView.
        return LicenseExamScoreStandardBarPresenter((view as LicenseExamScoreStandardBarView))
    }
}
