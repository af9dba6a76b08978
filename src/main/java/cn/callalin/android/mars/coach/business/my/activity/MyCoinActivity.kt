/*
 * Shows the user's coin screen by placing MyCoinFragment through setTitleView. It also adds a
 * "金币规则" text button to the right side of the title bar. Tapping that button opens the coin rules
 * web page and then records a statistics event. start() is the entry point and adds the new-task
 * flag when the caller is not an Activity.
 */
package cn.callalin.android.mars.coach.business.my.activity

import cn.callalin.android.core.utils.DensityUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.fragment.MyCoinFragment
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class MyCoinActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleView(MyCoinFragment.newInstance())

        // The button is created in code rather than inflated, so its colour, padding and text size
        // are all set here. The padding goes through DensityUtils.dip2px so it is not given as raw
        // pixel values.
        val rightView = TextView(this)
        rightView.setTextColor(resources.getColor(R.color.mars__biz_text))
        rightView.text = "金币规则"
        rightView.setPadding(DensityUtils.dip2px(16f), DensityUtils.dip2px(4f),
                DensityUtils.dip2px(16f), DensityUtils.dip2px(4f))
        rightView.textSize = 14f
        rightView.setOnClickListener {
            // The page is opened before the event is logged, so both happen on every tap.
            H5PageLauncher.openJbgzPage(this)
            MarsUtils.onEvent("金币规则-我的-我的金币")
        }
        titleView.addRightView(rightView, null)
    }

    override fun getTitleText(): String {
        return "我的金币"
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCoinActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android rejects the launch.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
