/*
 * Shows the students held by the StudentManager singleton, lets the user pick one or several, and
 * sends a help-reserve request for the picked students and the course ids passed in. newInstance
 * packs every option into the argument Bundle, and onInflated reads them back, wires the views and
 * seeds StudentManager's shared selected-student set. onStartLoading then checks the reservation
 * service status in the background. If it is closed, a tips view with an open action is shown;
 * otherwise refreshStudentList builds the adapter from the filteredGroups copy. The selected set
 * is shared with the adapter and cleared on both inflate and destroy, and a successful submit
 * finishes the activity before showing a result dialog.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.activity.StudentAddActivity
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel
import cn.callalin.android.mars.refactor.business.reservation.ReserveSelectStudentListener
import cn.callalin.android.mars.refactor.business.reservation.activity.ChooseCourseActivity
import cn.callalin.android.mars.refactor.business.reservation.adapter.ReserveStudentSelectListAdapter
import cn.callalin.android.mars.refactor.business.reservation.http.api.HelpReserveApi
import cn.callalin.android.mars.refactor.business.reservation.http.api.ReserveCourseApi
import cn.callalin.android.mars.refactor.business.reservation.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.refactor.common.utils.MessageUtils
import cn.callalin.android.mars.refactor.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.wuhan.widget.PinnedHeaderListView
import clipboard.ClipboardUtils

import com.alibaba.fastjson.JSON

/**
 * The fields below stay null or uninitialized until onInflated fills them from the arguments and
 * the layout; filteredGroups, refreshStudentList and the submit path all read them afterwards.
 */
open class ReserveStudentSelectFragment : MarsAsyncLoadFragment() {

    private var noStudentLayout: View? = null
    private lateinit var listView: PinnedHeaderListView
    private var addStudentView: TextView? = null
    private var nextButton: TextView? = null
    private lateinit var loadingContainer: FrameLayout
    /**
     * When true, the adapter runs in multi-select mode and the next button submits the set. When
     * false, the next button is hidden and the adapter listener acts on a single student.
     */
    private var multiChoice: Boolean = false
    private var onlyJiakaoUser: Boolean = false

    /**
     * A null array keeps every group; a non-null array keeps only groups whose group id it
     * contains.
     */
    private var showGroupIds: LongArray? = null

    /**
     * Sent with every submission and dereferenced with !! on the next-button path, so multi-choice
     * submission needs it non-null. In single-choice mode, null means opening ChooseCourseActivity
     * instead of submitting.
     */
    private var courseIds: LongArray? = null
    private var excludeStudentIds: LongArray? = null

    /**
     * Read with getInt, so it is 0 when the key is absent; it is handed to the adapter unchanged.
     */
    private var maxSelectCount = 0


    /**
     * Rebuilds the whole list whenever StudentManager reports a change, such as a student added
     * through StudentAddActivity. It is registered in onInflated and removed in onDestroy.
     */
    private val studentDataListener = object : StudentManager.StudentDataListener {
        override fun onStudentDataChanged() {
            refreshStudentList()
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_reserve_student_select
    }

    protected fun getNextButtonText(): String {
        return "确认帮学员约课"
    }

    /**
     * Returning null means refreshStudentList adds no footer.
     */
    protected fun getFooterView(): View? {
        return null
    }

    /**
     * Each group is rebuilt as a new StudentGroupDataModel with a new ArrayList of its students,
     * so the removals below never touch StudentManager's own lists; the StudentItem objects
     * themselves are shared. Returns null when StudentManager has no group list. Filters run in
     * this order: group ids, then missing account id, then excluded ids. Groups emptied by the
     * later two filters stay in the result.
     */
    protected val filteredGroups: List<StudentGroupDataModel>?
        get() {
            val studentManager = StudentManager.getInstance()
            val list = studentManager.groupList ?: return null
            val result = ArrayList<StudentGroupDataModel>()

            for (model in list) {
                val groupDataModel = StudentGroupDataModel()
                groupDataModel.title = model.getTitle()
                groupDataModel.group = model.getGroup()
                groupDataModel.studentList = ArrayList(model.getStudentList())
                result.add(groupDataModel)
            }

            if (showGroupIds != null) {
                // After removeAt the next element shifts into index i, so i-- followed by i++
                // revisits the same index. Example: groups with ids [1,2,3] and showGroupIds [3]:
                // i=0 removes 1, stays at 0, removes 2, then keeps 3.
                var i = 0
                while (i < result.size) {
                    val model = result[i]
                    if (!showGroupIds!!.contains(model.group)) {
                        result.removeAt(i)
                        i--
                    }
                    i++
                }
            }

            if (onlyJiakaoUser) {
                // Only groups that still have students are walked; empty groups are left in
                // result, and hasAnyStudent treats them as having nobody.
                val validModels = result.filter { !CollectionUtils.isEmpty(it.getStudentList()) }

                for (model in validModels) {
                    var i = 0
                    while (i < model.getStudentList().size) {
                        val studentItem = model.getStudentList()[i]
                        // 账号id为空的学员需要剔除
                        if (StringUtils.isEmpty(studentItem.getCallalinId())) {
                            model.getStudentList().removeAt(i)
                            i--
                        }
                        i++
                    }
                }
            }

            // isExcludedStudent dereferences excludeStudentIds with !!, and it is only reached
            // inside this null check.
            if (excludeStudentIds != null) {
                val validModels = result.filter { !CollectionUtils.isEmpty(it.getStudentList()) }

                for (model in validModels) {
                    var i = 0
                    while (i < model.getStudentList().size) {
                        val studentItem = model.getStudentList()[i]
                        // 如果学员id在待剔除列表中，需要剔除
                        if (isExcludedStudent(studentItem.getId())) {
                            model.getStudentList().removeAt(i)
                            i--
                        }
                        i++
                    }
                }
            }

            return result
        }

    /**
     * The status call runs off the UI thread and its Boolean goes to the second lambda. true means
     * the service is closed, so the tips overlay replaces the list; false builds the list
     * directly.
     */
    override fun onStartLoading() {
        runInBackground({
            // 判断约课服务是否已关闭
            ReserveCourseApi().getCourseTemplateStatus()
        }, { newCloseStatus: Boolean ->
            // 如果没开通，则提示“开通”
            if (newCloseStatus) {
                showClosedTips()
            } else {
                refreshStudentList()
            }
        }, true)
    }

    protected override fun onInflated(view: View, savedInstanceState: Bundle) {
        val studentManager = StudentManager.getInstance()
        // The shared selection is cleared before it is re-seeded below, so picks left from an
        // earlier screen using StudentManager do not carry over.
        studentManager.getSelectedStudents().clear()
        StudentManager.getInstance().addDataListener(studentDataListener)

        var emptyMessage: String? = null
        // Stays true only when there are no arguments; otherwise getBoolean reads the key, and
        // newInstance always writes it.
        var enableAddStudent: Boolean? = true
        val arguments = arguments
        if (arguments != null) {
            multiChoice = arguments.getBoolean(EXTRA_MULTI_CHOICE)
            onlyJiakaoUser = arguments.getBoolean(EXTRA_ONLY_JIAKAO_USER)
            emptyMessage = arguments.getString(EXTRA_EMPTY_MESSAGE)
            enableAddStudent = arguments.getBoolean(EXTRA_ENABLE_ADD_STUDENT)
            maxSelectCount = arguments.getInt(EXTRA_MAX_SELECT_COUNT)
            showGroupIds = arguments.getLongArray(EXTRA_SHOW_GROUP_IDS)
            courseIds = arguments.getLongArray(EXTRA_COURSE_ID)
            excludeStudentIds = arguments.getLongArray(EXTRA_EXCLUDE_STUDENT_ID)
            // Only StudentItem instances survive; any other Parcelable in the list is dropped
            // before it joins the shared selected set.
            arguments.getParcelableArrayList<Parcelable>(EXTRA_SELECTED_STUDENT)
                    ?.filterIsInstance<StudentItem>()
                    ?.let { studentManager.getSelectedStudents().addAll(it) }
        }

        listView = findViewById(R.id.student_list_view) as PinnedHeaderListView
        loadingContainer = this.view?.findViewById<View>(R.id.loading_container) as FrameLayout
        noStudentLayout = findViewById(R.id.no_student_layout)
        addStudentView = findViewById(R.id.add_student_tv) as TextView?
        nextButton = findViewById(R.id.next) as TextView?
        val noStudentMessageView = findViewById(R.id.no_student_message) as TextView?
        if (StringUtils.isNotEmpty(emptyMessage)) {
            noStudentMessageView!!.text = emptyMessage
        }

        addStudentView!!.setVisibility(if (enableAddStudent!!) View.VISIBLE else View.GONE)

        addStudentView!!.setOnClickListener {
            // No activity result is handled here; a new student reaches the list only through
            // studentDataListener.
            StudentAddActivity.start(context, 1)
        }

        nextButton!!.text = getNextButtonText()
        nextButton!!.setOnClickListener { submitSelectedStudents() }
    }

    /**
     * Unregistering stops StudentManager from calling refreshStudentList on a destroyed fragment,
     * and clearing leaves an empty selection for the next screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(studentDataListener)

        val studentManager = StudentManager.getInstance()
        studentManager.getSelectedStudents().clear()
    }

    /**
     * An empty selection does nothing. Otherwise the selected ids and a list copied from courseIds
     * go to submitHelpReserve.
     */
    protected fun submitSelectedStudents() {
        val studentManager = StudentManager.getInstance()
        val studentList = studentManager.getSelectedStudents()
        if (!CollectionUtils.isEmpty(studentList)) {
            val studentIds = toStudentIds(studentList)
            val courseIdList: MutableList<Long> = ArrayList()
            for (courseId in courseIds!!) {
                courseIdList.add(courseId)
            }

            submitHelpReserve(studentIds, courseIdList)
        }
    }

    /**
     * Both id lists are sent as JSON array strings built by fastjson, for example studentIds [101,
     * 102] become "[101,102]". executeWithDialog shows the progress text while request runs. The
     * error, exception and finish overrides only call super.
     */
    private fun submitHelpReserve(studentIds: List<Long>, courseIds: List<Long>) {
        HttpApiHelper.executeWithDialog(true, "正在帮学员约课...", object : HttpCallback<HelpReserveSuccessData>() {
            override fun request(): HelpReserveSuccessData {
                return requestData();
            }

            @Throws(Exception::class)
            private fun requestData(): HelpReserveSuccessData {
                return HelpReserveApi().helpReserve(JSON.toJSONString(courseIds),
                        JSON.toJSONString(studentIds))
            }

            override fun onSuccess(data: HelpReserveSuccessData) {
                handleSuccess(data)
            }

            private fun handleSuccess(data: HelpReserveSuccessData) {
                // The activity is finished first. The dialog is built a second later on
                // CallalinConfig.getCurrentActivity(), so it attaches to whichever activity is
                // current at that moment rather than to this fragment's activity.
                activity!!.finish()
                ToastUtils.postDelayed(Runnable { showSuccessDialog(data) }, 1000)
            }

            override fun onError(errorCode: Int, errorMessage: String, response: ApiResponse) {
                super.onError(errorCode, errorMessage, response)
            }

            override fun onException(e: Exception) {
                super.onException(e)
            }

            override fun onFinish() {
                super.onFinish()
            }

        })
    }

    /**
     * Logs the analytics event, inflates the success layout, binds it and shows it as a dialog on
     * the current activity.
     */
    private fun showSuccessDialog(data: HelpReserveSuccessData) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val rootView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_dialog_help_reserve_success, null)
        bindSuccessDialog(dialog, rootView, data)
        dialog.setContentView(rootView)
        dialog.show()
    }

    /**
     * The success text is always set. The fail message and title replace the layout defaults only
     * when non-empty, so an empty server value keeps the layout text.
     */
    private fun bindSuccessDialog(dialog: Dialog, rootView: View, data: HelpReserveSuccessData) {
        rootView.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        val titleTextView = rootView.findViewById<TextView>(R.id.title)
        val messageTextView = rootView.findViewById<TextView>(R.id.message)
        val sucMessageTextView = rootView.findViewById<TextView>(R.id.suc_message)
        sucMessageTextView.text = data.success
        if (StringUtils.isNotEmpty(data.fail)) {
            messageTextView.text = data.fail
        }
        if (StringUtils.isNotEmpty(data.title)) {
            titleTextView.text = data.title
        }

        // Phones are collected once, at bind time, from successList; with no successful entries
        // the list stays empty and the SMS action gets no recipients.
        val phoneList: MutableList<String> = ArrayList()
        if (CollectionUtils.isNotEmpty(data.successList)) {
            for (info in data.successList) {
                phoneList.add(info.phone)
            }
        }

        // Returning true consumes the long press, so no regular click handling follows the copy.
        sucMessageTextView.setOnLongClickListener {
            ClipboardUtils.copy(data.success)
            ToastUtils.showToast("复制短信模板成功")
            true
        }
        rootView.findViewById<View>(R.id.send_sms).setOnClickListener {
            MessageUtils.sendSms(phoneList, data.success)
            MarsUtils.onEvent("帮学员约课-弹出呼出-去给学员发短信")
            dialog.dismiss()
        }
    }

    /**
     * Keeps the selected set's iteration order, so the id list order matches how the set yields
     * its items.
     */
    private fun toStudentIds(studentList: Set<StudentItem>): List<Long> {
        return studentList.map { it.getId() }
    }

    /**
     * Called on first load, after the service is opened and on every StudentManager change. If any
     * group has a student, the list is shown and the next button appears only in multi-choice
     * mode. If not, the empty layout is shown and the button is hidden. A new adapter is built
     * each time but is given the same shared selected set, so selections survive a rebuild.
     */
    protected fun refreshStudentList() {
        val groupDataModelList = filteredGroups
        if (hasAnyStudent(groupDataModelList)) {
            listView.setVisibility(View.VISIBLE)
            noStudentLayout!!.setVisibility(View.GONE)
            if (multiChoice) {
                nextButton!!.visibility = View.VISIBLE
            } else {
                nextButton!!.visibility = View.GONE
            }
        } else {
            listView.setVisibility(View.GONE)
            noStudentLayout!!.setVisibility(View.VISIBLE)
            nextButton!!.visibility = View.GONE
        }
        val adapter = ReserveStudentSelectListAdapter()
        adapter.setSelectMode(multiChoice)
        adapter.setMaxSelectCount(maxSelectCount)
        val studentManager = StudentManager.getInstance()
        adapter.updateData(groupDataModelList, studentManager.getSelectedStudents())
        val footerView = getFooterView()
        if (footerView != null) {
            listView.addFooterView(footerView)
        }
        // Only the deselection callback acts, and only in single-choice mode. With courseIds null
        // it opens ChooseCourseActivity for that student and finishes. Otherwise it submits a
        // one-student list, for example [42] with every course id.
        adapter.setListener(object : ReserveSelectStudentListener {
            override fun onStudentSelected(student: StudentItem) {

            }

            override fun onStudentDeselected(student: StudentItem) {
                if (!multiChoice) {
                    if (courseIds == null) {
                        ChooseCourseActivity.launchForStudent(context, student.getId())
                        activity!!.finish()
                    } else {
                        val studentIds: MutableList<Long> = ArrayList()
                        studentIds.add(student.getId())
                        val courseIdList: MutableList<Long> = ArrayList()
                        for (courseId in courseIds!!) {
                            courseIdList.add(courseId)
                        }
                        submitHelpReserve(studentIds, courseIdList)
                    }
                }
            }
        })
        listView.setAdapter(adapter)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The tips view is added on top of loadingContainer. Its button calls open, which hides the
     * container again once the service is enabled.
     */
    private fun showClosedTips() {
        val tipsWithActionButton = TipsViewWithActionButton.createWithAction(
                context, R.drawable.jl_bg_quesheng_shibai, "您已关闭约课服务，不能使用帮学员约课功能！", "立即开启",
                View.OnClickListener { this.open() }
        )
        loadingContainer.addView(tipsWithActionButton)
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * Only a true result hides the overlay, builds the list and shows the toast; false leaves the
     * closed tips visible, so the user can press the button again.
     */
    private fun open() {
        runInBackground({
            ReserveCourseApi().openCourseTemplate()
        }, { input: Boolean ->
            if (input) {
                loadingContainer.visibility = View.GONE
                refreshStudentList()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

    private fun isExcludedStudent(studentId: Long): Boolean {
        return excludeStudentIds!!.contains(studentId)
    }

    /**
     * nextButton is set in onInflated, so this must not run before the view is inflated.
     */
    protected fun setNextEnabled(enabled: Boolean) {
        nextButton!!.isEnabled = enabled
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true if at least one group has
     * students. Example: [A with none, B with s3] gives true.
     */
    protected fun hasAnyStudent(groupDataModelList: List<StudentGroupDataModel>?): Boolean {
        if (CollectionUtils.isEmpty(groupDataModelList)) {
            return false
        }

        return groupDataModelList!!.any { !CollectionUtils.isEmpty(it.getStudentList()) }
    }

    /**
     * These keys are shared between newInstance, which writes them, and onInflated, which reads
     * them back.
     */
    companion object {
        private val EXTRA_ONLY_JIAKAO_USER = "extra.only.jiakao.user"
        private val EXTRA_SHOW_GROUP_IDS = "extra.show.group.ids"
        private val EXTRA_MAX_SELECT_COUNT = "extra.max.select.count"
        private val EXTRA_MULTI_CHOICE = "extra.multi_choice"
        private val EXTRA_ENABLE_ADD_STUDENT = "extra.enable.add.student"
        private val EXTRA_SELECTED_STUDENT = "extra.selected.student"
        private val EXTRA_EMPTY_MESSAGE = "extra.empty.message"
        private val EXTRA_COURSE_ID = "extra.course.id"
        private val EXTRA_EXCLUDE_STUDENT_ID = "extra.exclude.student.id"

        /**
         * selectedStudent is stored only when non-empty, and only its Parcelable elements are
         * kept; onInflated then narrows them to StudentItem. Null arrays passed here come back as
         * null from getLongArray, which means no group filter, no exclusions or no course ids.
         * Fragment.instantiate creates the fragment by class name and attaches the Bundle as its
         * arguments.
         */
        fun newInstance(context: Context,
                        courseIds: LongArray?,
                        showGroupIds: LongArray?,
                        excludeStudentIds: LongArray?,
                        maxSelectCount: Int,
                        onlyJiakaoUser: Boolean,
                        multiChoice: Boolean,
                        enableAddStudent: Boolean,
                        emptyMessage: String,
                        selectedStudent: Collection<*>): ReserveStudentSelectFragment {
            val args = Bundle()
            args.putLongArray(EXTRA_SHOW_GROUP_IDS, showGroupIds)
            args.putBoolean(EXTRA_ONLY_JIAKAO_USER, onlyJiakaoUser)
            args.putBoolean(EXTRA_MULTI_CHOICE, multiChoice)
            args.putInt(EXTRA_MAX_SELECT_COUNT, maxSelectCount)
            args.putBoolean(EXTRA_ENABLE_ADD_STUDENT, enableAddStudent)
            args.putString(EXTRA_EMPTY_MESSAGE, emptyMessage)
            args.putLongArray(EXTRA_COURSE_ID, courseIds)
            args.putLongArray(EXTRA_EXCLUDE_STUDENT_ID, excludeStudentIds)
            if (CollectionUtils.isNotEmpty(selectedStudent)) {
                args.putParcelableArrayList(EXTRA_SELECTED_STUDENT, ArrayList(selectedStudent.filterIsInstance<Parcelable>()))
            }
            val fragment = Fragment.instantiate(context,
                    ReserveStudentSelectFragment::class.java.getName(),
                    args)
            return fragment as ReserveStudentSelectFragment
        }
    }
}
