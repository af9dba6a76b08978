/*
 * Shows a SelectBindStudentFragment under a fixed title, passing along an integer type.
 * startWithType writes the type into the intent under "extra|type", and onCreate reads it back and
 * hands it to the fragment factory.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.SelectBindStudentFragment
import cn.callalin.android.mars.core.kt.launchActivity
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SelectBindStudentActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "选择学员"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in startWithType. A missing extra gives type 0. The
        // first factory argument is always 0 here.
        fragment = SelectBindStudentFragment.newInstance(0, intent.getIntExtra("extra|type", 0))
        switchFragment(fragment as Fragment)
    }

    companion object {
        fun startWithType(context: Context?, type: Int) {
            // With a null context, nothing is launched and the call returns silently.
            if (context == null) return
            with(Intent(context, SelectBindStudentActivity::class.java)) {
                putExtra("extra|type", type)
                context.launchActivity(this)
            }
        }
    }
}
