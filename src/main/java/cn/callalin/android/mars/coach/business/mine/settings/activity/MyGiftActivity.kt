/*
 * Shows the user's gifts by hosting a single fragment under a title read from string resources,
 * and routes activity results to that fragment.
 */
package cn.callalin.android.mars.coach.business.mine.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.mine.settings.fragment.MyGiftFragment
import cn.callalin.android.mars.core.kt.launchActivity
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MyGiftActivity : MarsBaseTitleActivity() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, MyGiftActivity::class.java)
            // launchActivity is reached only through a safe call, so a null context opens nothing.
            context?.launchActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created with null arguments, so the fragment gets no extras from the launching intent.
        fragment = Fragment.instantiate(this@MyGiftActivity, MyGiftFragment::class.java.name, null) as MyGiftFragment
        replaceFragment(fragment as Fragment)
    }

    override fun getTitleText(): String {
        return StringUtils.getString(R.string.red_package_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, whatever its request code, goes to the fragment, which decides how to
        // handle it.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
