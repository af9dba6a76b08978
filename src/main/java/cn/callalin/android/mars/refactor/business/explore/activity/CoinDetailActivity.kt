/*
 * Screen titled 金币明细 that hosts CoinDetailFragment. start stores the coin id under the fragment's
 * extra key, and onCreate reads it back under the same key to build the fragment.
 */
package cn.callalin.android.mars.refactor.business.explore.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.refactor.business.explore.fragment.CoinDetailFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class CoinDetailActivity : BaseTitleActivity() {
    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        val shadowView = shadowView
        // INVISIBLE hides the inherited title shadow while keeping its layout space.
        shadowView.visibility = View.INVISIBLE

        // A missing extra yields coin id 0.
        replaceFragment(CoinDetailFragment.newInstance(intent.getIntExtra(CoinDetailFragment.extraKey(), 0)))
    }

    override fun getTitleText(): String {
        return "金币明细"
    }

    companion object {

        fun start(context: Context, coinId: Int) {
            val intent = Intent(context, CoinDetailActivity::class.java)
            intent.putExtra(CoinDetailFragment.extraKey(), coinId)
            if (context !is Activity) {
                // Android requires this flag when starting an activity from a context that is not
                // an Activity, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
