/*
 * Binds a list of LicenseExamScoreStandardItemModel rows to manual-judge item views. For each row
 * the MVP list adapter asks newView for a SimulatorManualJudgeItemView inflated from the parent.
 * It then asks newPresenter for a ManualJudgeItemPresenter that wraps that same view.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.adapter

import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter.ManualJudgeItemPresenter
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorManualJudgeItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ExamSimulatorScoreStandardAdapter : MvpListAdapter<LicenseExamScoreStandardItemModel>() {
    override fun newView(group: ViewGroup?, i: Int): MvpView {
        // The parent must be non-null here, because a null group throws.
        return SimulatorManualJudgeItemView.inflateFromParent(group!!)
    }

    override fun newPresenter(view: View?, i: Int): MvpPresenter<*, *> {
        // The cast holds only because every view comes from newView above.
        return ManualJudgeItemPresenter(view as SimulatorManualJudgeItemView)
    }
}
