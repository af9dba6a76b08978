/*
 * Shows BaomingAddressFragment under a fixed title, creating the fragment with newInstance and no
 * parameters. start opens the activity through startActivitySafely; with a null context, nothing
 * is started.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class BaomingAddressActivity : MarsBaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleView(BaomingAddressFragment.newInstance())
    }

    override fun getTitleText() = "报名点信息"

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.startActivitySafely(Intent(context, BaomingAddressActivity::class.java))
        }
    }
}
