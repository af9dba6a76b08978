/*
 * Hosts the course-info editing fragment under the title 班型信息 and forwards activity results to it.
 * start launches it from any context and adds NEW_TASK when that context is not an Activity.
 */
package cn.callalin.android.mars.refactor.business.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.coach.fragment.EditCourseInfoFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditCourseInfoActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditCourseInfoFragment()
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the fragment after the base handling.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleText(): String = "班型信息"

    companion object {
        fun start(context: Context) {
            Intent(context, EditCourseInfoActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
