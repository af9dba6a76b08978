/*
 * Lets a coach pick students and book them onto a course on their behalf, then shows a result
 * dialog from which the students can be sent an SMS. onStartLoading first checks that the user has
 * a drive-school id, then asks the server whether the booking service is closed, and shows either
 * a tip with an action or the student list. The course ids and course model come from the fragment
 * arguments, which onContentViewCreated reads. onActionClick combines them with the pending
 * selection kept by the shared StudentManager singleton and submits them. When no course ids were
 * passed, picking a student opens ChooseCourseActivity instead.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import clipboard.BooleanUtils
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.activity.ChooseCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.http.api.HelpReserveApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MessageUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 约课选择学员
 */
class SelectStudentFragment : CommonSelectStudentFragment() {
    /**
     * Stays null until onContentViewCreated reads the arguments; a null value here also switches
     * the student-select callback into choose-course mode.
     */
    private var courseIds: LongArray? = null
    /**
     * Created on first use by findCachedView and emptied in onDestroyView, so cached views never
     * outlive the fragment's view.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var courseModel: BookingCourseModel? = null

    override fun getActionLabel(): CharSequence {
        return "确认帮学员约课"
    }

    /**
     * Checks run in a fixed order: an empty selection shows a toast, while missing course data
     * returns silently with no feedback.
     */
    override fun onActionClick() {
        val studentManager = StudentManager.getInstance()
        val pendingSelected = studentManager.getPendingSelected()

        if (CollectionUtils.isEmpty(pendingSelected)) {
            ToastUtils.showToast("请选择学员")
            return
        }

        // This check is what lets the courseModel!! dereferences below hold.
        if (courseIds == null || courseIds!!.isEmpty() || courseModel == null) {
            return
        }

        MarsUtils.onEvent("约课设置-确认帮学员约课-选择学员页")

        submitHelpReserve(
            toStudentIds(pendingSelected),
            buildReserveParams(courseModel!!.trainType, courseModel!!.trainDetail)
        )
    }

    /**
     * Builds a one-element list from the first course id only, even when several ids were passed;
     * for example, courseIds [7, 9] with trainType 2 gives
     * [{"courseId":7,"trainType":2,"trainDetail":...}].
     */
    private fun buildReserveParams(trainType: Int, trainDetail: String?): ArrayList<JSONObject> {
        val list = ArrayList<JSONObject>()
        val jsonObject = JSONObject()
        jsonObject["courseId"] = courseIds!![0]
        jsonObject["trainType"] = trainType
        // trainDetail holds JSON array text, or null for a course without one. It is embedded as a
        // parsed array, not a string, so the request serialises it as nested JSON.
        jsonObject["trainDetail"] = JSON.parseArray(trainDetail)
        list.add(jsonObject)
        return list
    }

    /**
     * Ids follow the set's iteration order; an empty set gives an empty list, but onActionClick
     * has already rejected that case.
     */
    private fun toStudentIds(studentList: Set<StudentItem>): List<Long> {
        val idList = ArrayList<Long>(studentList.size)
        for (studentItem in studentList) {
            idList.add(studentItem.id)
        }
        return idList
    }

    override fun getStatName(): String {
        return "选择学员"
    }

    /**
     * After a login, the full loading sequence runs again so the drive-school and service-state
     * checks apply to the new user; it is skipped when the fragment is no longer attached.
     */
    private val marsUserListener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            if (!this@SelectStudentFragment.isAdded) {
                return
            }
            onStartLoading()
        }
    }

    /**
     * Paired with removeListener in onDestroy, so the singleton MarsUserManager never keeps
     * calling a destroyed fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MarsUserManager.getInstance().addListener(marsUserListener)
    }

    override fun onDestroy() {
        MarsUserManager.getInstance().removeListener(marsUserListener)
        // The select listener is installed in onContentViewCreated on the shared StudentManager;
        // clearing it here stops that singleton from holding this fragment.
        StudentManager.getInstance().setSelectListener(null)
        super.onDestroy()
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // The local drive-school check comes before any network call, so users without one never
        // reach isCourseClosed.
        if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
            showNoDriveSchoolTips()
            return
        }
        // isCourseClosed runs in the background block; its Boolean result reaches the second
        // lambda, which picks either the closed-service tip or the student load.
        runInBackgroundFragment({
                ReserveCourseApi().isCourseClosed()
            }, { isClosed: Boolean ->
                if (isClosed) {
                    showServiceClosedTips()
                } else {
                    loadStudents(false)
                }
            },
            needShowToast = true)
    }

    /**
     * 没有驾校身份
     */
    private fun showNoDriveSchoolTips() {
        // The tip view is placed in loadingContainer, and the button opens
        // SelectDriveSchoolActivity so the user can add a school.
        val tipsView = TipsViewWithActionButton.createWithAction(getContext(),
            R.drawable.mars__tips_ic_fail,
            "您还有没添加自己的驾校，不能使用约课模块", "添加驾校",
            View.OnClickListener {
                SelectDriveSchoolActivity.start(getContext())
            })
        loadingContainer.addView(tipsView)
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * 约课服务没有开启
     */
    private fun showServiceClosedTips() {
        val tipsView = TipsViewWithActionButton.createWithAction(getContext(),
            R.drawable.mars__tips_ic_fail,
            "您已关闭约课服务，不能使用帮学员约课功能！", "立即开启",
            View.OnClickListener {
                open()
            })
        loadingContainer.addView(tipsView)
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * Only a true result hides the tip container, loads the students and confirms with a toast; a
     * false result leaves the tip showing.
     */
    private fun open() {
        runInBackgroundFragment({
                ReserveCourseApi().open()
            }, { opened: Boolean ->
                if (opened) {
                    loadingContainer.visibility = View.GONE
                    loadStudents(false)
                    ToastUtils.showToast("已成功开启约课服务")
                }
            },
            needShowToast = true)
    }

    /**
     * 帮学员约课
     */
    private fun submitHelpReserve(studentIds: List<Long>, trainParams: List<JSONObject>) {
        // The progress message is shown while request() runs the booking call; onSuccess then
        // receives the parsed HelpReserveSuccessData.
        HttpApiHelper.executeWithProgress(true, "正在帮学员约课...",
            object : HttpCallback<HelpReserveSuccessData>() {
                override fun onSuccess(response: HelpReserveSuccessData?) {
                    // The host activity is finished before the dialog appears. The dialog is
                    // posted 1000 ms later and built on CallalinConfig.getCurrentActivity(), so it
                    // attaches to whichever activity is in front by then.
                    activity?.finish()
                    // Notifies CourseManager's listeners so other screens that show courses can
                    // reload after the booking.
                    CourseManager.getInstance().notifyListeners()
                    // A null response still finishes the activity and notifies listeners, but no
                    // dialog is shown.
                    response?.also {
                        ToastUtils.postDelayed(Runnable {
                            showSuccessDialog(response)
                        }, 1000)
                    }
                }

                override fun request(): HelpReserveSuccessData {
                    // Both arguments are sent as JSON text; for example, student ids [3, 5] become
                    // "[3,5]".
                    return HelpReserveApi().helpBookCourse(
                        JSON.toJSONString(trainParams),
                        JSON.toJSONString(studentIds))
                }
            })
    }

    private fun showSuccessDialog(successData: HelpReserveSuccessData) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")

        // The dialog and its content are built on CallalinConfig.getCurrentActivity() rather than
        // on this fragment's context.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.mars__selectdrive_dialog)
        val contentView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__dialog_help_book_course_success, null)

        bindSuccessDialog(dialog, contentView, successData)

        dialog.setContentView(contentView)
        dialog.show()
    }

    /**
     * The success text is always set, while fail and title replace the layout's own text only when
     * they are non-empty. Long-pressing the success text copies it, and the send button texts the
     * collected phones with that same text as the message.
     */
    private fun bindSuccessDialog(dialog: Dialog, contentView: View, successData: HelpReserveSuccessData) {
        contentView.findViewById<View>(R.id.mars__tv_known).setOnClickListener { dialog.dismiss() }
        val titleTextView = contentView.findViewById<TextView>(R.id.mars__tv_title)
        val failTextView = contentView.findViewById<TextView>(R.id.mars__tv_fail)
        val successTextView = contentView.findViewById<TextView>(R.id.mars__tv_success)
        successTextView.text = successData.success
        if (StringUtils.isNotEmpty(successData.fail)) {
            failTextView.text = successData.fail
        }
        if (StringUtils.isNotEmpty(successData.title)) {
            titleTextView.text = successData.title
        }

        val students = ArrayList<String>()
        if (CollectionUtils.isNotEmpty(successData.successList)) {
            for (info in successData.successList) {
                // A null phone becomes an empty string, so the list keeps one entry for each item
                // in successList.
                students.add(info.phone ?: "")
            }
        }

        successTextView.setOnLongClickListener {
            BooleanUtils.copyToClipboard(successData.success)
            ToastUtils.showToast("复制短信模板成功")
            true
        }
        contentView.findViewById<View>(R.id.mars__bt_send)
            .setOnClickListener {
                MarsUtils.onEvent("帮学员约课-弹窗呼出-去给学员发短信")
                // The recipients are the phones gathered above, which may include empty strings,
                // and the SMS body is successData.success.
                MessageUtils.sendSmsToList(students, successData.success)
                dialog.dismiss()
            }
    }

    // 按 id 缓存查找到的视图
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result = viewCache!![viewId]
        if (result == null) {
            val rootView = view ?: return null
            result = rootView.findViewById<View>(viewId)
            viewCache!![viewId] = result
        }

        return result
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The course ids and course model are read here from the arguments that newInstance set. The
     * safe cast leaves courseModel null when its key is missing or holds another type.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        val extras = arguments
        if (extras != null) {
            courseIds = extras.getLongArray("__extra_course_id__")
            courseModel = extras.getSerializable("__extra_course_model__") as? BookingCourseModel
        }

        // 不使用默认行为，先隐藏内容布局
        contentLayout.visibility = View.GONE

        //清除选择学员中
        StudentManager.getInstance().clearPendingSelected()
        //选中学员监听
        StudentManager.getInstance().setSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentAdded(student: StudentItem) {

            }

            override fun onStudentRemoved(student: StudentItem) {

            }

            // When there are no course ids, tapping a student hands that student to
            // ChooseCourseActivity and finishes the host. When course ids are present, this
            // callback does nothing.
            override fun onStudentSelected(student: StudentItem) {
                if (courseIds == null) {
                    ChooseCourseActivity.startWithStudent(context, student.id)
                    activity!!.finish()
                }
            }
        })
    }

    companion object {
        /**
         * 创建实例
         *
         * @param selectTabIndex    选中的标签索引
         * @param canSelectCount    最大可选择学员数量
         * @param isMultiChoice     是否多选
         * @param courseIds         课程ID
         * @param showGroupModeIds  显示的分组模式
         * @param excludeStudentIds 需要排除的学员ID
         */
        @JvmStatic
        fun newInstance(selectTabIndex: Int, canSelectCount: Int, isMultiChoice: Boolean, courseIds: LongArray?,
                        showGroupModeIds: LongArray?, excludeStudentIds: LongArray?,
                        needLoadData: Boolean, courseModel: BookingCourseModel?): SelectStudentFragment {
            // courseModel is stored only when it is non-null, and the long arrays may be stored as
            // null. The course-id and course-model keys must match the ones read in
            // onContentViewCreated.
            val extras = Bundle()
            extras.putInt("__extra_can_select_count__", canSelectCount)
            extras.putBoolean("__extra_multi_choice__", isMultiChoice)
            extras.putLongArray("__extra_show_group_ids__", showGroupModeIds)
            extras.putLongArray("__extra_course_id__", courseIds)
            extras.putLongArray("__extra_exclude_student_id__", excludeStudentIds)
            extras.putInt("__extra_select_tab_index__", selectTabIndex)// 已选tab
            extras.putBoolean("__extra_need_load_data__", needLoadData)// 是否需要加载数据
            if (courseModel != null) {
                extras.putSerializable("__extra_course_model__", courseModel)// 课程信息
            }
            val instance = SelectStudentFragment()
            instance.arguments = extras
            return instance
        }
    }
}
