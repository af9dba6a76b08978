/*
 * Hosts two tabs of exam scores and lets only a signed-in coach stay. Each tab is an
 * ExamListFragment, told its subject through a "group" value of 1 or 4. After inflation it
 * registers a user listener and, if no one is logged in, starts a login. A failed login, or a user
 * whose role is not COACH, finishes the activity. Switching tabs logs an event naming the subject.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import cn.callalin.android.mars.R

import android.os.Bundle
import android.view.View

import app.tabs.TabFragment
import app.tabs.TabInfo

import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class ExamTabFragment : TabFragment() {

    override fun getLayoutResId() = R.layout.tools__fragment_exam_tab

    override fun getStatName(): String {
        return "考试成绩页面"
    }

    override fun getFragmentInfos(): MutableList<TabInfo> {
        val list = mutableListOf<TabInfo>()
        val subjectOneBundle = Bundle()
        // The tab order fixed here is the one onPageSelected relies on: index 0 is 科目一 with group
        // 1, index 1 is 科目四 with group 4.
        subjectOneBundle.putInt("group", 1)
        list.add(TabInfo(PagerSlidingTabStrip.Tab("科目一", "科目一"), ExamListFragment::class.java, subjectOneBundle))

        val subjectFourBundle = Bundle()
        subjectFourBundle.putInt("group", 4)
        list.add(TabInfo(PagerSlidingTabStrip.Tab("科目四", "科目四"), ExamListFragment::class.java, subjectFourBundle))

        return list
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == 0) {
            MarsUtils.onEvent("理论成绩-科一")
        } else {
            MarsUtils.onEvent("理论成绩-科四")
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        registerUserListener()
    }

    // Listens for user changes and asks for login when no user is signed in
    private fun registerUserListener() {
        // The listener is added before login is called so the outcome of that login reaches it.
        MarsUserManager.getInstance().addListener(listener)
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
        }
    }

    private val listener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser) {
            // The callback can arrive after the fragment is detached; then it does nothing.
            if (isAdded && context != null) {
                if (user.getRole() != UserRole.COACH && isAdded) {
                    activity?.finish()
                }
                createPagerAdapter().notifyDataSetChanged()
            }
        }
        override fun onUserUpdated(user: MarsUser) {
        }
        override fun onLogout(user: MarsUser?) {
        }
        override fun onLoginFailed() {
            if (isAdded && context != null) {
                if (isAdded) {
                    activity?.finish()
                }
            }
        }
    }
}
