/*
 * Shows one manual-judging row for a score standard and broadcasts that standard when the row is
 * tapped. bindModel stores the model, prefixes the content with a marker when
 * LicenseExamConstantData.isFailContent matches it, shows the score as a negative value and makes
 * the content text clickable. onClick sends the stored model over the local broadcast manager and
 * logs an analytics event chosen by the current subject.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter

import android.content.Intent
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorManualJudgeItemView
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.io.Serializable

class ManualJudgeItemPresenter(view: SimulatorManualJudgeItemView) : BasePresenter<SimulatorManualJudgeItemView, BaseModel>(view), View.OnClickListener {
    /**
     * Assigned in bindModel before the click listener is attached there, so onClick cannot run
     * while it is still uninitialized.
     */
    private lateinit var model: LicenseExamScoreStandardItemModel

    override fun bind(model: BaseModel?) {
        bindModel(model as LicenseExamScoreStandardItemModel?)
    }

    fun bindModel(model: LicenseExamScoreStandardItemModel?) {
        model?.let { item ->
            this.model = item
            val constantData = LicenseExamConstantData
            val content = item.standardContent
            // The score line is built by prefixing a minus sign, so a score of 10 shows "-10".
            if (constantData.isFailContent(content)) {
                (view as SimulatorManualJudgeItemView).itemContent.text = "【新】${item.standardContent}"
            } else {
                (view as SimulatorManualJudgeItemView).itemContent.text = item.standardContent
            }
            (view as SimulatorManualJudgeItemView).itemDeductScore.text = "-" + item.score
            (view as SimulatorManualJudgeItemView).itemContent.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Only taps on the content text send the broadcast.
        if (v == (view as SimulatorManualJudgeItemView).itemContent) {
            val intent = Intent()
            intent.action = "__broadcast_exam_subtract_score_"
            intent.putExtra("__extra_exam_subtract_score_", model as Serializable)
            // sendBroadcastSync delivers the intent to every matching local receiver before it
            // returns, so the log event below comes after they have handled it.
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)
            // Subject.TWO gets one event name and every other subject gets the other.
            if (SubjectManager.getCurrentSubject() == Subject.TWO) {
                LogHelper.logEvent("手动评判-科二播报详情")
            } else {
                LogHelper.logEvent("手动评判-科三播报详情")
            }
        }
    }
}
