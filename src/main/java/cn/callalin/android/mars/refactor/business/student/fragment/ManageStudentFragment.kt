package cn.callalin.android.mars.refactor.business.student.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.ExamArrangementListActivity
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.student.activity.SendMessageActivity
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager
import cn.callalin.android.mars.refactor.business.student.contact.fragment.RecommendDialogFragment
import cn.callalin.android.mars.refactor.business.student.managestudent.fragment.StudentListFragment
import cn.callalin.android.mars.refactor.business.student.mvp.view.ManageStudentTabItemView
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.refactor.common.utils.ScoreUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.view.EmptyView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import tab.BaseTabFragment
import tab.PagerTabItem
import org.jetbrains.anko.onClick

/**
 * 管理学员
 */
class ManageStudentFragment : BaseTabFragment() {
    private var tabInitState: Int = 0
    private var tabPages: MutableList<PagerTabItem>? = null
    /**
     * Stays -1 until a group 6 entry is seen.
     */
    private var lastStudentId = -1L
    private lateinit var examPlan: FrameLayout
    private lateinit var sendMessages: FrameLayout
    private lateinit var contentLayout: View

    private val studentDataListener: StudentManager.StudentDataListener = object : StudentManager.StudentDataListener {
        override fun onStudentDataChanged() {
            // The score dialog shows only when the prompt count is exactly 3.
            if (MarsPreferences.getScorePromptCount() == 3) {
                MarsPreferences.markScorePrompted()
                ScoreUtils.showScoreDialog()
            }
            updateStudentTabs()
        }
    }

    private val listener = object : MarsUserListener {
        override fun onUserLoggedIn(user: MarsUser) {
            // A logged-in user who is not a coach leaves this screen while the fragment is
            // attached; a coach reloads the student groups.
            if (user.role != UserRole.COACH && isAdded) {
                activity!!.finish()
            }
            if (user.role == UserRole.COACH) {
                loadStudents(true)
            }
        }

        override fun onLoginCancelled() {

        }

        override fun onUserUpdated(user: MarsUser) {
            if (user.role == UserRole.COACH) {
                loadStudents(true)
            }
        }

        override fun onUserChanged(user: MarsUser?) {
            // Content stays hidden after a user change until loadStudents shows it again.
            EmptyTipsUtils.hideEmpty(contentLayout)
            contentLayout.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        loadStudents(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(studentDataListener)
        MarsUserManager.getInstance().removeListener(listener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_manage_student
    }

    override fun getStatName(): String {
        return "管理学员"
    }

    /**
     * No pages at first; tabs are added by refreshTabs after the student groups load.
     */
    override fun createPageItems(): List<PagerTabItem> {
        return ArrayList()
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        setTitleBarVisible(false)
        setRefreshEnabled(true)
        MarsUserManager.getInstance().addListener(listener)
        StudentManager.getInstance().addDataListener(studentDataListener)
        initView()
        initListener()
        // The first load shows no dialog, while onResume and login events reload with one.
        loadStudents(false)
        if (RecommendContactManager.getInstance().isRecommendEnabled()) {
            RecommendDialogFragment.getInstance().showDialog()
        }
    }

    private fun initView() {
        examPlan = view?.findViewById(R.id.exam_plan) as FrameLayout
        sendMessages = view?.findViewById(R.id.send_messages) as FrameLayout
        contentLayout = view?.findViewById(R.id.content_layout) as View
    }

    private fun initListener() {
        examPlan.onClick {
            ExamArrangementListActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("考试安排-管理学员页")
        }
        sendMessages.onClick {
            SendMessageActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("短信-管理学员页-群发短信")
        }
    }

    override fun onPageSelected(position: Int, pageItemView: View?, isUpdated: Boolean) {
        super.onPageSelected(position, pageItemView, isUpdated)
        if (position == 0 && isUpdated) {
            // The first update of position 0 only marks the tabs as initialised; only later
            // updates of position 0 clear the red dot and record the student as read.
            if (tabInitState <= 0) {
                tabInitState = 1
            } else if (CollectionUtils.isNotEmpty(tabPages)) {
                if (pageItemView != null && pageItemView is ManageStudentTabItemView) {
                    pageItemView.hideRedDot()
                    // Saving the latest group 6 student id makes the next tab build compare equal
                    // and skip the red dot, until a newer student id arrives.
                    cn.callalin.android.mars.core.refactor.MarsPreferences.saveLastReadStudentId(lastStudentId)
                }
            }
        }
    }

    private fun loadStudents(showDialog: Boolean) {
        val marsUserManager = MarsUserManager.getInstance()
        if (marsUserManager.isLoggedIn) {
            StudentManager.getInstance().reloadGroups(showDialog, object : StudentManager.StudentOperationCallback {
                // Success and failure both show the content and rebuild the tabs; a null group
                // list then shows the empty view with a retry.
                override fun onSuccess() {
                    contentLayout.visibility = View.VISIBLE
                    updateStudentTabs()
                }

                override fun onFailure() {
                    contentLayout.visibility = View.VISIBLE
                    updateStudentTabs()
                }
            })
        } else {
            // A logged-out user sees no content and no load starts.
            contentLayout.visibility = View.GONE
        }
    }

    private fun updateStudentTabs() {
        if (isAdded) {
            val studentGroupList = StudentManager.getInstance().groupList
            // A null group list means there is no data; the empty view's retry reloads without a
            // dialog.
            if (studentGroupList == null) {
                EmptyTipsUtils.hideEmpty(contentLayout)
                EmptyTipsUtils.showEmpty(contentLayout, object : EmptyView.OnRefreshListener {
                    override fun onRefresh() {
                        loadStudents(false)
                    }

                })
                contentLayout.visibility = View.INVISIBLE
            } else {
                EmptyTipsUtils.hideEmpty(findViewById<View>(R.id.content_layout))
                findViewById<View>(R.id.content_layout).visibility = View.VISIBLE
                // Tabs are built only once, on the first non-null group list. Later calls only
                // refresh counts and the red dot of existing tabs, so a group without a tab gets
                // none.
                if (tabPages == null) {
                    tabPages = ArrayList()
                    if (CollectionUtils.isNotEmpty(studentGroupList)) {
                        for (dataModel in studentGroupList) {
                            val arguments = Bundle()
                            arguments.putLong("GROUP", dataModel.group)
                            arguments.putString("STAT_NAME", dataModel.title)
                            // This return leaves the whole method with tabPages already non-null,
                            // so refreshTabs is skipped and later calls take the update branch.
                            val context = context ?: return
                            val view = ManageStudentTabItemView.inflateFromContext(context)
                            view.isFocusable = true
                            // Counts above 99 are capped, e.g. 120 students gives the title, a
                            // newline and "99+", while 42 gives the title and "42".
                            val text = if (dataModel.studentList.size <= 99) dataModel.title + "\n" + dataModel.studentList.size
                            else dataModel.title + "\n" + "99+"
                            view.setText(text)
                            tabPages!!.add(
                                    PagerTabItem(PagerSlidingTabStrip.Tab(dataModel.group.toString(), view),
                                            StudentListFragment::class.java, arguments)
                            )
                            // Group 6 shows a red dot while it has a student not seen yet
                            if (dataModel.group == 6L) {
                                lastStudentId = dataModel.lastStudentId
                                if (dataModel.lastStudentId != cn.callalin.android.mars.core.refactor.MarsPreferences.getLastReadStudentId()) {
                                    view.showRedDot()
                                }
                            }
                        }
                    }
                    refreshTabs(tabPages)
                    // Opens the second tab after the first build.
                    selectTab(1)
                } else {
                    if (CollectionUtils.isNotEmpty(studentGroupList)) {
                        for (dataModel in studentGroupList) {
                            val pagerTabItem = findTab(dataModel.group.toString())
                            if (pagerTabItem != null && pagerTabItem.aGx() is ManageStudentTabItemView) {
                                val studentTabItemView = pagerTabItem.aGx() as ManageStudentTabItemView
                                val text = if (dataModel.studentList.size <= 99) dataModel.title + "\n" + dataModel.studentList.size
                                else dataModel.title + "\n" + "99+"
                                studentTabItemView.setText(text)
                            }
                            // In this branch the red dot is only shown, never hidden; it is
                            // cleared only in onPageSelected.
                            if (dataModel.group == 6L) {
                                lastStudentId = dataModel.lastStudentId
                                if (dataModel.lastStudentId != cn.callalin.android.mars.core.refactor.MarsPreferences.getLastReadStudentId()
                                        && pagerTabItem != null
                                        && pagerTabItem.aGx() is ManageStudentTabItemView
                                ) {
                                    val studentTabItemView = pagerTabItem.aGx() as ManageStudentTabItemView
                                    studentTabItemView.showRedDot()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
