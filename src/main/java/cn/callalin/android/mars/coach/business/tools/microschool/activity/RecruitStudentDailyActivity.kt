/*
 * Opens the tab fragment for the recruitment daily report, but only for a logged-in user.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.RecruitStudentDailyTabFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class RecruitStudentDailyActivity : MarsBaseTitleActivity() {

    companion object {
        fun start(context: Context?) {
            // When the user is not logged in, start only begins the login and does not open the
            // screen. Nothing here reopens it afterwards, so start has to be called again.
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login()
            } else {
                context?.startActivityCompat(Intent(context, RecruitStudentDailyActivity::class.java))
            }
        }
    }

    override fun getTitleText() = "招生日报"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(RecruitStudentDailyTabFragment())
        // Records a page event under the same name as the title.
        MarsUtils.onEventPage("招生日报")
    }
}
