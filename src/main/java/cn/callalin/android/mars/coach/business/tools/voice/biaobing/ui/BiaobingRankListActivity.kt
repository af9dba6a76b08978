/*
 * Hosts a paged ranking list in a titled screen: onCreate hands a new BiaobingRankListFragment to
 * setTitleView, and getTitleText supplies a fixed title string.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class BiaobingRankListActivity : MarsBaseTitleActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitleView(BiaobingRankListFragment.newInstance())
    }

    override fun getTitleText(): String {
        return "语音播报使用排行"
    }

    companion object {
        /**
         * When context is null, nothing happens; otherwise an explicit intent with no extras is
         * launched through startActivitySafely.
         */
        fun start(context: Context?) {
            context?.startActivitySafely(Intent(context, BiaobingRankListActivity::class.java))
        }
    }
}
