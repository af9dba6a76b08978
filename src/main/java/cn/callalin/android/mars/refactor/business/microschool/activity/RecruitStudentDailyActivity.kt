/*
 * Shows the recruitment daily report screen with a single tab fragment and records a page event
 * when it is created. Its start entry point asks the user to log in first and opens the screen
 * only for a logged-in user.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.startActivitySafely
import cn.callalin.android.mars.refactor.business.microschool.fragment.RecruitStudentDailyTabFragment
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils

class RecruitStudentDailyActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(RecruitStudentDailyTabFragment())

        // The event is sent on every onCreate, including recreation after a configuration change.
        MarsUtils.onEvent("页面-招生日报")
    }

    override fun getTitleText(): String {
        return "招生日报"
    }

    companion object {

        fun start(context: Context?) {
            val marsUserManager = MarsUserManager.getInstance()

            // When the user is not logged in, the call only starts login; it does not open this
            // screen afterwards, so the caller has to call start again.
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // A null context means nothing is opened, even for a logged-in user.
                context?.startActivitySafely(Intent(context, RecruitStudentDailyActivity::class.java))
            }
        }
    }
}
