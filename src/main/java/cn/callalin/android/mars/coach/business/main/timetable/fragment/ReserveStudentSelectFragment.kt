/*
 * A fragment where a coach picks students to book courses for. It reads its settings from the
 * arguments bundle, seeds and registers with the StudentManager singleton, then asks the server
 * whether booking is closed: if so it shows a tips view that can reopen it, otherwise it builds
 * the list. The list is a filtered copy of StudentManager's groups shown through a fresh adapter.
 * A single-choice tap either hands off to ChooseCourseActivity or books at once, while
 * multi-choice books through the confirm button. A successful booking finishes the host screen and
 * later shows a result dialog that can text the students.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import clipboard.BooleanUtils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel
import cn.callalin.android.mars.coach.business.main.timetable.ReserveSelectStudentListener
import cn.callalin.android.mars.coach.business.main.timetable.activity.ChooseCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.adapter.ReserveStudentSelectListAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.api.HelpReserveApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MessageUtils
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.wuhan.widget.PinnedHeaderListView

import com.alibaba.fastjson.JSON
import cn.callalin.android.mars.R

/**
 * 约课-选择学员
 */
open class ReserveStudentSelectFragment : MarsNoneLoadFragment() {
    /**
     * When true the adapter allows selection and the confirm button can appear. When false, a tap
     * on a student acts immediately.
     */
    private var multiChoice: Boolean = false
    private var addStudentView: TextView? = null
    private lateinit var listView: PinnedHeaderListView
    private lateinit var loadingContainer: FrameLayout
    /**
     * Passed to the adapter as is. It is 0 when the argument is missing, since Bundle.getInt
     * defaults to 0.
     */
    private var maxSelectCount: Int = 0
    private var confirmButton: TextView? = null
    private var emptyView: View? = null
    private var onlyJiakaoUser: Boolean = false
    /**
     * Null keeps every group. Non-null keeps only groups whose group value is in the array, so an
     * empty array hides all groups.
     */
    private var showGroupIds: LongArray? = null
    /**
     * Null makes a single-choice tap open ChooseCourseActivity instead of booking. submitSelection
     * dereferences it with !!, so multi-choice confirmation needs it set.
     */
    private var courseIds: LongArray? = null

    /**
     * Students whose id is in this array are dropped from the displayed copy of the list.
     */
    private var excludeStudentIds: LongArray? = null

    /**
     * Registered in onContentViewCreated and removed in onDestroy. Any StudentManager data change
     * rebuilds the whole list.
     */
    private val listener = object : StudentManager.StudentDataListener {
        override fun onDataChanged() {
            refreshStudentList()
        }
    }

    /**
     * Only called from getFilteredStudentGroups after its non-null check, so the !! holds there.
     * Each call scans the array linearly.
     */
    private fun isStudentExcluded(studentId: Long): Boolean {
        return excludeStudentIds!!.contains(studentId)
    }

    /**
     * Always null, so refreshStudentList never adds a footer.
     */
    val footerView: View?
        get() = null

    override fun getContentLayout(): Int = R.layout.mars_student__fragment_reserve_student_select

    /**
     * Used when onStartLoading learns the service is closed. The action button calls open(), which
     * hides this container again on success.
     */
    private fun showServiceClosedTips() {
        val tipsViewWithActionButton = TipsViewWithActionButton.createWithAction(
            context,
            R.drawable.ic_ticket_reserve_course_open_closed,
            "您已关闭约课服务，不能使用帮学员约课功能！",
            "立即开启",
            View.OnClickListener { open() })

        loadingContainer.addView(tipsViewWithActionButton)
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * Keeps the set's iteration order, which becomes the order of ids sent to the server.
     */
    private fun toIdList(students: Set<StudentItem>): List<Long> {
        val idList = ArrayList<Long>(students.size)
        for (item in students) {
            idList.add(item.id)
        }
        return idList
    }

    /**
     * Reopens the service in the background. On true it hides the tips and loads the list; on
     * false nothing changes and the tips stay visible.
     */
    private fun open() {
        runInBackgroundFragment<Boolean>({
            ReserveCourseApi().open()
        }, { result ->
            if (result) {
                loadingContainer.visibility = View.GONE
                refreshStudentList()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

    /**
     * Both lists are serialized with fastjson into JSON array strings, e.g. student ids 3 and 7
     * become "[3,7]", and passed to bookCourse while a progress message is shown.
     */
    private fun submitHelpReserve(studentIds: List<Long>, courseIds: List<Long>) {
        HttpApiHelper.executeWithProgress(true, "正在帮学员约课...", object : HttpCallback<HelpReserveSuccessData>() {
            override fun request(): HelpReserveSuccessData {
                return HelpReserveApi().bookCourse(
                    JSON.toJSONString(courseIds),
                    JSON.toJSONString(studentIds)
                )
            }

            override fun onSuccess(result: HelpReserveSuccessData?) {
                // The host activity is finished before the dialog is posted. The dialog is built
                // from CallalinConfig.getCurrentActivity() about 1000 ms later, so it appears on
                // whatever screen is in front by then, not on this fragment.
                activity?.finish()
                // The dialog needs the server data, so a null result only closes the screen.
                if (result != null) {
                    ToastUtils.postDelayed(
                        Runnable { showSuccessDialog(result) },
                        1000L
                    )
                }
            }
        })
    }

    /**
     * Confirm-button path for multi-choice. The selection comes from the shared StudentManager
     * set, not the adapter, and an empty set sends nothing. E.g. selected students 3 and 7 with
     * courseIds [11] send "[11]" and "[3,7]".
     */
    fun submitSelection() {
        val manager = StudentManager.getInstance()
        val items = manager.selectedStudents
        if (CollectionUtils.isEmpty(items)) {
            return
        }
        val studentIds = toIdList(items)
        val courseIdList = ArrayList<Long>()
        for (courseId in courseIds!!) {
            courseIdList.add(courseId)
        }
        submitHelpReserve(studentIds, courseIdList)
    }

    /**
     * Runs after loading, after reopening the service and on every StudentManager change. Each
     * call builds a new adapter, so selections survive only through
     * StudentManager.selectedStudents.
     */
    fun refreshStudentList() {
        val groups = getFilteredStudentGroups()
        // False when groups is null, empty, or every group's list became empty after filtering.
        val hasStudent = hasStudentsInGroups(groups)

        if (hasStudent) {
            listView.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
            // The confirm button is only meaningful when multiple students can be picked.
            confirmButton!!.visibility = if (multiChoice) View.VISIBLE else View.GONE
        } else {
            listView.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
            confirmButton!!.visibility = View.GONE
        }

        val adapter = ReserveStudentSelectListAdapter()
        adapter.setSelectable(multiChoice)
        adapter.setMaxSelectCount(maxSelectCount)
        val manager = StudentManager.getInstance()
        // Giving the adapter the shared selected set lets students passed in through arguments
        // appear already selected.
        adapter.setData(groups, manager.selectedStudents)
        val footerView = footerView
        if (footerView != null) {
            listView.addFooterView(footerView)
        }
        adapter.setListener(object : ReserveSelectStudentListener {
            override fun onStudentSelected(studentItem: StudentItem) {
                // In multi-choice mode this callback does nothing; booking waits for the confirm
                // button.
                if (!multiChoice) {
                    // Without course ids the course is chosen next: ChooseCourseActivity gets the
                    // student id, and this screen closes.
                    if (courseIds == null) {
                        ChooseCourseActivity.startWithStudent(
                            context,
                            studentItem.id
                        )
                        activity!!.finish()
                    } else {
                        // With course ids a tap books that one student straight away, e.g. student
                        // 5 with courses [11,12] sends one request for both courses.
                        val studentIds = ArrayList<Long>()
                        studentIds.add(studentItem.id)
                        val courseIdList = ArrayList<Long>()
                        for (courseId in courseIds!!) {
                            courseIdList.add(courseId)
                        }
                        submitHelpReserve(studentIds, courseIdList)
                    }
                }
            }

            override fun onStudentDeselected(studentItem: StudentItem) {

            }
        })
        listView.adapter = adapter
        // Disables the over-scroll effect on the list.
        listView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Returns true as soon as any group has a non-empty studentList.
     */
    fun hasStudentsInGroups(groups: List<StudentGroupDataModel>?): Boolean {
        if (CollectionUtils.isEmpty(groups)) {
            return false
        }
        for (group in groups!!) {
            if (!CollectionUtils.isEmpty(group.studentList)) {
                return true
            }
        }
        return false
    }

    /**
     * Unregisters the listener and empties the shared selection, so the next user of the singleton
     * does not inherit these picks.
     */
    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(listener)
        val studentManager = StudentManager.getInstance()
        studentManager.selectedStudents.clear()
    }

    /**
     * The list is built only when the server says the service is open; otherwise the
     * closed-service tips are shown.
     */
    override fun onStartLoading() {
        runInBackgroundFragment<Boolean>({
            ReserveCourseApi().isCourseClosed()
        }, { result ->
            if (result) {
                showServiceClosedTips()
            } else {
                refreshStudentList()
            }
        }, true)
    }

    val confirmButtonText: String
        get() = "确认帮学员约课"

    /**
     * Requires the content view to be created, since confirmButton is only assigned in
     * onContentViewCreated.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        confirmButton!!.isEnabled = enabled
    }

    /**
     * Returns null when StudentManager has no group list. Filters run in order: group ids, then an
     * empty callalinId, then excluded ids. Groups emptied by filtering stay in the result, and
     * hasStudentsInGroups accounts for them.
     */
    fun getFilteredStudentGroups(): List<StudentGroupDataModel>? {
        val originalGroups = StudentManager.getInstance().groupList ?: return null
        val groups = ArrayList<StudentGroupDataModel>()
        //先对数据进行深拷贝，以防修改 StudentManager 中的数据
        for (originalGroup in originalGroups) {
            val group = StudentGroupDataModel()
            group.title = originalGroup.title
            group.group = originalGroup.group
            // A new ArrayList holding the same StudentItem objects, so the removals below edit
            // only this copy, not StudentManager's lists.
            group.studentList = ArrayList(originalGroup.getStudentList())
            groups.add(group)
        }
        // 只保留需要显示的分组
        if (showGroupIds != null) {
            val iterator = groups.iterator()
            while (iterator.hasNext()) {
                val group = iterator.next()
                var show = false
                // E.g. showGroupIds [2,5] keeps groups whose group is 2 or 5 and removes the rest
                // through the iterator.
                for (groupId in showGroupIds!!) {
                    if (group.group == groupId) {
                        show = true
                        break
                    }
                }
                if (!show) {
                    iterator.remove()
                }
            }
        }
        // 只展示驾考用户时，筛选mucangId不为空的学员
        if (onlyJiakaoUser) {
            // Groups with empty lists are skipped, and each remaining list is walked with its own
            // iterator so removal happens in place on the copied list.
            groups.filter { !CollectionUtils.isEmpty(it.studentList) }.map { it.studentList.iterator() }.forEach { iterator ->
                while (iterator.hasNext()) {
                    val studentItem = iterator.next()
                    if (StringUtils.isEmpty(studentItem.callalinId)) {
                        iterator.remove()
                    }
                }
            }
        }

        // Same in-place removal pattern, this time for ids listed in excludeStudentIds.
        if (excludeStudentIds != null) {
            groups.filter { !CollectionUtils.isEmpty(it.studentList) }.map { it.studentList.iterator() }.forEach { iterator ->
                while (iterator.hasNext()) {
                    val studentItem = iterator.next()
                    if (isStudentExcluded(studentItem.id)) {
                        iterator.remove()
                    }
                }
            }
        }
        return groups
    }

    /**
     * Built on CallalinConfig.getCurrentActivity() because the host activity was already finished
     * when booking succeeded. An analytics event is logged before the dialog is built.
     */
    private fun showSuccessDialog(result: HelpReserveSuccessData) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.mars__recharge_tiemcource__select_students_dialog__style)
        val dialogContentView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_student__help_reserve_success__dialog__content, null)
        bindSuccessDialog(dialog, dialogContentView, result)
        dialog.setContentView(dialogContentView)
        dialog.show()
    }

    /**
     * Order matters: clear the shared selection, register the listener, read arguments that may
     * reseed the selection, then bind views that depend on those arguments.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        val manager = StudentManager.getInstance()
        // Drops selections left in the singleton from an earlier screen before seeding from
        // arguments.
        manager.selectedStudents.clear()
        StudentManager.getInstance().addDataListener(listener)
        var addStudentBtnEnable = true
        val showEmptyMessage: String?
        if (arguments != null) {
            this.multiChoice = arguments!!.getBoolean("extra.multi_choice")
            this.onlyJiakaoUser = arguments!!.getBoolean("extra.only.jiakao.user")
            showEmptyMessage = arguments!!.getString("extra.empty.message")
            // getBoolean defaults to false, so a bundle without this key hides the add button,
            // while a null bundle leaves it visible.
            addStudentBtnEnable = arguments!!.getBoolean("extra.enable.add.student")
            maxSelectCount = arguments!!.getInt("extra.max.select.count")
            showGroupIds = arguments!!.getLongArray("extra.show.group.ids")
            courseIds = arguments!!.getLongArray("extra.course.id")
            excludeStudentIds = arguments!!.getLongArray("extra.exclude.student.id")
            // Only StudentItem entries from the parcelable list are added to the shared selection.
            arguments!!.getParcelableArrayList<Parcelable>("extra.selected.student")
                    ?.filterIsInstance<StudentItem>()
                    ?.let { manager.selectedStudents.addAll(it) }
        } else {
            showEmptyMessage = null
        }


        listView = findViewById(R.id.student_list_view)
        // The cast throws if the fragment has no view or the view is not a FrameLayout.
        loadingContainer = view?.findViewById(R.id.loading_container) as FrameLayout
        emptyView = findViewById(R.id.studentEmptyView)
        addStudentView = findViewById(R.id.add_student)
        confirmButton = findViewById(R.id.confirm_button)
        val showEmptyMessageTv = findViewById<TextView>(R.id.student_empty_tip_message)
        // The layout's own text stays when the message is null or empty.
        if (StringUtils.isNotEmpty(showEmptyMessage)) {
            showEmptyMessageTv.text = showEmptyMessage
        }


        addStudentView!!.visibility = if (addStudentBtnEnable) View.VISIBLE else View.GONE
        addStudentView!!.setOnClickListener {
            AddStudentActivity.start(
                context,
                1
            )
        }
        confirmButton!!.setText(confirmButtonText)


        // In single-choice mode this button is kept hidden by refreshStudentList.
        confirmButton!!.setOnClickListener { submitSelection() }
    }

    /**
     * Fills the dialog from the server result. The success text is used as the visible comment,
     * the clipboard text and the SMS body.
     */
    private fun bindSuccessDialog(dialog: Dialog, dialogContentView: View, result: HelpReserveSuccessData) {
        dialogContentView.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }

        val titleTv = dialogContentView.findViewById(R.id.success_title) as TextView
        val failComment = dialogContentView.findViewById(R.id.fail_comment) as TextView
        val successCommentTv = dialogContentView.findViewById(R.id.success_comment) as TextView

        successCommentTv.text = result.success
        // Fail and title text replace the layout's defaults only when non-empty; the success text
        // is always set.
        if (StringUtils.isNotEmpty(result.fail)) {
            failComment.text = result.fail
        }


        if (StringUtils.isNotEmpty(result.title)) {
            titleTv.text = result.title
        }
        // A null phone becomes an empty string, so each successList entry yields one entry, e.g.
        // three successes with one missing phone give three entries, one of them empty.
        val studentMobiles = ArrayList<String>()
        if (CollectionUtils.isNotEmpty(result.successList)) {
            for (info in result.successList) {
                var mobile = info.phone
                if (mobile == null) {
                    mobile = ""
                }
                studentMobiles.add(mobile)
            }
        }
        // Returning true consumes the long press after the success text is copied.
        successCommentTv.setOnLongClickListener {
            BooleanUtils.copyToClipboard(result.success)
            ToastUtils.showToast("复制短信模板成功")
            true
        }
        // Sends the success text to every collected number, logs the event, then dismisses the
        // dialog.
        dialogContentView.findViewById<View>(R.id.copy_and_text).setOnClickListener {
            MessageUtils.sendSmsToList(studentMobiles, result.success)
            MarsUtils.onEvent("帮学员约课-弹出呼出-去给学员发短信")
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * @param showGroupIds    显示的分组
         * @param selectedStudents 已选择学员
         */
        fun newInstance(
            context: Context,
            courseIds: LongArray?,
            showGroupIds: LongArray?,
            excludeStudentIds: LongArray?,
            maxSelectCount: Int,
            onlyJiakaoUser: Boolean,
            multiChoice: Boolean,
            addStudentBtnEnable: Boolean,
            showEmptyMessage: String?,
            selectedStudents: Collection<*>?
        ): ReserveStudentSelectFragment {
            // These keys must match the ones read in onContentViewCreated. Null arrays and strings
            // are stored as null and read back as null.
            val arguments = Bundle()
            arguments.putLongArray("extra.show.group.ids", showGroupIds)
            arguments.putBoolean("extra.only.jiakao.user", onlyJiakaoUser)
            arguments.putBoolean("extra.multi_choice", multiChoice)
            arguments.putInt("extra.max.select.count", maxSelectCount)
            arguments.putBoolean("extra.enable.add.student", addStudentBtnEnable)
            arguments.putString("extra.empty.message", showEmptyMessage)
            arguments.putLongArray("extra.course.id", courseIds)
            arguments.putLongArray("extra.exclude.student.id", excludeStudentIds)
            // A null or empty collection leaves the key unset. Only Parcelable items are stored,
            // and of those only StudentItem survives reading.
            if (CollectionUtils.isNotEmpty(selectedStudents)) {
                arguments.putParcelableArrayList("extra.selected.student", ArrayList<Parcelable>(selectedStudents!!.filterIsInstance<Parcelable>()))
            }
            // Fragment.instantiate builds the fragment by class name and attaches the arguments
            // bundle.
            return Fragment.instantiate(
                context,
                ReserveStudentSelectFragment::class.java.name,
                arguments
            ) as ReserveStudentSelectFragment
        }


    }
}
