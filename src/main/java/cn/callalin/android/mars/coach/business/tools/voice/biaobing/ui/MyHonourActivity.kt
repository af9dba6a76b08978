/*
 * Opens a titled screen that hosts MyHonourFragment, installed in onCreate through setTitleView,
 * under a fixed title from getTitleText.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MyHonourActivity : MarsBaseTitleActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitleView(MyHonourFragment.newInstance())
    }

    override fun getTitleText(): String {
        return "我的荣誉"
    }

    companion object {
        /**
         * A null context means nothing is launched; otherwise an explicit intent with no extras
         * goes to startActivitySafely.
         */
        fun start(context: Context?) {
            context?.startActivitySafely(Intent(context, MyHonourActivity::class.java))
        }
    }
}
