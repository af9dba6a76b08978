/*
 * Opens the student results screen, which hosts a StudentResultFragment. The title bar gets a
 * right-hand text button. Tapping it opens TakeLicenseStudentsSubjectActivity and records an
 * analytics event. The static start method launches this activity from any context and does
 * nothing when the context is null.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.StudentResultFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.launchActivity
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import kotlin.jvm.JvmStatic

class StudentResultActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "学员成绩"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The right view is installed before the fragment is switched in. Passing null as the
        // second argument gives no extra view configuration.
        with(titleBar) {
            setRightView(
                TextViewUtils.createTextView(
                    this@StudentResultActivity,
                    "已拿证学员",
                ) {
                    // The screen is opened first and the event is logged afterwards, so the event
                    // fires on every tap.
                    TakeLicenseStudentsSubjectActivity.start(this@StudentResultActivity)
                    MarsUtils.onEvent("学员成绩-已拿证学员")
                }, null)
        }
        fragment = StudentResultFragment()
        switchFragment(fragment as Fragment)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            with(context) {
                // The safe call makes a null context a no-op. Inside with, the receiver and
                // context are the same object.
                context?.launchActivity(Intent(context, StudentResultActivity::class.java))
            }
        }
    }

}
