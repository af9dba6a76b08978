/*
 * Shows the user's coin screen by hosting MyCoinFragment, with a "金币规则" text button on the title
 * bar's right that opens an H5 rules page and logs an analytics event; launch starts it from any
 * context.
 */
package cn.callalin.android.mars.refactor.business.explore.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.refactor.business.explore.fragment.MyCoinFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils

class MyCoinActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String {
        return "我的金币"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment instance replaces the container on every onCreate, including recreation.
        replaceFragment(MyCoinFragment.newInstance())

        val textView = TextView(this).apply {
            setTextColor(resources.getColor(R.color.core__title_bar_icon_tint_color))
            text = "金币规则"
            // Padding is 16dp horizontally and 4dp vertically, which enlarges the touch area
            // around the label.
            setPadding(DisplayUtils.dip2px(16f), DisplayUtils.dip2px(4f), DisplayUtils.dip2px(16f), DisplayUtils.dip2px(4f))
            textSize = 14f
            setOnClickListener(View.OnClickListener {
                H5PageLauncher.openJbgzPage(this@MyCoinActivity)
                MarsUtils.onEvent("金币规则-我的-我的金币")
            })
        }
        titleView.setRightView(textView,null)
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, MyCoinActivity::class.java).apply {
                // Without an Activity context there is no existing task, so NEW_TASK is required
                // to start the activity.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }
}
