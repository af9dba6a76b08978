/*
 * Hosts the school display-info fragment under a title bar, and setTitle lets callers change that
 * title after creation.
 */
package cn.callalin.android.mars.school.business.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.school.business.me.fragment.SchoolInfoManageFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SchoolInfoManageActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "展示信息"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created directly, with no arguments bundle.
        this.fragment = SchoolInfoManageFragment()
        replaceFragment(this.fragment)
    }

    /**
     * A null title is ignored, which keeps whatever title is currently shown.
     */
    fun setTitle(title: String?) {
        if (title != null) {
            this.getTitleView().setTitle(title)
        }
    }

    companion object {
        /**
         * A null context is ignored, so no activity is started.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, SchoolInfoManageActivity::class.java)
                startActivitySafely(context, intent)
            }
        }
    }
}
