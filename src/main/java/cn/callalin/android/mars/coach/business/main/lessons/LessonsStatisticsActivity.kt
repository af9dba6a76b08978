/*
 * Shows a LessonsStatisticsFragment under the base title screen. start launches it from any
 * context and does nothing when the context is null.
 */
package cn.callalin.android.mars.coach.business.main.lessons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class LessonsStatisticsActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "授课统计"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the inherited fragment property before setFragment installs it, so both refer to
        // the same instance.
        fragment = LessonsStatisticsFragment()

        setFragment(fragment)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, LessonsStatisticsActivity::class.java)
                it.startActivitySafely(intent)
            }
        }
    }
}
