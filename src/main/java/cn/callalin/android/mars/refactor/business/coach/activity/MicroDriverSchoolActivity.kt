/*
 * Shows MicroDriverSchoolFragment, with no arguments, under a fixed title. start launches the
 * screen from any Context.
 */
package cn.callalin.android.mars.refactor.business.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.refactor.business.coach.fragment.MicroDriverSchoolFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MicroDriverSchoolActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "完善招生信息"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = MicroDriverSchoolFragment()
        replaceFragment(fragment)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MicroDriverSchoolActivity::class.java)
            // Non-Activity contexts cannot start an activity in an existing task, so the new-task
            // flag is added for them.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
