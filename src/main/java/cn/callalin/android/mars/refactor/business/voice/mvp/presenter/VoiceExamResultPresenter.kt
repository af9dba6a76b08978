/*
 * Drives the mock-exam result panel. bind wires the hide, show and score-announcement buttons;
 * addDeduction appends a numbered deduction row, lowers the running score and speaks the penalty;
 * unbind stops and releases the text reader. The score starts at 100 for each presenter and
 * nothing here resets it, so one instance covers one exam.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import android.view.View

import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.view.ExamResultItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class VoiceExamResultPresenter(view: VoiceExamResultView) : BasePresenter<VoiceExamResultView, BaseModel>(view) {

    /**
     * This is the running score; addDeduction floors it at 0.
     */
    private var score = 100

    /**
     * The model is ignored; bind only installs click listeners.
     */
    override fun bind(model: BaseModel?) {
        view.hideButton.onClick {
            view.hideButton.visibility = View.GONE
            view.resultView.visibility = View.GONE

            if (Subject.TWO == SubjectManager.getInstance().currentSubject) {
                LogHelper.logWithDefaultGroup("收起得分-科二手动播报")
            } else {
                LogHelper.logWithDefaultGroup("收起得分-科三手动播报")
            }
        }
        view.showButton.onClick {
            view.hideButton.visibility = View.VISIBLE
            view.resultView.visibility = View.VISIBLE

            if (Subject.TWO == SubjectManager.getInstance().currentSubject) {
                LogHelper.logWithDefaultGroup("展开得分-科二手动播报")
            } else {
                LogHelper.logWithDefaultGroup("展开得分-科三手动播报")
            }
        }

        view.voiceScore.onClick {
            // A score of 90 or more is announced as a pass. For example, 100 minus a 15-point
            // deduction gives 85, which gets the fail message.
            if (score >= 90) view.textReader.speak("恭喜你本次成绩" + score + " 分，通过考试")
            else view.textReader.speak("很抱歉，你本次成绩" + score + " 分，未通过考试！请再接再厉")

            if (Subject.TWO == SubjectManager.getInstance().currentSubject) {
                LogHelper.logWithDefaultGroup("播报得分-科二手动播报")
            } else {
                LogHelper.logWithDefaultGroup("播报得分-科三手动播报")
            }
        }
    }

    /**
     * Stops any speech in progress before releasing the reader.
     */
    override fun unbind() {
        view.textReader.stop()
        view.textReader.destroy()
    }

    fun addDeduction(deductMarkModel: LicenseExamScoreStandardItemModel) {
        val itemView = ExamResultItemView.inflateFromContext(view.context)
        val item = ExamResultItemPresenter(itemView)
        // The position is the current child count plus one, so the first row is numbered 1 and
        // rows follow insertion order.
        item.showItem(view.resultContainer.childCount + 1, deductMarkModel)
        view.resultContainer.addView(itemView)
        score -= deductMarkModel.score
        // For example, 100 after deductions of 60 and 50 would be -10, which is clamped to 0.
        if (score < 0) {
            score = 0
        }
        view.finalScore.text = "" + score
        view.textReader.speak(deductMarkModel.standardContent + "，扣" + deductMarkModel.score + "分")
    }

}
