/*
 * Shows the my-gifts screen by placing a MyGiftFragment inside the titled base activity, with the
 * title read from a string resource. Results returned to this activity are passed straight on to
 * that fragment.
 */
package cn.callalin.android.mars.coach.business.my.settings.activity

import cn.callalin.android.core.utils.StringUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.settings.fragment.MyGiftFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 我的礼物
 */
class MyGiftActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = StringUtils.getString(R.string.red_package_title)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every request code and result to the fragment instead of to the base class
        // handling.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is instantiated with null arguments, so it gets no data from this
        // activity's intent.
        fragment = Fragment.instantiate(this, MyGiftFragment::class.java.name, null) as MyGiftFragment
        addFragment(fragment)
    }

    companion object {

        fun start(context: Context?) {
            val intent = Intent(context, MyGiftActivity::class.java)
            // When the context is null, no activity is started.
            context?.startActivitySafely(intent)
        }
    }
}
