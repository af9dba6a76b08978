/*
 * Screen for completing enrollment info, which only sets its title and shows a driver-school
 * fragment created in onCreate.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.MicroDriverSchoolFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MicroDriverSchoolActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "完善招生信息"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = MicroDriverSchoolFragment()
        showFragment(fragment)
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, MicroDriverSchoolActivity::class.java)
            // A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // starting an activity outside an existing task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
