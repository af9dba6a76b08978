package cn.callalin.android.mars.coach.business.tools.student.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.student.fragment.AddMessageTemplateFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 添加短信模板: a new message template; its id goes back to the caller.
 */
class AddMessageTemplateActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(AddMessageTemplateFragment())
    }

    override fun getTitleText(): String = "添加短信模板"

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AddMessageTemplateActivity::class.java), requestCode)
        }
    }
}
