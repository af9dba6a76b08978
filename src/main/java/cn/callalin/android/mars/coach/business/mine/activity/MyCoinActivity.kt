/*
 * Shows MyCoinFragment under a titled screen and adds a text button on the right of the title bar.
 * Tapping the button opens the coin rules page and records an analytics event. start() launches
 * the screen from any Context and adds the new-task flag when the context is not an Activity.
 */
package cn.callalin.android.mars.coach.business.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.mine.fragment.MyCoinFragment
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MyCoinActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(MyCoinFragment.newInstance())

        // The rules button is built in code. Its padding goes through DensityUtils.dip2px, so 16
        // dp on the sides and 4 dp top and bottom scale with screen density. textSize 14f is read
        // as sp.
        val titleView = TextView(this)
        titleView.setTextColor(resources.getColor(R.color.core__title_bar_icon_tint_color))
        titleView.text = "金币规则"
        titleView.setPadding(DensityUtils.dip2px(16f), DensityUtils.dip2px(4f),
                DensityUtils.dip2px(16f), DensityUtils.dip2px(4f))
        titleView.textSize = 14f
        // Each tap opens the rules page first and then logs the event, so a repeated tap logs
        // again.
        titleView.setOnClickListener {
            H5PageLauncher.launchCoinRules(this@MyCoinActivity)
            MarsUtils.onEvent("金币规则-我的-我的金币")
        }
        // Rules entry shown on the right side of the title bar
        titleBar.setRightView(titleView, null)
    }

    override fun getTitleText(): String = "我的金币"

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCoinActivity::class.java)
            // Without an Activity there is no task to join, and Android needs
            // FLAG_ACTIVITY_NEW_TASK to start the screen.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
