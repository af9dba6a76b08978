/*
 * Opens a titled screen whose content is InquiryDailyTabFragment and records a page event when it
 * is created. Callers start it through launch, which checks login state before it looks at the
 * context.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class InquiryDailyActivity : MarsBaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(InquiryDailyTabFragment())
        // The page event uses the same text as the title.
        MarsUtils.onEventPage("招生日报")
    }

    override fun getTitleText() = "招生日报"

    companion object {
        fun launch(context: Context?) {
            // Only a value of false starts login, and this check comes before the null context
            // check, so a logged-out user is sent to login even when context is null.
            if (MarsUserManager.getInstance().isLoggedIn == false) {
                MarsUserManager.getInstance().login()
                return
            }
            if (context == null) {
                return
            }
            context.startActivitySafely(Intent(context, InquiryDailyActivity::class.java))
        }
    }
}
