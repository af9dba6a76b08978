/*
 * Shows one deduction standard with its penalty. Tapping the standard's text broadcasts the model
 * over the local broadcast manager so that a receiver can apply the deduction, and then logs which
 * subject was active. bind must run with a non-null model before any click, because onClick reads
 * the lateinit model.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import android.content.Intent
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardItemView
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.io.Serializable

class LicenseExamScoreStandardItemPresenter(view: LicenseExamScoreStandardItemView) : BasePresenter<LicenseExamScoreStandardItemView, LicenseExamScoreStandardItemModel>(view), View.OnClickListener {

    /**
     * Only bindModel sets this, and only with a non-null model; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: LicenseExamScoreStandardItemModel

    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindModel(model)
    }

    fun bindModel(model: LicenseExamScoreStandardItemModel?) {
        if (model != null) {
            this.model = model
            // Content that isFailContent flags is shown with the 【新】 prefix added in front.
            if (LicenseExamConstantData.isFailContent(model.standardContent)) {
                view.examStandardInfo.text = "【新】" + model.standardContent
            } else {
                view.examStandardInfo.text = model.standardContent
            }
            view.examScore.text = "-" + model.score
            // The presenter itself is the listener, so onClick checks the source view before
            // acting.
            view.examStandardInfo.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v == view.examStandardInfo) {
            val intent = Intent()
            intent.action = "__broadcast_exam_subtract_score__"
            // The cast needs the model to implement Serializable; otherwise it throws
            // ClassCastException.
            intent.putExtra("__extra_exam_subtract_score__", model as Serializable)
            // sendBroadcastSync runs the matching receivers before it returns, so the deduction is
            // handled before the log call below.
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)

            val currentSubject = SubjectManager.getInstance().currentSubject
            // Any subject other than TWO is logged as subject three.
            if (currentSubject == Subject.TWO) {
                LogHelper.logWithDefaultGroup("手动评判-科二手动播报")
            } else {
                LogHelper.logWithDefaultGroup("手动评判-科三手动播报")
            }
        }
    }


}
