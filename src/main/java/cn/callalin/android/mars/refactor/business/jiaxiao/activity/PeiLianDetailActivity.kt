/*
 * Opens the 陪练详情 screen for one coach and hands its extras to PeiLianDetailFragment to show.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PeiLianDetailFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class PeiLianDetailActivity : MarsBaseTitleActivity() {
    companion object {
        /**
         * The coach id is stored under getExtraKey, and onCreate hands the whole extras bundle to
         * the fragment, so the fragment must read it with that same key.
         */
        fun start(context: Context, coachId: Long) {
            val intent = Intent(context, PeiLianDetailActivity::class.java)
            var bundle = Bundle()
            bundle.putLong(getExtraKey(), coachId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun getExtraKey(): String {
            return extraCoachId
        }

        /**
         * Private, so other code reaches this key only through getExtraKey.
         */
        private var extraCoachId = "coachId"
    }

    override fun getTitleText(): String {
        return "陪练详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(PeiLianDetailFragment.newInstance(intent.extras))
    }
}
