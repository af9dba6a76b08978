package cn.callalin.android.mars.coach.business.tools.student.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.student.fragment.SendMessagesFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 群发短信: a message, from a template or written here, sent to chosen students.
 */
class SendMessageActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(SendMessagesFragment())
    }

    override fun getTitleText(): String = "群发短信"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both pickers are started from this activity, so their results are handed on here.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SendMessageActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
