/*
 * Shows the licensed-students screen, which hosts a TakeLicenseStudentsSubjectFragment. The title
 * bar has a right-hand text button that routes to a score explanation page through UrlRouter.
 * start builds the intent itself rather than using launchActivity. It adds a new-task flag when
 * the caller is not an Activity.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.TakeLicenseStudentsSubjectFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class TakeLicenseStudentsSubjectActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "已拿证学员"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(titleBar) {
            setRightView(
                TextViewUtils.createTextView(
                    this@TakeLicenseStudentsSubjectActivity,
                    "学员成绩说明",
                ) {
                    // Navigation goes through UrlRouter, which decides how the web address is
                    // opened.
                    UrlRouter.navigate(this@TakeLicenseStudentsSubjectActivity, "http://share.example/activity/score.html")
                }, null)
        }
        fragment = TakeLicenseStudentsSubjectFragment()
        switchFragment(fragment as Fragment)
    }

    companion object {
        fun start(context: Context?) {
            with(context) {
                // A null context returns before any intent is built, so nothing starts.
                if (context == null) return
                val intent = Intent(context, TakeLicenseStudentsSubjectActivity::class.java)
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // non-Activity context such as an application context. Without it, the call
                // throws.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
