/*
 * Banner that shows the logged-in user's rank status and opens MyHonourActivity when tapped.
 * Inflation ends in onFinishInflate, which binds the title and desc views, sets the tap handler
 * and fetches the status if the user is already logged in. A login listener registered in the XML
 * constructor fetches again after a later login. The companion's shared main flag picks which
 * analytics event a tap reports.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui.MyHonourActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import ui.onClick as click

class BiaobingBannerView : RelativeLayout, PresenterView {

    private lateinit var title: TextView
    private lateinit var desc: TextView
    private val listener = object : SimpleMarsUserListener() {

        override fun onLoginSucceed(user: MarsUser) {
            fetchBannerStatus()
        }
    }

    override fun getView(): View = this

    constructor(context: Context) : super(context)

    /**
     * Only this XML constructor registers the login listener and resets main to false; the
     * one-argument constructor does neither.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        MarsUserManager.getInstance().addListener(listener)
        main = false
    }

    private fun initView() {
        title = findViewById(R.id.title)
        desc = findViewById(R.id.desc)

        // While logged out, a tap only starts login; the honour page opens on a tap made after
        // login succeeds.
        click(this) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                MyHonourActivity.start(context)
                // main is read at tap time and is shared by all banners, so the event follows the
                // most recent inflate() call.
                MarsUtils.onEvent(if (main) "首页-教学标兵-立即查看-点击" else "语音系统页-教学标兵-立即查看-点击")
            }
        }
        if (MarsUserManager.getInstance().isLoggedIn) {
            fetchBannerStatus()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun fetchBannerStatus() {
        // The request runs through HttpApiHelper, and its result arrives in onSuccess, which
        // writes to title and desc; those are bound in initView before any fetch is started.
        HttpApiHelper.executeAsync(object : HttpCallback<BiaobingModel>() {
            override fun onSuccess(model: BiaobingModel?) {
                // A null model leaves the banner text unchanged.
                if (model != null) {
                    var bool = model.voiceRankStatus
                    // FIRST returns early, keeping the layout's own text; a status that matches
                    // none of the three enum values also changes nothing.
                    if (bool == BiaobingStatus.FIRST.status) {
                        return
                    }
                    if (bool == BiaobingStatus.GET.status) {
                        title.text = "恭喜您获得教学标兵"
                        // Both lines are rewritten, and lastMonth is put into desc.
                        desc.text = "${model.lastMonth}任务获得"
                    } else if (bool == BiaobingStatus.NOT_GET.status) {
                        title.text = "很遗憾，您未获得"
                        desc.text = "${model.lastMonth}教学标兵"
                    }
                }
            }

            override fun request(): BiaobingModel? {
                return BiaobingApi().getMyRank()
            }
        })
    }

    companion object {
        /**
         * Lives in the companion, so every banner instance shares one value.
         */
        internal var main: Boolean = false

        fun inflate(parent: ViewGroup, mainFlag: Boolean): BiaobingBannerView {
            val view = ViewInflater.fromParent(parent, R.layout.__view_biaobing_banner) as BiaobingBannerView
            // Set after inflation, because the XML constructor runs during inflation and resets
            // main to false; setting it first would be overwritten.
            main = mainFlag
            return view
        }

        /**
         * Does not touch main, so taps report whichever event matches its current shared value.
         */
        fun newInstance(context: Context): BiaobingBannerView {
            return ViewInflater.fromContext(context, R.layout.__view_biaobing_banner) as BiaobingBannerView
        }
    }
}
