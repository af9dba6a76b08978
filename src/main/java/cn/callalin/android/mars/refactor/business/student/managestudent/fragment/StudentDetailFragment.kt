/*
 * Shows and edits one student's details by wiring seven custom views from the inflated layout to
 * seven presenters and feeding them a StudentItem taken from the fragment arguments. onCreate
 * reads the arguments, and onInflated then finds the views, builds the presenters and binds the
 * student, so no presenter exists before inflation. A result from the detail editor replaces the
 * student and rebinds every presenter, while a result from the exam-plan screen appends one plan
 * item. collectAndSave pulls edited values from the presenters into the student and submits it in
 * the background, and scores for four subjects are fetched one request per subject.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.CoachStudentStudentScoreApi
import cn.callalin.android.mars.api.pojo.StudentAchievement
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.student.managestudent.StudentApi
import cn.callalin.android.mars.refactor.business.student.managestudent.StudentRemarkManager
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.BasicInfoContainerPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.ExamResultPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.RegisterInfoContainerPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.StudentExamPlanPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.StudentLabelControllerPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.StudentPeriodInfoPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.StudentRemarkPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.BasicInfoContainerView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.RegisterInfoContainerView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentExamPlanView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentLabelControllerView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentPeriodInfoView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentRemarkView
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog

import base.BaseLayoutFragment

/**
 * 学员详情页面 Fragment
 */
class StudentDetailFragment : BaseLayoutFragment() {

    /**
     * Assigned only in initViews; reading any of these before onInflated runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var basicInfoContainer: BasicInfoContainerView
    private lateinit var studentLabelController: StudentLabelControllerView
    private lateinit var remarkView: StudentRemarkView
    private lateinit var examPlanContainer: StudentExamPlanView
    private lateinit var registerInfoContainer: RegisterInfoContainerView
    private lateinit var periodInfoView: StudentPeriodInfoView
    private lateinit var examResultView: ExamResultView

    /**
     * Assigned only in initPresenters, which must run after initViews because each presenter is
     * built around its view.
     */
    private lateinit var basicInfoContainerPresenter: BasicInfoContainerPresenter
    private lateinit var studentLabelControllerPresenter: StudentLabelControllerPresenter
    private lateinit var remarkPresenter: StudentRemarkPresenter
    private lateinit var examPlanContainerPresenter: StudentExamPlanPresenter
    private lateinit var registerInfoContainerPresenter: RegisterInfoContainerPresenter
    private lateinit var periodInfoPresenter: StudentPeriodInfoPresenter
    private lateinit var examResultPresenter: ExamResultPresenter

    /**
     * Null when the arguments carry no student; onActivityResult replaces it wholesale and
     * collectAndSave creates an empty one if it is still null.
     */
    private var studentData: StudentItem? = null
    private var showExamPlanSettingButton = true//设置里面的考试计划是否可修改
    /**
     * Only read in onActivityResult, to decide whether the delayed stick dialog is shown after a
     * detail edit.
     */
    private var showStickTips = true//修改保存成功之后，是否显示置顶小弹窗



    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_student_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay: no student and both flags true.
        arguments?.also {
            // The nullable cast yields null for a missing key but throws if the key holds another
            // type.
            studentData = it.getSerializable(STUDENT_DETAIL_DATA_EXTRA) as StudentItem?
            showExamPlanSettingButton = it.getBoolean(SHOW_EXAM_PLAN_SETTING_BUTTON_EXTRA, true)
            showStickTips = it.getBoolean(SHOW_STICK_TIPS_EXTRA, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an intent are ignored, as are request codes other
        // than the two below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_STUDENT_DETAIL -> {
                    // The student is read under a literal key, not under
                    // STUDENT_DETAIL_DATA_EXTRA.
                    studentData = data.getSerializableExtra("__extra_data_student_detail") as StudentItem?
                    studentData?.apply {
                        // Copies registration fields to the top-level student: an empty card
                        // number clears the top-level one to null, and a null registration time
                        // keeps the previous top-level time.
                        this.baomingInfo?.also {
                            if (StringUtils.isNotEmpty(it.identityCardNumber)) {
                                this.identityCardNumber = it.identityCardNumber
                            } else {
                                this.identityCardNumber = null
                            }
                            if (null != it.baomingTime) {
                                this.baomingTime = it.baomingTime
                            }
                        }
                        // Rebinding also restarts all four score requests for the new student.
                        bindStudentToPresenters(studentData)
                        if (showStickTips) {
                            // The dialog opens 500 ms later and works on the student captured at
                            // this point.
                            ToastUtils.postDelayed({ showStickDialog(studentData) }, 500)
                        }
                    }
                }
                REQUEST_CODE_EXAM_PLAN -> {
                    // Non-null cast: a missing extra makes this line throw instead of adding
                    // nothing.
                    val latestPlanItem = data.getSerializableExtra(EXAM_PLAN_ITEM_EXTRA) as ExamPlantItemModel
                    examPlanContainerPresenter.addExamPlanItem(latestPlanItem)
                }
            }
        }
    }

    /**
     * Order matters: the presenters need the views, and binding needs the presenters.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initViews()
        initPresenters()
        bindStudentToPresenters(studentData)
    }

    private fun initViews() {
        // Each cast is to a non-null type, so a missing id or a different view class in the layout
        // throws here.
        basicInfoContainer = view?.findViewById<View>(R.id.basic_info_container_view) as BasicInfoContainerView
        studentLabelController = view?.findViewById<View>(R.id.label_controller_view) as StudentLabelControllerView
        remarkView = view?.findViewById<View>(R.id.remark_view) as StudentRemarkView
        examPlanContainer = view?.findViewById<View>(R.id.exam_plan_view) as StudentExamPlanView
        registerInfoContainer = view?.findViewById<View>(R.id.register_info_container_view) as RegisterInfoContainerView
        periodInfoView = view?.findViewById<View>(R.id.period_info) as StudentPeriodInfoView
        examResultView = view?.findViewById<View>(R.id.exam_result_view) as ExamResultView
    }

    private fun initPresenters() {
        basicInfoContainerPresenter = BasicInfoContainerPresenter(basicInfoContainer)
        studentLabelControllerPresenter = StudentLabelControllerPresenter(studentLabelController)
        remarkPresenter = StudentRemarkPresenter(remarkView)
        // Group and callalinId are read from studentData once, here. When onActivityResult later
        // replaces studentData, these two presenters keep the values from the original arguments.
        examPlanContainerPresenter = StudentExamPlanPresenter(examPlanContainer, studentData?.group, showExamPlanSettingButton)
        registerInfoContainerPresenter = RegisterInfoContainerPresenter(registerInfoContainer)
        periodInfoPresenter = StudentPeriodInfoPresenter(periodInfoView)
        examResultPresenter = ExamResultPresenter(examResultView, studentData?.callalinId)

        // Called with null before any subject score request is started by the binding that
        // follows.
        examResultPresenter.showAchievement(null)
    }

    /**
     * Shared by first display and by the editor result; a null student still reaches every
     * presenter, but resetExamResultData then starts no requests.
     */
    private fun bindStudentToPresenters(student: StudentItem?) {
        basicInfoContainerPresenter.bindStudentItem(student)
        studentLabelControllerPresenter.bindStudentItem(student)
        remarkPresenter.bindRemark(student)
        examPlanContainerPresenter.bindStudentItem(student)
        registerInfoContainerPresenter.renderRegisterInfo(student)
        periodInfoPresenter.bindPeriodInfo(student)
        resetExamResultData(student, SUBJECT_FIRST)
        resetExamResultData(student, SUBJECT_SECOND)
        resetExamResultData(student, SUBJECT_THIRD)
        resetExamResultData(student, SUBJECT_FOURTH)
    }

    private fun showStickDialog(student: StudentItem?) {
        // Nothing is offered when there is no student or it is already sticky.
        if (null == student || student.isStickyPost) {
            return
        }
        val dialog = CommonAlertDialog.Builder()
                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                .setContent2("您刚刚编辑了学员信息，是否将学员置顶设置为特别关注学员？")
                .setNegativeButtonText("取消")
                .setPositiveButtonText("立即置顶")
                .setPositiveListener {
                    // The student's current group is passed as both group arguments; on success
                    // the basic-info view shows the stick mark, on failure only a toast appears.
                    StudentManager.getInstance()
                            .moveStudentToGroup(student.id, student.group, student.group, true,
                                    object : StudentManager.StudentOperationCallback {
                                        override fun onSuccess() {
                                            basicInfoContainerPresenter.setStickVisible(true)
                                            ToastUtils.showToast("置顶成功")
                                        }
                                        override fun onFailure() {
                                            ToastUtils.showToast("置顶失败，请检查网络状态。")
                                        }
                                    })
                }
                .build()

        dialog.showDialog()
    }

    /**
     * 页面上各种输入框收集数据，并且保存
     */
    fun collectAndSave() {
        // Creating an empty item here means the save below always receives a non-null student.
        if (studentData == null) {
            studentData = StudentItem()
        }

        //保存备注
        studentData!!.remark = remarkPresenter.getRemark()
        // The event is logged on every save, whether or not the remark changed.
        MarsUtils.onEvent("学员详情-添加备注")

        //保存补考次数
        if (0 < examPlanContainerPresenter.getMakeUpNumberInput()) {
            studentData!!.makeUpExamNumber = examPlanContainerPresenter.getMakeUpNumberInput()
        }

        //保存报名信息
        if (null != registerInfoContainerPresenter.getBaomingInfo()) {
            studentData!!.baomingInfo = registerInfoContainerPresenter.getBaomingInfo()
        }

        //收集标签
        if (StringUtils.isNotEmpty(studentLabelControllerPresenter.getLabelsJson())) {
            studentData!!.label = studentLabelControllerPresenter.getLabelsJson()
        }

        updateStudentData(studentData)
    }


    private fun resetExamResultData(student: StudentItem?, subject: Int) {
        // Without a student id no request is sent and the subject's score view is left as it is.
        val id = student?.id ?: return
        // The first lambda runs the score API call in the background and the second receives its
        // StudentAchievement; subject 3, for example, goes to showSubject3Achievement, and any
        // value outside 1 to 4 is dropped.
        runInBackground(
                { -> CoachStudentStudentScoreApi(id, subject).studentScore },
                { result: StudentAchievement ->
                    when {
                        SUBJECT_FIRST == subject -> examResultPresenter.showSubject1Achievement(result)
                        SUBJECT_SECOND == subject -> examResultPresenter.showSubject2Achievement(result)
                        SUBJECT_THIRD == subject -> examResultPresenter.showSubject3Achievement(result)
                        SUBJECT_FOURTH == subject -> examResultPresenter.showSubject4Achievement(result)
                    }
                })
    }



    /**
     * 调接口提交最终学员详情页的保存数据
     */
    private fun updateStudentData(student: StudentItem?) {
        // On this path the remark, if not empty, is cached in StudentRemarkManager before the
        // activity closes.
        if (student == null) {
            ToastUtils.showToast("更新失败")
            if (StringUtils.isNotEmpty(remarkPresenter.getRemark())) {
                val manager = StudentRemarkManager.getInstance()
                manager.setCachedRemark(remarkPresenter.getRemark())
                StudentRemarkManager.getInstance().setRemarkCached(true)
            }

            // Finishes whatever CallalinConfig reports as the current activity, which is not
            // checked to be this fragment's host.
            CallalinConfig.getCurrentActivity().finish()
        } else {
            // The first lambda submits the student, the second gets its boolean result, and the
            // third handles errors; the trailing string is the text passed along with the call.
            runInBackgroundWithError(
                    { -> StudentApi().updateStudent(student) },
                    { success ->
                        if (success) {
                            ToastUtils.showToast("更新成功")
                            CallalinConfig.getCurrentActivity().finish()
                        } else {
                            ToastUtils.showToast("更新失败")
                            // A false result caches a non-empty remark the same way as the
                            // null-student path.
                            if (StringUtils.isNotEmpty(remarkPresenter.getRemark())) {
                                StudentRemarkManager.getInstance().setCachedRemark(remarkPresenter.getRemark())
                                StudentRemarkManager.getInstance().setRemarkCached(true)
                            }
                            CallalinConfig.getCurrentActivity().finish()
                        }
                    },
                    { errorCode, message ->
                        if (CallalinConfig.getCurrentActivity() is StudentDetailActivity) {
                            ToastUtils.showToast("更新失败")
                            CallalinConfig.getCurrentActivity().finish()
                        } },
                    true, false, "正在更新...")
        }
    }


    companion object {
        /**
         * Argument keys for this fragment; onCreate reads the student and both flags under these
         * names.
         */
        const val STUDENT_DETAIL_DATA_EXTRA = "_extra_student_detail_data"
        const val SETTING_FROM_EXTRA = "_extra_setting_from"
        const val EXAM_PLAN_ITEM_EXTRA = "_extra_exam_plan_item"
        const val SHOW_EXAM_PLAN_SETTING_BUTTON_EXTRA = "_extra_is_show_exam_plan_setting_button"
        const val SHOW_STICK_TIPS_EXTRA = "_extra_is_show_stick_tips"


        /**
         * Callers starting the editor or exam-plan screens must use these codes for
         * onActivityResult to handle the result.
         */
        const val REQUEST_CODE_EXAM_PLAN = 949
        const val REQUEST_CODE_STUDENT_DETAIL = 9349
        /**
         * Subject numbers sent to CoachStudentStudentScoreApi and used to choose the matching
         * presenter method.
         */
        private const val SUBJECT_FIRST = 1
        private const val SUBJECT_SECOND = 2
        private const val SUBJECT_THIRD = 3
        private const val SUBJECT_FOURTH = 4
    }

}
