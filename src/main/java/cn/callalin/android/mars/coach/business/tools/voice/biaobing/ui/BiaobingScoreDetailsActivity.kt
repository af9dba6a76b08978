/*
 * Opens a titled screen holding BiaobingScoreDetailsFragment; onCreate installs a new fragment
 * instance through setTitleView, and getTitleText returns a fixed title string.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class BiaobingScoreDetailsActivity : MarsBaseTitleActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitleView(BiaobingScoreDetailsFragment.newInstance())
    }

    override fun getTitleText(): String {
        return "语音播报使用排行"
    }

    companion object {
        /**
         * A null context makes this a no-op; otherwise an explicit intent without extras goes
         * through startActivitySafely.
         */
        fun start(context: Context?) {
            context?.startActivitySafely(Intent(context, BiaobingScoreDetailsActivity::class.java))
        }
    }
}
