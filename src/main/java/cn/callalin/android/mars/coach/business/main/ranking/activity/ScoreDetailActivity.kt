/*
 * Shows the score detail fragment under a title bar whose right-hand text button opens the ranking
 * rules web page for logged-in users.
 */
package cn.callalin.android.mars.coach.business.main.ranking.activity

import util.H5Launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.coach.business.main.ranking.fragment.ScoreDetailFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ScoreDetailActivity : MarsBaseTitleActivity() {
    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws.
     */
    private lateinit var rightButton: TextView

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ScoreDetailActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return "积分明细"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragment = ScoreDetailFragment.newInstance()
        setContentFragment(fragment)
        // Login is checked on every tap rather than when the screen opens, so a logged-out user is
        // routed to login and the page is not opened.
        rightButton = TextViewUtils.createTextButton(this, "排名规则", View.OnClickListener {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@OnClickListener
            }
            H5Launcher.openUrl(this@ScoreDetailActivity,
                    "https://share-m.coachapp.example/activity.coachapp.example/jiaxiaozhijia-iteration67/main/rules.html")
        })
        titleView.addRightView(rightButton, null)
    }
}
