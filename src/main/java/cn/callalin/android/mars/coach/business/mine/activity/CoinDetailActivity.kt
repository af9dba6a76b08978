/*
 * Shows CoinDetailFragment on a titled screen. start() puts the coin count into an intent extra,
 * and onCreate reads that extra back and hands it to the fragment. Both sides must use the same
 * extra key.
 */
package cn.callalin.android.mars.coach.business.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.mine.fragment.CoinDetailFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class CoinDetailActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // INVISIBLE hides the base class's shadowView but still keeps its layout space, unlike
        // GONE.
        shadowView.visibility = View.INVISIBLE

        // If the extra is missing, the count falls back to 0, and the fragment is still created.
        val fragment = CoinDetailFragment.newInstance(intent.getIntExtra(
                "__extra_coin_count__", 0))
        replaceFragment(fragment)
    }

    override fun getTitleText(): String = "金币明细"

    companion object {
        fun start(context: Context, coinCount: Int) {
            val intent = Intent(context, CoinDetailActivity::class.java)
            intent.putExtra("__extra_coin_count__", coinCount)
            // A non-Activity context has no task to launch into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
