/*
 * Shows one manual deduction rule as its description and a negative score, and lets a tap on
 * either view report that deduction. A tap puts the bound model into an intent and sends it
 * through the shared local broadcast manager with sendBroadcastSync, so receivers run before the
 * click handler returns. It then logs a message tagged with the current subject's short name.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import android.content.Intent
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DeductionItemView
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.common.LogHelper
import app.presenter.BasePresenter2
import ui.ViewClickBinder

class DeductionItemPresenter(view: DeductionItemView) :
    BasePresenter2<DeductionItemView, DeductionItemModel>(view) {

    private fun broadcastSubtractScore(model: DeductionItemModel) {
        val localBroadcastManager = CallalinConfig.getLocalBroadcastManager()
        val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE")
        intent.putExtra("extra|exam_subtract_score", model)
        localBroadcastManager.sendBroadcastSync(intent)

        LogHelper.logMessage("语音播报-指令播放-手动评判项-${SubjectManager.loadSubject().shortName}线路详情页")
    }

    override fun bind(model: DeductionItemModel?) {
        if (model == null) {
            return
        }

        view.examStandardInfo.setText(model.content)
        // The score gets a leading minus sign, so a score of 10 shows as -10.
        view.examScore.setText("-${model.score}")

        ViewClickBinder.setOnClick(view.examStandardInfo) {
            broadcastSubtractScore(model)
        }

        ViewClickBinder.setOnClick(view.examScore) {
            broadcastSubtractScore(model)
        }
    }
}
