/*
 * Drives the exam result panel. bind wires the expand/collapse button and the score-report button.
 * Each addDeductionItem call appends one numbered deduction row and subtracts from a running score
 * that starts at 100. Every deduction is spoken at once, and the report button speaks the current
 * score with a pass or fail message and then notifies the listener. Toggling and reporting log the
 * active subject, which is loaded again on each click, and nothing here resets the score.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayCurrentScoreListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.ExamResultItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BaseModel

import ui.ViewClickBinder

class VoiceExamResultPresenter(view: VoiceExamResultView, private val listener: PlayCurrentScoreListener?) : BasePresenter2<VoiceExamResultView, BaseModel>(view) {
    /**
     * The running score is changed only by addDeductionItem, which clamps it at 0.
     */
    private var score = 100;

    private fun updateDisplayButtonText() {
        // The label names what the next tap will do: a visible list shows the collapse label, and
        // a hidden one shows the expand label.
        view.displayControllerButton.text = if (view.scrollResult.visibility == View.VISIBLE) COLLAPSE_LABEL else EXPAND_LABEL
    }

    private fun toggleScrollResult() {
        view.scrollResult.visibility = if (view.scrollResult.visibility == View.VISIBLE) {
                // Any subject other than TWO is logged with the subject-three message.
                if (Subject.TWO == SubjectManager.loadSubject()) {
                    LogHelper.logMessage("收起得分-科二手动播报");
                } else {
                    LogHelper.logMessage("收起得分-科三手动播报");
                }
                View.GONE
            } else {
                if (Subject.TWO == SubjectManager.loadSubject()) {
                    LogHelper.logMessage("展开得分-科二手动播报");
                } else {
                    LogHelper.logMessage("展开得分-科三手动播报");
                }
                View.VISIBLE
            };
        // This runs after the visibility change so the label matches the new state.
        updateDisplayButtonText();
    }

    private fun playScoreReport() {
        // 90 points or more passes the exam
        if (score >= 90) {
            TextReaderManager.speak("恭喜你本次成绩" + score + " 分，通过考试");
        } else {
            TextReaderManager.speak("很抱歉，你本次成绩" + score + " 分，未通过考试！请再接再厉");
        }
        if (Subject.TWO == SubjectManager.loadSubject()) {
            LogHelper.logMessage("播报得分-科二手动播报");
        } else {
            LogHelper.logMessage("播报得分-科三手动播报");
        }
        listener?.onPlayCurrentScore();
    }

    override fun bind(model: BaseModel?) {
        // Sets the label from the current visibility so it is right before the first tap.
        updateDisplayButtonText();
        ViewClickBinder.bindClick(view.displayControllerButton) {
            toggleScrollResult()
        }
        ViewClickBinder.bindClick(view.voiceScoreButton) {
            playScoreReport()
        }
    }

    fun addDeductionItem(deductMarkModel: DeductionItemModel) {
        val itemView =  ExamResultItemView.newInstance(view.resultContainer)
        val itemPresenter = ExamResultItemPresenter(itemView)
        // The index is 1-based and counts the container's existing children, so it must be set
        // before addView. For example, with two rows present the new row gets 3.
        deductMarkModel.index = view.resultContainer.getChildCount() + 1
        itemPresenter.bind(deductMarkModel);
        view.resultContainer.addView(itemView);
        score -= deductMarkModel.score
        // The clamp keeps the shown and spoken score from going negative. For example, 100 minus
        // deductions of 60 and 50 gives 0 instead of -10.
        if(score < 0) {
            score = 0
        }
        view.finalScore.text=(""+score)
        // Each deduction is announced as it is added, separate from the score report.
        TextReaderManager.speak(deductMarkModel.content + "，扣" + deductMarkModel.score + "分");
    }

    companion object {
        const val EXPAND_LABEL = "展开"
        const val COLLAPSE_LABEL = "收起"
    }
}
