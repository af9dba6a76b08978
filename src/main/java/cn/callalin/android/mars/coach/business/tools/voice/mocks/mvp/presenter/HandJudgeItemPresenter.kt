/*
 * Shows one manual-judgement deduction as its content plus a minus-prefixed score, and makes the
 * content clickable. A click broadcasts the bound model under a fixed exam-subtract-score action
 * through the local broadcast manager. It then logs one of two messages, chosen by whether the
 * loaded subject is Subject.TWO. The click path reads the model stored during bind, so bind must
 * run before any click can arrive.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter

import app.presenter.BasePresenter2

import android.content.Intent
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.HandJudgeItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.common.LogHelper

/**
 * @packageName cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter
 */
class HandJudgeItemPresenter(view: HandJudgeItemView) : BasePresenter2<HandJudgeItemView, DeductionItemModel>(view), View.OnClickListener {
    /**
     * Assigned only in bind; the click listener is also attached only there, which keeps onClick
     * from reading it uninitialized.
     */
    lateinit var model: DeductionItemModel

    override fun bind(model: DeductionItemModel?) {
        model ?: return
        this.model = model
        view.itemContent.text = model.content
        // Score 5 is shown as "-5".
        view.itemDeductScore.text = "-" + model.score
        view.itemContent.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only clicks on the content view act; any other view passed in is ignored.
        if (v == view.itemContent) {
            val intent = Intent()
            intent.action = "com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE"
            intent.putExtra("extra|exam_subtract_score", model)
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)

            if (SubjectManager.loadSubject() == Subject.TWO)
                LogHelper.logMessage("手动评判-科二播报详情")
            else
                LogHelper.logMessage("手动评判-科三播报详情")
        }
    }

}
