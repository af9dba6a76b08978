/*
 * Shows a coach's students as one tab per student group, and each tab hosts a StudentListFragment
 * whose arguments carry the group id and title. Listeners on the user manager and the student
 * manager are added in onInflated and removed in onDestroy. Login, user updates, student data
 * changes and onResume all call loadStudents, which asks StudentManager for the groups and then
 * calls updateTabs. updateTabs builds the tab list on its first call with a non-null group list;
 * later calls only refresh tab labels and the red dot on group 6. If a user who is not a coach
 * logs in, the host activity is finished.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanActivity
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.activity.SendMessageActivity
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.coach.business.tools.student.contact.fragment.RecommendDialogFragment
import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.StudentListFragment
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ManageStudentTabItemView
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showContactGuideDialog
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils
import cn.callalin.android.ui.framework.view.EmptyView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import cn.callalin.android.core.utils.CollectionUtils
import org.jetbrains.anko.onClick
import java.util.ArrayList

/**
 * 学员管理 Fragment
 */
class ManageStudentFragment : TabFragment() {

    /**
     * Stays 0 until tab 0 is first selected and is then 1. The first selection only sets it, so
     * only later selections of tab 0 clear the red dot.
     */
    private var selectCount: Int = 0
    private lateinit var contentLayout: View
    private lateinit var examPlanLayout: FrameLayout
    private lateinit var sendMessagesLayout: FrameLayout

    /**
     * Stays null until updateTabs gets a non-null group list. Whether it is null decides if
     * updateTabs builds the tabs or only refreshes them.
     */
    private var tabInfoList: MutableList<TabInfo>? = null

    override fun getLayoutResId(): Int =
        R.layout.mars__manage_students__fragment

    /**
     * Copied from group 6 in updateTabs and written to preferences when tab 0 is selected again.
     * If group 6 has not been seen yet, the stored value is -1.
     */
    private var lastStudentId: Long = -1


    /**
     * Starts with no tabs; updateTabs installs them later through resetDelegates.
     */
    override fun getFragmentInfos(): MutableList<TabInfo> = mutableListOf()


    override fun getStatName(): String = "管理学员"

    // 监听学员数据变化
    private val studentDataListener = object : StudentManager.StudentDataListener {
        override fun onDataChanged() {
            // 计数为3时弹出引导弹窗并递增计数
            if (MarsPreferences.getAddStudentCountByContact() == 3) {
                MarsPreferences.incrementAddStudentCountByContact()
                showContactGuideDialog()
            }
            // updateTabs returns at once if the fragment is no longer added.
            updateTabs()
        }
    }

    private val listener = object : SimpleMarsUserListener() {

        override fun onLogout(user: MarsUser?) {
            EmptyTipsUtils.hideEmpty(contentLayout)
            contentLayout.visibility = View.GONE
        }

        override fun onUserUpdated(user: MarsUser) {
            if (user.role == UserRole.COACH) {
                loadStudents(true)
            }
        }

        override fun onLoginSucceed(user: MarsUser) {
            // The activity is finished only while the fragment is added. A coach login reloads the
            // students lazily instead.
            if (user.role != UserRole.COACH) {
                // 非教练身份时关闭该界面
                if (isAdded) {
                    activity!!.finish()
                }
            }
            if (user.role == UserRole.COACH) {
                loadStudents(true)
            }
        }

    }


    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)
        setStateFrozen(false)
        setOnlyCurrentVisible(true)

        // These listeners are removed in onDestroy, not onDestroyView, so they can fire while the
        // fragment has no view. The load callbacks guard against this with isFragmentActive, and
        // updateTabs guards with isAdded.
        MarsUserManager.getInstance().addListener(listener)
        StudentManager.getInstance().addDataListener(studentDataListener)
        // initView must run before initListeners and loadStudents, because both use the lateinit
        // views. Reversing the order throws UninitializedPropertyAccessException.
        initView()
        initListeners()
        // This first load and the empty-view refresh pass false. onResume and the user events pass
        // true.
        loadStudents(false)
        // 展示推荐弹窗
        if (RecommendContactManager.getInstance().shouldShowPopUp()) {
            RecommendDialogFragment.newInstance().showDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(studentDataListener)
        MarsUserManager.getInstance().removeListener(listener)
    }

    // 加载用户的学员数据
    private fun loadStudents(isLazy: Boolean) {
        // When logged out, no request is made and the content is hidden.
        if (MarsUserManager.getInstance().isLoggedIn) {
            StudentManager.getInstance().loadStudentGroups(
                isLazy,
                object : StudentManager.StudentOperationCallback {
                    // Success and failure do the same thing. updateTabs then reads
                    // StudentManager's group list and shows the empty view if that list is null.
                    override fun onSuccess() {
                        // The request is asynchronous, so the callback returns early once the
                        // fragment is no longer active.
                        if (!isFragmentActive(this@ManageStudentFragment)) {
                            return
                        }
                        contentLayout.visibility = View.VISIBLE
                        updateTabs()
                        (getView()?.findViewById<View>(R.id.expand_tab_menu) as View).visibility = View.INVISIBLE
                    }

                    override fun onFailure() {
                        if (!isFragmentActive(this@ManageStudentFragment)) {
                            return
                        }
                        contentLayout.visibility = View.VISIBLE
                        updateTabs()
                        (getView()?.findViewById<View>(R.id.expand_tab_menu) as View).visibility = View.INVISIBLE
                    }
                }
            )
        } else {
            contentLayout.visibility = View.GONE
        }
    }

    private fun initListeners() {
        // Both buttons start their screens from CallalinConfig's current activity, not from this
        // fragment's activity, and also log an event.
        examPlanLayout.onClick {
            ExamPlanActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("考试安排-管理学员页")
        }
        sendMessagesLayout.onClick {
            val currentActivity = CallalinConfig.getCurrentActivity()
            SendMessageActivity.start(currentActivity)
            MarsUtils.onEvent("短信-管理学员页-群发短信")
        }
    }


    override fun onResume() {
        super.onResume()
        // Also runs right after onInflated, so the first resume follows the non-lazy load with a
        // lazy one.
        loadStudents(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTabSelectChanged(position: Int, selectedView: View?, selected: Boolean) {
        super.onTabSelectChanged(position, selectedView, selected)

        // 首次选中第一个 Tab 时只计数，之后再选中时隐藏红点并记录最后的学员 id
        if (position == 0 && selected) {
            // The first selection of tab 0 only records that it happened. Later ones hide the red
            // dot.
            if (selectCount <= 0) {
                selectCount = 1

            } else {
                // Skipped until the tabs have been built.
                if (CollectionUtils.isNotEmpty(tabInfoList)) {
                    val tabView = selectedView
                    if (tabView != null && tabView is ManageStudentTabItemView) {
                        tabView.hideRedDot()
                        // This is the fully qualified core MarsPreferences, not the imported one.
                        // updateTabs compares group 6's last student id with this stored value, so
                        // the dot stays hidden until that id changes.
                        cn.callalin.android.mars.core.MarsPreferences.setLastAskStudentId(lastStudentId)
                    }
                }
            }
        }
    }

    private fun updateTabs() {
        if (!isAdded) return
        // A null group list hides any earlier empty view before showing a new one. Its refresh
        // reloads with isLazy false, and the method returns without touching the tabs.
        val groupModeList = StudentManager.getInstance().getGroupList() ?: run {
            EmptyTipsUtils.hideEmpty(contentLayout)
            EmptyTipsUtils.showEmpty(
                    contentLayout,
                    object : EmptyView.OnRefreshListener {
                        override fun onRefresh() {
                            loadStudents(false)
                        }
                    }
            )
            contentLayout.visibility = View.INVISIBLE
            return
        }

        EmptyTipsUtils.hideEmpty(findViewById(R.id.content_layout))
        val v = findViewById<View>(R.id.content_layout)
        v.visibility = View.VISIBLE

        // 拼接Tab及Fragment信息
        val infoList: MutableList<TabInfo>
        // Build path. tabInfoList is set before the loop, so even an empty group list sends every
        // later call to the refresh branch.
        if (tabInfoList == null) {
            infoList = ArrayList()
            tabInfoList = infoList

            if (CollectionUtils.isNotEmpty(groupModeList)) {
                for (model in groupModeList) {
                    val bundle = Bundle()
                    bundle.putLong("GROUP", model.group)
                    bundle.putString("STAT_NAME", model.title)
                    // A null context returns mid-loop. tabInfoList is then left only partly
                    // filled, and resetDelegates is never called.
                    val context = this.context ?: return
                    val tabView = ManageStudentTabItemView.newInstance(context!!)
                    tabView.isFocusable = true
                    val tabName: String =
                        if (model.studentList.size <= 99) {
                            model.title + "\n" + model.studentList.size
                        } else {
                            model.title + "\n" + "99+"
                        }
                    tabView.setText(tabName)
                    // The tab id is the group number as a string. The refresh branch uses it in
                    // findTabById to find the tab again.
                    infoList.add(
                        TabInfo(
                            PagerSlidingTabStrip.Tab(model.group.toString(), tabView),
                            StudentListFragment::class.java,
                            bundle
                        )
                    )

                    // 分组6：最后学员 id 与已记录的不同时显示红点
                    if (model.group == 6L) {
                        this.lastStudentId = model.lastStudentId
                        if (model.lastStudentId != cn.callalin.android.mars.core.MarsPreferences.getLastAskStudentId()) {
                            tabView.showRedDot()
                        }
                    }
                }
            }
            // resetDelegates installs the built tabs, and setCurrentItem(1) then selects the
            // second one.
            this.resetDelegates(infoList)
            setCurrentItem(1)

        } else if (CollectionUtils.isNotEmpty(groupModeList)) {
            for (model in groupModeList) {
                // A group that had no tab when the list was built gets no label update. If it is
                // group 6, lastStudentId is still updated.
                val tabInfo = findTabById(model.group.toString())
                // The label and the dot are changed only when the view from fna() is a
                // ManageStudentTabItemView.
                val tabView = tabInfo?.fna()
                if (tabInfo != null && tabView is ManageStudentTabItemView) {
                    val tabName: String =
                        if (model.studentList.size <= 99) {
                            model.title + "\n" + model.studentList.size
                        } else {
                            model.title + "\n" + "99+"
                        }
                    tabView.setText(tabName)
                }

                // 分组6：最后学员 id 与已记录的不同时显示红点
                if (model.group == 6L) {
                    this.lastStudentId = model.lastStudentId
                    // This branch can only show the dot. Hiding it happens in onTabSelectChanged.
                    if (model.lastStudentId != cn.callalin.android.mars.core.MarsPreferences.getLastAskStudentId() && tabInfo != null && tabView is ManageStudentTabItemView) {
                        tabView.showRedDot()
                    }
                }
            }
        }
    }

    private fun initView() {
        // Needs the inflated view, so it runs after super.onInflated. The casts throw if the view
        // or an id is missing.
        this.examPlanLayout = getView()?.findViewById<View>(R.id.tv_exam_plan) as FrameLayout
        this.sendMessagesLayout = getView()?.findViewById<View>(R.id.tv_send_message) as FrameLayout
        contentLayout = getView()?.findViewById<View>(R.id.content_layout) as View
    }
}
