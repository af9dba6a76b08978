/*
 * Shows a read-only exam plan: date, subject, field, remark and its students, listed through an
 * ExamStudentListAdapter with edit mode off. After the base class reloads the plan, onReqSuccess
 * fills the views and binds two buttons. The SMS button looks up each student's phone in the
 * background and opens an SMS to all of them with the built notice. The WeChat button copies a
 * notice for WeChat Moments. The remarks view and the adapter are lateinit, so they must be set in
 * onContentViewCreated before onReqSuccess uses them.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import utils.DateUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.MessageHelper
import cn.callalin.android.mars.coach.business.tools.exam.adapter.ExamStudentListAdapter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MessageUtils
import ui.ViewClickBinder
import kotlinx.android.synthetic.main.mars__fragment_exam_plan_detail.*

class ExamPlanDetailFragment : BaseExamPlanFragment() {

    // 备注
    private lateinit var remarks: TextView

    // 学员列表
    private lateinit var adapter: ExamStudentListAdapter

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        // Looked up after super returns, on the fragment's inflated view.
        remarks = view?.findViewById<View>(R.id.remarks) as TextView

        studentRcContainer.layoutManager = LinearLayoutManager(context)
        // false turns edit mode off for every student row on this page.
        adapter = ExamStudentListAdapter(false)
        studentRcContainer.adapter = adapter
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_exam_plan_detail
    }

    override fun onReqSuccess(model: ExamPlanItemModel?) {
        model?.let { m ->

            // 日期
            examDate.text = m.examDate?.time?.let { DateUtils2.formatDate(it) }

            // 科目
            subject.text = Subject.from(m.subject).shortName

            // 场地
            trainingGround.text = m.examFieldName

            // 备注
            if (!StringUtils.isEmpty(m.remark)) remarks.text = m.remark

            // 学员列表
            if (m.examStudents != null) {
                // A null student list keeps whatever rows the adapter already holds.
                adapter.data = m.examStudents
            }

            ViewClickBinder.bindClick(messageNotify) {
                // The phone lookups are network calls, so they run off the main thread; the second
                // block receives the joined numbers.
                runInBackgroundFragment({
                    val stringBuilder = StringBuilder()

                    m.examStudents?.forEachIndexed { index, student ->
                        val phone = try {
                            DecryptDataApi().getExamPlanDetailPhone(student.examPlanDetailId)
                        } catch (e: Throwable) {
                            null
                        }

                        if (phone != null) {
                            // Numbers are joined with ";", for example "A;B;C" for three found
                            // phones, with no separator before the first.
                            if (stringBuilder.isNotEmpty()) {
                                stringBuilder.append(";")
                            }
                            stringBuilder.append(phone)
                        }
                    }

                    stringBuilder
                }, {
                    // If no lookup succeeded the recipient string is empty, but the SMS is still
                    // opened with the notice text.
                    MessageUtils.sendSms(context, it.toString(), MessageHelper.buildSmsNotice(m))
                }, true)
            }

            ViewClickBinder.bindClick(weChatNotify) {
                MarsUtils.copyToWechatMoments(MessageHelper.buildWeixinNotice(m))
            }
        }
    }

    companion object {

        fun newInstance(model: ExamPlanItemModel?): ExamPlanDetailFragment {
            val bundle = Bundle()
            // A null model leaves the bundle empty, so the base fragment has no plan and requests
            // nothing.
            model?.run {
                bundle.putSerializable(examPlanModelKey, model)
            }

            return ExamPlanDetailFragment()
                    .apply { arguments = bundle }
        }
    }
}
