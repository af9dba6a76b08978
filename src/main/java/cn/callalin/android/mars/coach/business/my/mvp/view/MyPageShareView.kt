/*
 * A LinearLayout of four share buttons (WeChat Moments, WeChat friend, QQ and QQ Zone) that invite
 * other coaches to the app. Each click first calls ensureLoggedIn, which starts login and drops
 * the click when the user is logged out. Otherwise it builds fresh share params, sets the button's
 * channel, opens the share dialog with shareListener and logs a click event. shareListener logs a
 * success event named after the chosen target. The click handlers are attached in onFinishInflate,
 * so the buttons only respond when the view comes from inflation, as the companion factories do.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import target.ShareTarget
import sharecallback.ShareCallback2
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MyPageShareView : LinearLayout, PresenterView {
    constructor(context: Context) : super(context)

    // Returns true when logged in; otherwise starts the login flow.
    private fun ensureLoggedIn(): Boolean {
        if (MarsUserManager.getInstance().isLoggedIn) {
            return true
        }
        // Returning false right after starting login ends the click, so the user must tap again
        // once logged in.
        MarsUserManager.getInstance().login()
        return false
    }

    /**
     * The params are rebuilt on every click, so the URL and title use the current user's name and
     * id. The URL is the fixed base, then "&coachName=" with the UTF-8-encoded name, then
     * "&callalinId=" with the account id.
     */
    private fun buildShareParams(): ShareManager.Params {
        val params = ShareManager.Params("jiaxiaozhijia-jlyq")
        val shareUrlStringBuilder = StringBuilder("https://share.app.example/activity.app.example/jiaxiaozhijia-jlyq/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jlyq&placeKey=jiaxiaozhijia-jlyq")
        try {
            // The "&coachName=" key is appended before encode runs, so if encoding throws, the key
            // stays in the URL with no value and building continues.
            shareUrlStringBuilder.append("&coachName=").append(URLEncoder.encode(MarsUserManager.getInstance().marsUser?.name, "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        shareUrlStringBuilder.append("&callalinId=").append(AccountManager.getInstance().currentUser.callalinId)

        params.shareUrl = shareUrlStringBuilder.toString()

        params.shareTitle = StringBuilder().append("再也不愁招生啦,").append(MarsUserManager.getInstance().marsUser?.name).append("邀请您使用教练宝典。").toString()
        params.shareContent = "教练的招生神器，海量学员线索、轻松管理学员，尽在教练宝典!"
        return params
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.wxMoment).setOnClickListener {
            if (!ensureLoggedIn()) {
                return@setOnClickListener
            }
            // apply sets the channel on the new params before they reach the dialog; the four
            // handlers differ only in this channel and in the event key.
            ShareManager.getInstance().shareWithDialog(buildShareParams().apply {
                shareChannel = ShareChannel.WEIXIN_MOMENT
            }, shareListener)
            MarsUtils.onEvent("我的-推荐宝典给其他教练-weixin_moment-点击")
        }

        findViewById<TextView>(R.id.wx).setOnClickListener {
            if (!ensureLoggedIn()) {
                return@setOnClickListener
            }
            ShareManager.getInstance().shareWithDialog(buildShareParams().apply {
                shareChannel = ShareChannel.WEIXIN
            }, shareListener)
            MarsUtils.onEvent("我的-推荐宝典给其他教练-weixin_friend-点击")
        }

        findViewById<TextView>(R.id.qq).setOnClickListener {
            if (!ensureLoggedIn()) {
                return@setOnClickListener
            }
            ShareManager.getInstance().shareWithDialog(buildShareParams().apply {
                shareChannel = ShareChannel.QQ
            }, shareListener)
            MarsUtils.onEvent("我的-推荐宝典给其他教练-qq-点击")
        }

        findViewById<TextView>(R.id.qqZone).setOnClickListener {
            if (!ensureLoggedIn()) {
                return@setOnClickListener
            }
            ShareManager.getInstance().shareWithDialog(buildShareParams().apply {
                shareChannel = ShareChannel.QQ_ZONE
            }, shareListener)
            MarsUtils.onEvent("我的-推荐宝典给其他教练-q_zone-点击")
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    // Logs an event for each successful share.
    private val shareListener = object : ShareCallback2() {
        // The superclass handling runs first, and a success event is then logged.
        override fun onSuccess(target: ShareTarget?) {
            super.onSuccess(target)
            // A null target logs nothing.
            target?.also {
                MarsUtils.onEvent("我的-推荐宝典给其他教练-${it.name}-分享成功")
            }
        }
    }

    companion object {

        /**
         * The cast requires the layout's root to be this class.
         */
        fun newInstance(parent: ViewGroup): MyPageShareView {
            return ViewInflater.inflate(parent, R.layout.mars__my_page_share_view) as MyPageShareView
        }

        fun newInstance(context: Context): MyPageShareView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__my_page_share_view) as MyPageShareView
        }
    }
}
