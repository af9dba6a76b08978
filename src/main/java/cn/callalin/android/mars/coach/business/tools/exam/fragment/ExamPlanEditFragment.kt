/*
 * Drives a form for creating or editing an exam plan: date, subject, exam field, student list and
 * remark. fillForm switches the form into edit mode and seeds every view plus an originalPlan
 * snapshot; because it uses adapter and remarks, it must run after onInflated has set them. Picker
 * dialogs write straight into the views, and the field and student screens report back through
 * onActivityResult. On save the views are validated and read back into a fresh model, which is
 * sent by the create or update API; on success the activity is finished. StudentManager's pending
 * selection is shared with the student screen and is cleared on inflate and on destroy.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import cn.callalin.android.core.utils.CollectionUtils
import utils.DateUtils2
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.MessageHelper
import cn.callalin.android.mars.coach.business.tools.exam.activity.SelectExamStudentActivity
import cn.callalin.android.mars.coach.business.tools.exam.adapter.ExamStudentListAdapter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup
import cn.callalin.android.mars.common.api.CoachExamPlanCreateApi
import cn.callalin.android.mars.common.api.CoachExamPlanUpdateApi
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MessageUtils
import cn.callalin.android.mars.refactor.business.exam.activity.ManageExamFieldActivity

import ui.onClick

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ExamPlanEditFragment : BaseExamPlanFragment() {
    /**
     * Snapshot for dataChanged: an empty model after onInflated, and a copy of the loaded plan
     * after fillForm.
     */
    private var originalPlan: ExamPlanItemModel? = null
    /**
     * Null until a field is chosen or loaded; buildPlanModel and the field screen launch both turn
     * null into 0.
     */
    private var examFieldLibraryId: Long? = null
    private var studentIds: LongArray? = null
    /**
     * Null in create mode until a subject is picked, so the student selector then falls back to
     * Subject.ONE.
     */
    private var subject: Subject? = null
    /**
     * Stays true unless fillForm receives a non-null model, and decides between the create and
     * update API in submitEdit.
     */
    private var isCreateMode = true
    private lateinit var adapter: ExamStudentListAdapter
    private lateinit var remarks: EditText

    /**
     * Checks date, subject and students in that order; only the first failure is toasted. The
     * subject check reads the TextView text, not the subject field.
     */
    private fun validateInput(): Boolean {
        val examDate = view!!.findViewById<TextView>(R.id.examDate)
        if (StringUtils.isEmpty(examDate.text.toString())) {
            ToastUtils.showToast("请选择考试日期")
            return false
        }
        val subject = view!!.findViewById<TextView>(R.id.subject)
        if (StringUtils.isEmpty(subject.text.toString())) {
            ToastUtils.showToast("请选择考试科目")
            return false
        }
        if (CollectionUtils.isEmpty(adapter.data)) {
            ToastUtils.showToast("请添加考试学员")
            return false
        }
        return true
    }

    /**
     * Rebuilds the model from the current views on every call, so submitEdit and dataChanged both
     * see what is on screen.
     */
    private fun buildPlanModel(): ExamPlanItemModel {
        val model = ExamPlanItemModel()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            // An unparseable date is only logged, which leaves examDate null in the model.
            date = simpleDateFormat.parse(view!!.findViewById<TextView>(R.id.examDate).text.toString())
        } catch (e: ParseException) {
            Logger.e("默认替换", e)
        }

        // examPlanId is copied only when the base class holds a plan, that is in edit mode.
        if (getModel() != null)
            model.examPlanId = getModel()!!.examPlanId
        model.examDate = date
        if (subject != null)
            model.subject = subject!!.subject
        model.studentList = adapter.data
        // A blank remark is not written, so the model keeps its default remark.
        if (StringUtils.isNotBlank(remarks.text.toString()))
            model.remark = remarks.text.toString()
        model.examFieldLibraryId = examFieldLibraryId ?: 0
        return model
    }

    private fun showDatePicker() {
        //可选日期范围：前两个月至后三个月
        val minDate = Calendar.getInstance().run {
            add(Calendar.MONTH, -2)
            timeInMillis
        }
        val maxDate = Calendar.getInstance().run {
            add(Calendar.MONTH, 3)
            timeInMillis
        }
        cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog.Builder(context)
                .setCancelable(false)
                .setTitleText("请选择考试日期")
                .setMinDate(minDate)
                .setMaxDate(maxDate)
                .setOnOkClickListener(object : cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog.OnOkClickListener {
                    override fun onOkClick(date: Long) {
                        val tv = view!!.findViewById<TextView>(R.id.examDate)
                        // buildPlanModel later parses this text with the yyyy-MM-dd pattern, so
                        // this formatted output has to match it.
                        tv.text = DateUtils2.formatDate(date)
                    }
                })
                .create().show()
    }

    private fun showSubjectPicker() {
        val sub = StudentGroup.toSubjectList()
        val examDate = view!!.findViewById<TextView>(R.id.subject)
        val subjectModel = Subject.parser(examDate.text.toString())
        // Subject numbers start at 1 and list indexes at 0, so subject 1 preselects item 0.
        val cur = subjectModel.subject - 1
        val builder = AlertDialog.Builder(context!!)
        builder.setSingleChoiceItems(sub.toTypedArray(), cur) { dialog, which ->
            val newSubject = Subject.from(which + 1)
            subject = newSubject
            val subject = view!!.findViewById<TextView>(R.id.subject)
            subject.text = newSubject.shortName
            // In edit mode, picking a subject that differs from the loaded plan's subject empties
            // the student list; in create mode getModel() gives nothing, so the list is kept.
            getModel()?.let {
                if (it.subject != which + 1) {
                    adapter.clear()
                }
            }
            dialog.dismiss()
        }.setTitle("考试科目").show()
    }

    /**
     * Stops at the first failed check, before any request is built.
     */
    private fun submitEdit() {
        if (!validateInput()) {
            return
        }
        //获取数据
        val model = buildPlanModel()
        //数据同步
        if (isCreateMode) {
            // The first block builds and sends the request; the second acts only when the result
            // it receives is exactly true.
            runInBackgroundFragment(this, {
                val api = CoachExamPlanCreateApi()
                api.setExamDate(model.examDate)
                api.setExamStudents(model.studentList)
                api.setSubject(model.subject)
                api.setRemark(model.remark)
                api.setExamFieldLibraryId(model.examFieldLibraryId)
                api.request()
            }, {
                if (it == true) {
                    ToastUtils.showToast("添加成功")
                    activity?.finish()
                    // buildPlanModel never sets examAddress, so it is taken from the shown field
                    // name for the notification text.
                    model.examAddress = view!!.findViewById<TextView>(R.id.trainingGround).text.toString()
                    // The notify dialog is posted 500 ms after the success toast and the finish
                    // call.
                    ToastUtils.postDelayed(Runnable { showNotifyDialog(model) }, 500)
                }
            })
        } else {
            runInBackgroundFragment(this, {
                val api = CoachExamPlanUpdateApi()
                api.setExamDate(model.examDate)
                api.setExamStudents(model.studentList)
                api.setSubject(model.subject)
                // The update request also carries examPlanId, which buildPlanModel copied from
                // getModel().
                api.setId(model.examPlanId)
                api.setRemark(model.remark)
                api.setExamFieldLibraryId(model.examFieldLibraryId)
                api.request()
            }, {
                if (it == true) {
                    ToastUtils.showToast("修改成功")
                    activity?.finish()
                }
            })
        }
    }

    /**
     * True when there is no snapshot or a fresh build is not equal to it; the result depends on
     * ExamPlanItemModel's equality, and in create mode the comparison is against the empty model
     * set in onInflated.
     */
    fun dataChanged(): Boolean {
        return originalPlan == null || originalPlan != buildPlanModel()
    }

    override fun getContentLayout() = R.layout.mars_coach__arrange_exam_fragment_exam_plan_edit

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        // Clears picks left over from an earlier session so they do not reach this form's student
        // list.
        StudentManager.getInstance().clearPendingSelected()
        remarks = view!!.findViewById<EditText>(R.id.remarks)
        adapter = ExamStudentListAdapter(true)
        view!!.findViewById<RecyclerView>(R.id.studentRcContainer)
                .run {
                    layoutManager = LinearLayoutManager(this@ExamPlanEditFragment.context)
                    adapter = this@ExamPlanEditFragment.adapter
                }
        // Gives dataChanged an empty baseline until fillForm replaces it.
        originalPlan = ExamPlanItemModel()
        //日期选择
        view!!.findViewById<RelativeLayout>(R.id.layout_apply_time).onClick {
            showDatePicker()
        }
        //科目选择
        view!!.findViewById<RelativeLayout>(R.id.layout_subject).onClick {
            showSubjectPicker()
        }
        //考核场地
        view!!.findViewById<RelativeLayout>(R.id.layout_address).onClick {
            // Passes the current field id, or 0 when none is chosen yet.
            ManageExamFieldActivity.launch(activity!!, examFieldLibraryId ?: 0)
        }
        //添加学员
        view!!.findViewById<TextView>(R.id.addStudent).onClick {
            // Sends the ids now in the list so the selector starts from them, with subject one as
            // the default subject.
            studentIds = adapter.data?.map { it.id }?.toLongArray()
            SelectExamStudentActivity.launch(activity!!, REQUEST_CODE_ADD_STUDENT, studentIds, subject?.subject ?: Subject.ONE.subject)
        }
        //保存
        view!!.findViewById<TextView>(R.id.save).onClick {
            submitEdit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_ADDRESS -> {
                // A RESULT_OK with no intent shows placeholder text and keeps the previous
                // examFieldLibraryId.
                if (null != data) {
                    val addressModel = data.getSerializableExtra(ManageExamFieldActivity.EXTRA_MODEL) as ManageFieldItemModel?
                    addressModel?.let {
                        view!!.findViewById<TextView>(R.id.trainingGround)
                                .text = it.name
                        examFieldLibraryId = it.id
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.trainingGround).text = "不知道地址"
                }
            }
            REQUEST_CODE_ADD_STUDENT -> {
                val studentList = mutableListOf<ExamPlanItemModel.Student>()
                // The selected students come from StudentManager's pending selection, not from the
                // intent. The new list replaces the adapter data entirely.
                for (student in StudentManager.getInstance().pendingSelected) {
                    studentList.add(ExamPlanItemModel.Student(student.id, student.avatar, student.name, student.phone))
                }
                adapter.data = studentList
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pending selection again so it does not outlive this screen.
        StudentManager.getInstance().clearPendingSelected()
    }

    /**
     * The highlighted negative button sends one SMS to all students' joined phone numbers; the
     * positive button copies a WeChat notice through MarsUtils.
     */
    private fun showNotifyDialog(model: ExamPlanItemModel) {
        MarsAlertDialog.Builder().setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setContent("提醒该学员快去预约考试吧！")
                .setPositiveButtonText("微信通知")
                .setNegativeButtonText2("短信通知")
                .setHighlightNegative(true)
                .setCancelListener {
                    // 发送短信
                    MessageUtils.sendSms(CallalinConfig.getContext(), MessageHelper.joinStudentPhones(model.getStudentList()), MessageHelper.buildSmsNotice(model))
                }
                .setPositiveListener {
                    // 发送微信
                    MarsUtils.copyToWechatMoments(MessageHelper.buildWeixinNotice(model))
                }.build().showDialog()
    }

    /**
     * A null model leaves the form in create mode with every view untouched.
     */
    override fun fillForm(model: ExamPlanItemModel?) {
        if (model != null) {
            isCreateMode = false
            val examDate = view!!.findViewById<TextView>(R.id.examDate)
            // A plan without a date sets the text to null, and validateInput then rejects it.
            examDate.text = model.examDate?.time?.let { DateUtils2.formatDate(it) }
            this.subject = Subject.from(model.subject)
            val subject = view!!.findViewById<TextView>(R.id.subject)
            // Non-null here because the line above has just assigned it.
            subject.text = this.subject!!.shortName
            val examAddress = view!!.findViewById<TextView>(R.id.trainingGround)
            examAddress.text = model.examFieldName
            if (!StringUtils.isBlank(model.remark))
                remarks.setText(model.remark)
            examFieldLibraryId = model.examFieldLibraryId
            // A null student list keeps whatever the adapter already holds.
            if (model.examStudents != null)
                adapter.data = model.examStudents
            // The snapshot is a copy, so later edits to model do not alter the dataChanged
            // baseline.
            originalPlan = ExamPlanItemModel.from(model)
            // Collects the ids of the loaded students so that studentIds matches the list before
            // the selector is opened.
            val ids = model.getExamStudents()?.let { it ->
                val list = mutableListOf<Long>()
                it.forEach {
                    list.add(it.id)
                }
                list
            }
            ids?.let {
                studentIds = it.toLongArray()
            }
        }
    }

    companion object {
        /**
         * Request codes used to route results in onActivityResult.
         */
        const val REQUEST_CODE_ADD_STUDENT = 20001
        const val REQUEST_CODE_ADDRESS = 20003

        /**
         * A null model adds no entry to the arguments bundle.
         */
        fun newInstance(model: ExamPlanItemModel?): ExamPlanEditFragment {
            return ExamPlanEditFragment().apply {
                arguments = Bundle().apply {
                    model?.let { putSerializable("extra|exam_plan_model", it) }
                }
            }
        }
    }
}
