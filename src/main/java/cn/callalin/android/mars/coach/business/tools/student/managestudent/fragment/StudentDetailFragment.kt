/*
 * Shows and edits one driving-school student's details in a fragment. onCreate reads the student
 * and two display flags from the arguments and keeps a deep copy of the student. onInflated then
 * finds eight custom views, wraps each in a presenter and binds the student to them. It also
 * starts background loads for four practice subject scores, the real exam result and period lesson
 * statistics. saveStudentData collects edits from the presenters back into the student and either
 * closes the activity when nothing changed or sends an update. onActivityResult takes back an
 * added exam plan or an edited student and re-binds everything.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import fragment.BaseFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.LessonStatisticsApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.StudentApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.SubjectExamInfoApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLessonsStatisticsModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.BasicInfoContainerPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.ExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.PracticeExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.RegisterInfoContainerPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.StudentExamPlanPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.StudentLabelControllerPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.StudentPeriodInfoPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.StudentRemarkPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.BasicInfoContainerView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ExamResultView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.RegisterInfoContainerView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentExamPlanView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelControllerView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentPeriodInfoView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentRemarkView
import cn.callalin.android.mars.common.api.CoachStudentStudentScoreApi
import cn.callalin.android.mars.common.api.pojo.StudentAchievement
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import com.alibaba.fastjson.JSON

class StudentDetailFragment : BaseFragment() {
    /**
     * 外部传来的学员信息
     */
    private var studentItem: StudentItem? = null

    /**
     * A deep copy made in onCreate. saveStudentData compares the edited studentItem against it
     * with equalsContent, and skips the network update when the content is unchanged.
     */
    private var originalStudentItem: StudentItem? = null
    /**
     * 是否显示考试计划设置按钮
     */
    private var showExamPlanSettingButton: Boolean = true
    /**
     * 是否显示置顶提示
     */
    private var showStickTips = true

    /**
     * 初始化 成员变量
     */
    private fun initPresenters() {
        // Must run after initViews, because each presenter is built from a lateinit view, and
        // reading an unassigned one throws.
        basicInfoContainerPresenter = BasicInfoContainerPresenter(basicInfoContainer)
        studentLabelControllerPresenter = StudentLabelControllerPresenter(studentLabelController)
        remarkPresenter = StudentRemarkPresenter(remarkView)
        // The group and the button flag are captured here once. A student replaced later in
        // onActivityResult does not change what this presenter was built with.
        examPlanContainerPresenter = StudentExamPlanPresenter(examPlanContainer, studentItem?.group, showExamPlanSettingButton)
        registerInfoContainerPresenter = RegisterInfoContainerPresenter(registerInfoContainer)
        periodInfoPresenter = StudentPeriodInfoPresenter(periodInfoView)
        // The callalinId is likewise fixed at construction time, from the student known when the
        // view was inflated.
        examResultPresenter = PracticeExamResultPresenter(examResultView, studentItem?.callalinId)
        // Binds null once up front. Real scores arrive later, one subject at a time, through
        // bindSubject1 to bindSubject4 from resetExamResultData.
        examResultPresenter.bind(null)
        reallyExamResultPresenter = ExamResultPresenter(reallyExamResultView)
    }

    /**
     * 初始化 视图属性
     */
    private fun initViews() {
        // Each cast is a non-null cast on a nullable lookup, so it throws if the root view is
        // absent or an id is missing from the layout. onInflated calls this only after the view
        // exists.
        basicInfoContainer = view?.findViewById<View>(R.id.basicInfoContainer) as BasicInfoContainerView
        studentLabelController = view?.findViewById<View>(R.id.studentLabelController) as StudentLabelControllerView
        remarkView = view?.findViewById<View>(R.id.remarkView) as StudentRemarkView
        examPlanContainer = view?.findViewById<View>(R.id.statistic_container) as StudentExamPlanView
        registerInfoContainer = view?.findViewById<View>(R.id.registerInfoContainer) as RegisterInfoContainerView
        periodInfoView = view?.findViewById<View>(R.id.period_flow_chart_view) as StudentPeriodInfoView
        examResultView = view?.findViewById<View>(R.id.practise_exam_result) as PracticeExamResultView
        reallyExamResultView = view?.findViewById<View>(R.id.exam_result_view) as ExamResultView
    }

    /**
     * 更新学员信息
     */
    private fun updateStudentData(param: StudentItem?) {
        // When there is no student to send, it shows the failure toast and closes the activity. A
        // non-empty remark is first parked in MarsVariableCollection.studentDetailRemarkCache so
        // the typed text outlives the screen.
        if (param == null) {
            ToastUtils.showToast("更新失败")
            if (StringUtils.isNotEmpty(remarkPresenter.remark)) {
                MarsVariableCollection.studentDetailRemarkCache = remarkPresenter.remark
            }
            activity?.finish()
        } else {
            // updateStudent runs in the background. The second lambda receives its Boolean result,
            // and the third receives an error code and message.
            runWithErrorCallbackFragment(this, {
                val api = StudentApi()
                api.updateStudent(param)
            }, { result: Boolean ->
                if (result) {
                    ToastUtils.showToast("更新成功")
                    // On success this finishes whatever activity CallalinConfig reports as
                    // current, not necessarily this fragment's own activity.
                    CallalinConfig.getCurrentActivity().finish()
                } else {
                    ToastUtils.showToast("更新失败")
                    if (StringUtils.isNotEmpty(remarkPresenter.remark)) {
                        MarsVariableCollection.studentDetailRemarkCache = remarkPresenter.remark
                    }
                    activity?.finish()
                }
            }, { _: Int, _: String?->
                if (CallalinConfig.getCurrentActivity() is StudentDetailActivity) {
                    ToastUtils.showToast("更新失败")
                    activity?.finish()
                }
            }, true, false, "正在更新...")
        }
    }

    /**
     * 设置学员信息
     */
    private fun inflateStudentData(param: StudentItem?) {
        // 1. 设置基本信息
        basicInfoContainerPresenter.bind(param)
        // 3. 设置学员标签
        studentLabelControllerPresenter.bind(param)
        // 4. 设置备注
        remarkPresenter.bind(param)
        // 5. 设置考试计划
        examPlanContainerPresenter.bind(param)
        // 6. 设置报名信息
        registerInfoContainerPresenter.bind(param)
        // 7. 设置科一模拟成绩
        resetExamResultData(param, SUBJECT_1)
        // 7. 设置科二模拟成绩
        resetExamResultData(param, SUBJECT_2)
        // 7. 设置科三模拟成绩
        resetExamResultData(param, SUBJECT_3)
        // 7. 设置科四模拟成绩
        resetExamResultData(param, SUBJECT_4)
        // 7. 设置真实考试成绩
        loadReallyExamResultData(param)
        // 7. 设置周期内训练统计
        studentItem?.let {
            // Lesson statistics are keyed by coachStudentId of the studentItem field, not of
            // param, and are skipped when that field is null. Both callers pass studentItem, so it
            // is the same student. A null response is still bound.
            runInBackgroundFragment(this, {
                val lessonStatisticsApi = LessonStatisticsApi()
                lessonStatisticsApi.fetchStudentLessonsStatistics(it.coachStudentId)
            }, { data: StudentLessonsStatisticsModel?->
                periodInfoPresenter.bind(data)
            })
        }
    }

    /**
     * 设置真实考试成绩
     */
    private fun loadReallyExamResultData(param: StudentItem?) {
        // With no student, nothing is fetched or bound, so the real-result view keeps its earlier
        // state.
        if (param == null)
            return

        // The id is read on the calling thread before the background lambda runs.
        val studentId = param.id
        runInBackgroundFragment(this, {
            var api = SubjectExamInfoApi()
            api.fetchSubjectExamInfo(studentId)
        }, { data: ExamResultModel? ->
            if (data != null){
                // Only a non-null result gets the student's callalinId and phone attached.
                data.mucnagId = param.callalinId
                data.phone = param.phone
            }
            // A missing result is passed on to bind as null.
            reallyExamResultPresenter.bind(data)
        })
    }

    /**
     * Offers pinning only for a student that is not already pinned. On confirm, moveStudent is
     * called with the same group as both source and target and the flag true. Success shows the
     * stick tag in the basic info view, failure shows a network toast, and cancel does nothing.
     */
    private fun stickStudent(param: StudentItem?) {
        if (param == null) {
            return
        }
        if (param.isStickyPost) {
            return
        }
        MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setContent("您刚刚编辑了学员信息，是否将学员置顶设置为特别关注学员？")
                .setNegativeButtonText2("取消")
                .setPositiveButtonText("立即置顶")
                .setPositiveListener {
                    StudentManager.getInstance().moveStudent(param.id, param.group, param.group, true, object : StudentManager.StudentOperationCallback{
                        override fun onFailure() {
                            ToastUtils.showToast("置顶失败，请检查网络状态。")
                        }

                        override fun onSuccess() {
                            basicInfoContainerPresenter.showStickTag(true)
                            ToastUtils.showToast("置顶成功")
                        }
                    })
                }
                .build()
                .showDialog()
    }

    /**
     * Cancelled results or results without an Intent are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_EXAM_PLAN -> {
                // A hard cast, so a missing or differently typed extra throws instead of being
                // skipped.
                val plan = data.getSerializableExtra(EXTRA_EXAM_PLAN_ITEM) as ExamPlantItemModel
                examPlanContainerPresenter.addExamPlan(plan)
            }
            REQUEST_CODE_STUDENT_DETAIL -> {
                // If the returned extra is not a StudentItem, the current studentItem stays and is
                // still re-bound below.
                val result = data.getSerializableExtra("__extra_data_student_detail")
                if (result is StudentItem) {
                    studentItem = result
                }
                if (studentItem == null) {
                    return
                }

                // 将身份证和报名时间 赋值
                studentItem?.baomingInfo?.apply {
                    // The id card number on the student mirrors the one in baomingInfo, and an
                    // empty value clears it to null. baomingTime is copied only when present. When
                    // baomingInfo itself is null, neither field changes.
                    if (StringUtils.isNotEmpty(identityCardNumber)) {
                        studentItem?.identityCardNumber = identityCardNumber
                    } else {
                        studentItem?.identityCardNumber = null
                    }
                    baomingTime?.let {
                        studentItem?.baomingTime = it
                    }
                }

                // Re-binds all five presenters and restarts the six background loads.
                // originalStudentItem is left alone, so a later save still compares against the
                // copy taken in onCreate.
                inflateStudentData(studentItem)

                if (showStickTips) {
                    // The pin dialog appears 500 ms after re-binding, and only when the caller did
                    // not turn the tips off.
                    ToastUtils.postDelayed({
                        stickStudent(studentItem)
                    }, 500)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_student__fragment_student_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.apply {
            // Arguments that are absent or not a StudentItem leave both studentItem and
            // originalStudentItem null.
            getSerializable(EXTRA_STUDENT_DETAIL_DATA)?.apply arguments@{
                if (this@arguments is StudentItem) {
                    studentItem = this
                    // Serializing to JSON and parsing back produces a separate object, so later
                    // edits to studentItem do not reach this snapshot.
                    originalStudentItem = JSON.parseObject(JSON.toJSONString(this), StudentItem::class.java)
                }
            }
            // Both flags default to true when the argument is absent.
            showExamPlanSettingButton = getBoolean(EXTRA_IS_SHOW_EXAM_PLAN_SETTING_BUTTON, true)
            showStickTips = getBoolean(EXTRA_IS_SHOW_STICK_TIPS, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts from a blank StudentItem when none was passed in, then overlays the remark always and
     * the other fields only when the presenters hold a value. For example, a make-up count of 0 or
     * an empty label JSON leaves the existing field as it is.
     */
    fun saveStudentData() {
        if (studentItem == null) {
            studentItem = StudentItem()
        }
        studentItem?.remark = remarkPresenter.remark
        MarsUtils.onEvent("学员详情-添加备注")

        // Only a positive count overwrites the field. With makeUpTime 0, makeUpExamNumber keeps
        // its earlier value.
        if (examPlanContainerPresenter.makeUpTime > 0) {
            studentItem?.makeUpExamNumber = examPlanContainerPresenter.makeUpTime
        }

        // 报名信息
        if (registerInfoContainerPresenter.baomingInfoModel != null) {
            studentItem?.baomingInfo = registerInfoContainerPresenter.baomingInfoModel
        }

        // labelsToJson is called twice: once for the emptiness test and once for the value stored.
        if (StringUtils.isNotEmpty(studentLabelControllerPresenter.labelsToJson())) {
            studentItem?.label = studentLabelControllerPresenter.labelsToJson()
        }

        // studentItem is non-null here because of the assignment at the top. An unchanged student
        // closes the screen without a request.
        if (studentItem!!.equalsContent(originalStudentItem)) {
            activity?.finish()
            return
        }
        // Sends the edited student through updateStudentData, which closes the activity on every
        // outcome except an error while another activity is in front.
        updateStudentData(studentItem)
    }

    /**
     * The order matters: views must exist before presenters wrap them, and presenters must exist
     * before binding.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        this.initViews()
        this.initPresenters()
        this.inflateStudentData(studentItem)
    }

    /**
     * Fetches one subject's score in the background and routes it by subject to the matching
     * bindSubject call. Any subject outside 1 to 4 is fetched but bound nowhere, and a null param
     * fetches nothing.
     */
    private fun resetExamResultData(param: StudentItem?, subject: Int) {
        if (param == null)
            return

        // The id is taken before the background lambda, so the request uses the student passed to
        // this call.
        val studentId = param.id
        runInBackgroundFragment(this,{
            var api = CoachStudentStudentScoreApi(studentId, subject)
            api.request()
        }, { data: StudentAchievement?->
            when(subject) {
                SUBJECT_1 -> examResultPresenter.bindSubject1(data)
                SUBJECT_2 -> examResultPresenter.bindSubject2(data)
                SUBJECT_3 -> examResultPresenter.bindSubject3(data)
                SUBJECT_4 -> examResultPresenter.bindSubject4(data)
            }
        })
    }

    companion object {

        /**
         * Argument and Intent extra keys. onCreate reads the detail data and both flags, and
         * onActivityResult reads the exam plan item. The student detail result uses a separate
         * literal key.
         */
        const val EXTRA_STUDENT_DETAIL_DATA = "_extra_student_detail_data"
        const val EXTRA_SETTING_FROM = "_extra_setting_from"
        const val EXTRA_EXAM_PLAN_ITEM = "_extra_exam_plan_item"
        const val EXTRA_IS_SHOW_EXAM_PLAN_SETTING_BUTTON = "_extra_is_show_exam_plan_setting_button"
        const val EXTRA_IS_SHOW_STICK_TIPS = "_extra_is_show_stick_tips"

        /**
         * Request codes that onActivityResult dispatches on. Any other code is ignored.
         */
        const val REQUEST_CODE_EXAM_PLAN = 949
        const val REQUEST_CODE_STUDENT_DETAIL = 9349

        // 考试科目 科一
        const val SUBJECT_1 = 1
        // 考试科目 科二
        const val SUBJECT_2 = 2
        // 考试科目 科三
        const val SUBJECT_3 = 3
        // 考试科目 科四
        const val SUBJECT_4 = 4
    }
    /***************************************** 视图属性  */

    /**
     * 基础信息container
     */
    private lateinit var basicInfoContainer: BasicInfoContainerView
    /**
     * 学员标签container
     */
    private lateinit var studentLabelController: StudentLabelControllerView
    /**
     * 学员备注
     */
    private lateinit var remarkView: StudentRemarkView
    /**
     * 考试计划
     */
    private lateinit var examPlanContainer: StudentExamPlanView
    /**
     * 报名信息
     */
    private lateinit var registerInfoContainer: RegisterInfoContainerView
    /**
     * 周期内训练统计
     */
    private lateinit var periodInfoView: StudentPeriodInfoView
    /**
     * 练考成绩
     */
    private lateinit var examResultView: PracticeExamResultView
    /**
     * 真实考试成绩
     */
    private lateinit var reallyExamResultView: ExamResultView


    /***************************************** 成员变量  */
    private lateinit var basicInfoContainerPresenter: BasicInfoContainerPresenter
    /**
     * Presenter fields assigned in initPresenters. Touching any of them before onInflated has run
     * throws.
     */
    private lateinit var studentLabelControllerPresenter: StudentLabelControllerPresenter
    private lateinit var remarkPresenter: StudentRemarkPresenter
    private lateinit var examPlanContainerPresenter: StudentExamPlanPresenter
    private lateinit var registerInfoContainerPresenter: RegisterInfoContainerPresenter
    private lateinit var periodInfoPresenter: StudentPeriodInfoPresenter
    private lateinit var examResultPresenter: PracticeExamResultPresenter
    private lateinit var reallyExamResultPresenter: ExamResultPresenter
}
