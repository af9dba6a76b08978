/*
 * Lets the user pick students and book the given courses for them. onStartLoading first checks
 * that a driving school is set and that the course service is open, then loads students or shows a
 * tips view with a fix-up button. onInflated reads the course ids and registers a selection
 * listener on the shared StudentManager. Either one tap on a student or the invite button leads to
 * requestHelpReserve, which finishes the host activity and shows a result dialog one second later.
 * Both listeners are registered while the fragment lives and cleared in onDestroy.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import clipboard.ClipboardUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.reservation.activity.ChooseCourseActivity
import cn.callalin.android.mars.refactor.business.reservation.http.api.HelpReserveApi
import cn.callalin.android.mars.refactor.business.reservation.http.api.ReserveCourseApi
import cn.callalin.android.mars.refactor.business.reservation.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.refactor.common.utils.MessageUtils
import cn.callalin.android.mars.refactor.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils

import com.alibaba.fastjson.JSON

/**
 * 选择学员帮学员约课
 */
class SelectStudentFragment : CommonSelectStudentFragment() {
    companion object {
        /**
         * Packs every option into the arguments Bundle under fixed keys; only the course id key is
         * read back in this class.
         */
        fun newInstance(selectTabIndex: Int,
                        canSelectCount: Int,
                        multiChoice: Boolean,
                        courseIds: LongArray?,
                        showGroupIds: LongArray?,
                        excludeStudentIds: LongArray?,
                        needLoadData: Boolean): SelectStudentFragment {
            val bundle = Bundle()
            bundle.putInt("__extra_can_select_count__", canSelectCount)
            bundle.putBoolean("__extra_multi_choice__", multiChoice)
            bundle.putLongArray("__extra_show_group_ids__", showGroupIds)
            bundle.putLongArray("__extra_course_id__", courseIds)
            bundle.putLongArray("__extra_exclude_student_id__", excludeStudentIds)
            bundle.putInt("__extra_select_tab_index__", selectTabIndex)
            bundle.putBoolean("__extra_need_load_data__", needLoadData)

            val fragment = SelectStudentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when no course has been chosen yet; a student pick then opens course selection
     * instead of booking.
     */
    private var courseIds: LongArray? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeListener in onDestroy, so user updates only reach this fragment while
        // it exists.
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun onDestroy() {
        MarsUserManager.getInstance().removeListener(userListener)
        // StudentManager is a singleton, and its listener captures this fragment, so it is dropped
        // here.
        StudentManager.getInstance().setStudentSelectListener(null)
        super.onDestroy()
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Without a school, no network call is made; the tips view offers adding one.
        if (!MarsUserManager.getInstance().hasJiaxiao()) {
            addNoSchoolTips()
        } else {
            // The status call runs off the main thread; false means students are loaded, and true
            // shows the service-closed tips with an open button.
            runInBackground({
                ReserveCourseApi().courseTemplateStatus
            }, {
                if (!it) {
                    loadStudents(false)
                } else {
                    addServiceClosedTips()
                }
            }, true)
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        val arguments = getArguments()
        if (arguments != null) {
            courseIds = arguments.getLongArray("__extra_course_id__")
        }

        contentLayout.visibility = View.GONE
        // Clears selections left in the shared manager before this screen's listener takes over.
        StudentManager.getInstance().clear()
        StudentManager.getInstance().setStudentSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentSelected(studentItem: StudentItem) {
                // A single pick either goes to course choice for that student or books at once
                // with a one-element list, e.g. [42].
                if (courseIds == null) {   // 未选课
                    ChooseCourseActivity.launchForStudent(getContext(), studentItem.id)
                    // Closes the picker so the back stack does not return to it after course
                    // choice.
                    getActivity()!!.finish()
                } else {   // 选课时
                    val studentIds = ArrayList<Long>()
                    studentIds.add(studentItem.id)

                    requestHelpReserve(studentIds, courseIds!!.toList())
                }
            }

            override fun onStudentDeselected(studentItem: StudentItem) {}

            override fun onStudentMoved(studentItem: StudentItem) {}
        })
    }

    override fun getInviteText(): CharSequence {
        return "确认帮学员约课"
    }

    override fun onInviteClick() {
        val students = StudentManager.getInstance().currentStudents
        // Multi-choice path: an empty selection only shows a toast and sends nothing.
        if (CollectionUtils.isEmpty(students)) {
            ToastUtils.showToast("请选择学员")
            return
        }

        requestHelpReserve(toIdList(students), courseIds!!.toList())
    }

    private fun requestHelpReserve(studentIds: List<Long>, courseIdList: List<Long>?) {
        HttpApiHelper.execute(true, "正在帮学员约课...", object : HttpCallback<HelpReserveSuccessData>() {
            override fun request(): HelpReserveSuccessData {
                // Both id lists are sent as JSON array strings, e.g. courses [3,5] and students
                // [42,43].
                return HelpReserveApi().helpReserve(JSON.toJSONString(courseIdList), JSON.toJSONString(
                    studentIds))
            }

            override fun onSuccess(responseData: HelpReserveSuccessData) {
                // The activity is finished first, which is why the dialog waits 1000 ms and
                // attaches to whatever activity is current then.
                activity!!.finish()

                // 弹窗延迟1秒
                ToastUtils.postDelayed({ showReserveSuccessDialog(responseData) }, 1000)
            }
        })
    }

    private fun showReserveSuccessDialog(data: HelpReserveSuccessData) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")
        // CallalinConfig's current activity is used because this fragment's activity was already
        // finished in onSuccess.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val mView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_dialog_help_reserve_success, null)
        initDialogContent(dialog, mView, data)
        dialog.setContentView(mView)
        dialog.show()
    }

    private fun initDialogContent(dialog: Dialog, view: View, data: HelpReserveSuccessData) {
        view.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvMessage = view.findViewById<TextView>(R.id.message)
        val tvSucMessage = view.findViewById<TextView>(R.id.suc_message)
        // The success text is shown here and is also the body for both the clipboard copy and the
        // SMS; title and fail texts replace the layout text only when non-empty.
        tvSucMessage.text = data.success
        if (StringUtils.isNotEmpty(data.fail)) {
            tvMessage.text = data.fail
        }

        if (StringUtils.isNotEmpty(data.title)) {
            tvTitle.text = data.title
        }

        // Collects one phone per successful booking; with no successList the SMS gets an empty
        // recipient list.
        val phoneList = ArrayList<String>()
        if (CollectionUtils.isNotEmpty(data.successList)) {
            for (info in data.successList) {
                phoneList.add(info.phone)
            }
        }

        tvSucMessage.setOnLongClickListener {
            ClipboardUtils.copy(data.success)
            ToastUtils.showToast("复制短信模板成功")
            // Returning true consumes the long press so no click follows.
            true
        }

        view.findViewById<View>(R.id.send_sms).setOnClickListener {
            MarsUtils.onEvent("帮学员约课-弹窗呼出-去给学员发短信")
            // Sends the success text to all collected phones, then closes the dialog.
            MessageUtils.sendSms(phoneList, data.success)
            dialog.dismiss()
        }

    }

    override fun getStatName(): String {
        return "选择学员"
    }

    /**
     * Only onUserUpdated acts: while attached it reruns the whole school and service check, so a
     * newly added school can unlock the screen.
     */
    private val userListener = object : MarsUserListener {
        override fun onUserLoggedIn(user: MarsUser) {}

        override fun onUserChanged(user: MarsUser?) {}

        override fun onUserUpdated(user: MarsUser) {
            if (isAdded) {
                onStartLoading()
            }
        }

        override fun onLoginCancelled() {}
    }

    /**
     * Keeps the set's iteration order; two selected students with ids 42 and 43 give [42, 43].
     */
    private fun toIdList(students: Set<StudentItem>): MutableList<Long> {
        val studentIdList = ArrayList<Long>(students.size)
        for (studentItem in students) {
            studentIdList.add(studentItem.id)
        }
        return studentIdList
    }

    private fun addServiceClosedTips() {
        // The tips view goes into loadingContainer; its button calls open.
        val view = TipsViewWithActionButton.createWithAction(context, R.drawable.jl_bg_quesheng_shibai, "您已关闭约课服务，不能使用帮学员约课功能！", "立即开启") { open() }
        loadingContainer.addView(view)
        loadingContainer.visibility = View.VISIBLE
    }

    private fun addNoSchoolTips() {
        // Adding a school later triggers a user update, which reruns onStartLoading through
        // userListener.
        val view = TipsViewWithActionButton.createWithAction(context, R.drawable.jl_bg_quesheng_shibai, "您还有没添加自己的驾校，不能使用约课模块", "添加驾校") { SelectDriveSchoolActivity.startFromContext(context) }
        loadingContainer.addView(view)
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * Asks the server to open the course service in the background; a false result changes nothing
     * and the tips stay visible.
     */
    private fun open() {
        runInBackground({
            ReserveCourseApi().openCourseTemplate()
        }, {
            if (it) {
                // Hides the container holding the tips before loading students in its place.
                loadingContainer.visibility = View.GONE
                loadStudents(false)
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

}
