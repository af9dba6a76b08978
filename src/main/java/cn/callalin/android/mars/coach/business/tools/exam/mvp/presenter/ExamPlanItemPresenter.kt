/*
 * Binds one exam plan to a list row: it fills the date, student count, subject, student names and
 * exam field, and wires three tap targets. Tapping SMS looks up each student's phone number in the
 * background, joins the numbers that come back and hands them with a notice text to the SMS
 * sender. Tapping WeChat copies a notice built from the same model. Tapping the row opens the
 * plan's detail screen with the model.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter

import utils.DateUtils2
import cn.callalin.android.core.utils.ToastUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.MessageHelper
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ExamPlanItemView
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import cn.callalin.android.mars.core.util.MessageUtils
import ui.onClick

class ExamPlanItemPresenter(view: ExamPlanItemView) : BasePresenter2<ExamPlanItemView, ExamPlanItemModel>(view) {
    override fun bind(model: ExamPlanItemModel?) {
        // A null model leaves the row untouched, so it keeps whatever an earlier bind wrote into
        // it.
        model ?: return

        // With no exam date the date text is cleared.
        view.dateTime.text = model.examDate?.let {
            DateUtils2.formatDateTime(it.time)
        } ?: ""
        view.studentCount.text = "共${model.studentCount}人"
        view.subject.text = Subject.from(model.subject).shortName
        view.student.text = "参考人员：${MessageHelper.joinStudentNames(model.studentList)}"
        view.examAddress.text = "考场名称：${model.examFieldName}"

        view.sms.onClick {
            // The first block builds the recipient string, and the second receives that string to
            // send the message. The third shows the message text given to it, and the fourth shows
            // a fixed "network error" toast.
            runWithExceptionCallback({
                val builder = StringBuilder()
                // Each lookup is wrapped in runCatching, so a student whose lookup throws is
                // skipped rather than cancelling the whole list. With three students where the
                // second fails, the result is "a;c".
                model.examStudents.forEach { student ->
                    runCatching { DecryptDataApi().getExamPlanDetailPhone(student.examPlanDetailId) }
                        .getOrNull()
                        ?.let {
                            // Numbers are separated by ";", for example "a;b;c". The separator
                            // goes before every number except the first one appended.
                            if (builder.isNotEmpty()) {
                                builder.append(";")
                            }
                            builder.append(it)
                        }
                }
                // If every lookup fails or there are no students, this is an empty string, and
                // that empty string is still passed on to the SMS step.
                builder.toString()
            }, {
                MessageUtils.sendSms(view.context, it, MessageHelper.buildSmsNotice(model))
            }, { _, s -> ToastUtils.show(s) }, { ToastUtils.show("网络错误") }, true)
        }

        view.weChat.onClick {
            MarsUtils.copyToWechatMoments(MessageHelper.buildWeixinNotice(model))
        }

        view.onClick {
            // The detail screen receives the same model that was bound, along with the constant 0.
            ExamPlanDetailActivity.launch(view.context, 0, model)
        }
    }
}
