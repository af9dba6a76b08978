/*
 * Opens the user's line-edit list by placing a new MyLineEditFragment under the title "线路编辑".
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.MyLineEditFragment
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MyLineEditActivity : MarsBaseTitleActivity() {
    companion object {
        fun start(context: Context?) {
            // A null context skips the launch, because the call is made with a safe call.
            context?.startActivityCompat(Intent(context, MyLineEditActivity::class.java))
        }
    }

    override fun getTitleText(): String = "线路编辑"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(MyLineEditFragment.newInstance())
    }
}
