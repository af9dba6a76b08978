/*
 * Shows one score-deduction standard with its points, and turns a tap on either text into a local
 * broadcast that carries the model. bindItem must run with a non-null model before any click. It
 * stores the model that the broadcast sends, and it is the only place the click listeners are
 * attached.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import android.content.Intent
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LicenseExamScoreStandardItemView
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.io.Serializable

class LicenseExamScoreStandardItemPresenter(view: LicenseExamScoreStandardItemView) : BasePresenter<LicenseExamScoreStandardItemView, LicenseExamScoreStandardItemModel>(view), View.OnClickListener {


    /**
     * Holds the model from the last non-null bind; it is read only when a click sends the
     * broadcast.
     */
    private lateinit var model: LicenseExamScoreStandardItemModel

    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindItem(model)
    }

    fun bindItem(model: LicenseExamScoreStandardItemModel?) {
        if (model == null) {
            return
        }
        this.model = model
        // Content that the constant data reports as a fail item gets a fixed prefix ahead of its
        // text.
        if (LicenseExamConstantData.isFailContent(model!!.standardContent)) {
            view.examStandardInfo.text = "【新】" + model!!.standardContent
        } else {
            view.examStandardInfo.text = model!!.standardContent
        }
        // The score is shown as a deduction; for example, a score of 10 displays as -10.
        view.examScore.text = "-" + model!!.score
        view.examStandardInfo.setOnClickListener(this)
        view.examScore.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        sendSubtractScoreBroadcast()
    }

    private fun sendSubtractScoreBroadcast() {
        val intent = Intent()
        intent.action = "__broadcast_exam_subtract_score__"
        // The whole model travels as the extra (the model is Serializable).
        intent.putExtra("__extra_exam_subtract_score__", model as Serializable)
        CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)
        // The subject is read at click time, after the broadcast is sent; any subject other than
        // Subject.TWO falls into the second log event.
        if (SubjectManager.getCurrentSubject() == Subject.TWO) {
            //手动播报  统计控制
            LogHelper.logEvent("手动评判-科二手动播报")
        } else {
            LogHelper.logEvent("手动评判-科三手动播报")
        }
    }
}
