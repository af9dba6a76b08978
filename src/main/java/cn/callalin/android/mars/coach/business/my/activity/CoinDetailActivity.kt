/*
 * Opens a titled screen that hosts CoinDetailFragment and hands it the coin count supplied through
 * start(). The count travels as an Int extra under "__extra_coin_count__", and that key must be
 * identical in start() and onCreate(). If the activity is launched without the extra, the fragment
 * receives 0.
 */
package cn.callalin.android.mars.coach.business.my.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.my.fragment.CoinDetailFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class CoinDetailActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleShadowView.visibility = View.INVISIBLE
        val fragment = CoinDetailFragment.newInstance(intent.getIntExtra("__extra_coin_count__", 0))
        replaceFragment(fragment)
    }

    override fun getTitleText(): String {
        return "金币明细"
    }

    companion object {
        fun start(context: Context, coinCount: Int) {
            val intent = Intent(context, CoinDetailActivity::class.java)
            intent.putExtra("__extra_coin_count__", coinCount)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
