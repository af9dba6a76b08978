/*
 * Opens the screen for recording a new line, hosting a fresh PickLineFragment under the title
 * "采集新线路". start passes no extras, so the fragment needs no input from the intent.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.PickLineFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class PickNewLineActivity : BaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // Hides the title bar's shadow view, as the other screens here do.
        shadowView.visibility = View.GONE
        replaceFragment(PickLineFragment.newInstance())
    }

    override fun getTitleText(): String {
        return "采集新线路"
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, PickNewLineActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
