/*
 * Supplies the rows of the simulator's manual judging list of score standard items on top of
 * BaseAdapter. createItemView inflates a SimulatorManualJudgeItemView, and createPresenter wraps
 * it in a ManualJudgeItemPresenter that fills it from each model.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter.ManualJudgeItemPresenter
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorManualJudgeItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import adapter.BaseAdapter

class ExamSimulatorScoreStandardAdapter : BaseAdapter<LicenseExamScoreStandardItemModel>() {
    override fun createItemView(parent: ViewGroup?, viewType: Int): BaseView {
        // parent!! throws NullPointerException if a null parent arrives.
        return SimulatorManualJudgeItemView.inflateFromParent(parent!!)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        // The cast holds only for views made by createItemView above.
        return ManualJudgeItemPresenter(view as SimulatorManualJudgeItemView)
    }
}
