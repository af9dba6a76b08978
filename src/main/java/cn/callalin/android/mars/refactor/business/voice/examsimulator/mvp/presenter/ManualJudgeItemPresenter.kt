/*
 * Shows one manual-judging standard as a row, and broadcasts that standard when the row's content
 * is tapped. Binding stores the model in scoreModel and attaches the click listener, so onClick
 * can only run after a model has been bound. A click sends the stored model through the local
 * broadcast manager with sendBroadcastSync, which delivers it immediately. It then logs an event
 * whose label depends on whether the current subject is TWO.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter

import android.content.Intent
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorManualJudgeItemView
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.io.Serializable

class ManualJudgeItemPresenter(view: SimulatorManualJudgeItemView) : BasePresenter<SimulatorManualJudgeItemView, LicenseExamScoreStandardItemModel>(view), View.OnClickListener {
    // 上报扣分详情，需要传递这个对象
    private lateinit var scoreModel: LicenseExamScoreStandardItemModel

    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindManualJudgeStandard(model)
    }

    fun bindManualJudgeStandard(model: LicenseExamScoreStandardItemModel?) {
        if (model == null) return
        with(model) {
            scoreModel = this
            // Content that LicenseExamConstantData flags gets the 【新】 prefix; other content is
            // shown unchanged.
            if (LicenseExamConstantData.isFailContent(standardContent)) {
                view.itemContent.text = "${"【新】"}${standardContent}"
            } else {
                view.itemContent.text = standardContent
            }
            // A score of 5 is shown as "-5".
            view.itemDeductScore.text = "-${score}"
            view.itemContent.setOnClickListener(this@ManualJudgeItemPresenter)
        }
    }

    override fun onClick(v: View?) {
        if (v == view.itemContent) {
            val intent = Intent().apply {
                action = "__broadcast_exam_subtract_score_"
                // The cast throws if the bound model does not implement Serializable.
                putExtra("__extra_exam_subtract_score_", scoreModel as Serializable)
            }
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)

            // 添加点击事件统计
            if (SubjectManager.getInstance().currentSubject == Subject.TWO) {
                LogHelper.logWithDefaultGroup("手动评判-科二播报详情")
            } else {
                LogHelper.logWithDefaultGroup("手动评判-科三播报详情")
            }
        }
    }
}
