/*
 * Supplies rows for the score-standard item list. For each row it creates a
 * LicenseExamScoreStandardItemView inside the parent group and gives it a
 * LicenseExamScoreStandardItemPresenter. viewType is not read, so every row shares one layout and
 * presenter type.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.LicenseExamScoreStandardItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardItemView
import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ScoreStandardItemAdapter : MvpListAdapter<LicenseExamScoreStandardItemModel>() {
    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        // The parent is asserted non-null, and a null group throws.
        return LicenseExamScoreStandardItemView.newInstance(group!!)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The view must be the one newView built, or the cast fails.
        return LicenseExamScoreStandardItemPresenter(view as LicenseExamScoreStandardItemView)
    }
}
