/*
 * Shows the score detail fragment under a title bar, with a text button on the right that opens
 * the ranking rules web page. Opening this screen needs no login. The login check happens only
 * when the button is tapped, and without a login the tap starts login instead of opening the page.
 */
package cn.callalin.android.mars.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.refactor.business.ranking.fragment.ScoreDetailFragment
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ScoreDetailActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String {
        return "积分明细"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = ScoreDetailFragment.getInstance()
        replaceFragment(fragment)
        rightButton = TextViewUtils.createTextView(this, "排名规则", View.OnClickListener {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                WebUtils.openUrl(this@ScoreDetailActivity, "http://share.m.app.example/activity.app.example" +
                        "/coach-iteration67/main/rules.html")
            }
        })
        titleView.addRightView(rightButton, null)
    }

    /**
     * Declared lateinit because it is created in onCreate after super.onCreate, and it is read
     * only there.
     */
    private lateinit var rightButton: TextView

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ScoreDetailActivity::class.java)
            // Launching from a context that is not an activity needs NEW_TASK, otherwise
            // startActivity fails.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
