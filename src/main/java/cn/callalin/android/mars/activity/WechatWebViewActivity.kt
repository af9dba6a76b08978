/*
 * Hosts a WechatHTML5Fragment inside an HTML5Activity and forwards the web view handler,
 * callbacks, reload and back presses to it. The static start method puts an HtmlExtra into the
 * intent under "__core__extra_html__", and initFragment reads it back during onCreate. onCreate
 * also reports a view of the article held by ShareWechatAtricleManager. A share reports a share
 * count for that article and may post a points event. Forwarding calls made before initFragment
 * sets the fragment are dropped.
 */
package cn.callalin.android.mars.activity

import callback.WebCallbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewHandler
import cn.callalin.android.core.utils.ContextUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.R
import cn.callalin.android.mars.fragment.WechatHTML5Fragment
import cn.callalin.android.mars.refactor.business.home.ShareWechatAtricleManager
import cn.callalin.android.mars.refactor.business.home.http.WechatArticleApi
import cn.callalin.android.mars.refactor.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils

import java.io.Serializable

class WechatWebViewActivity : HTML5Activity() {
    /**
     * Stays null until initFragment runs; every forwarding method checks it first.
     */
    private var fragment: WechatHTML5Fragment? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initFragment()
        this.reportReadCount()
    }

    private fun initFragment() {
        // This requires the extra that start puts in the intent; without it the cast of null to
        // HtmlExtra throws.
        val htmlExtra = this.intent.getSerializableExtra("__core__extra_html__") as HtmlExtra
        val fragment = WechatHTML5Fragment.newInstance(htmlExtra)
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit()
        this.fragment = fragment
    }

    protected override fun setWebViewHandler(handler: WebViewHandler?) {
        if (fragment == null) {
            return
        }
        fragment!!.setWebViewHandler(handler)
    }

    override fun onBackPressed() {
        // super is not called, so the fragment's doBack handles the back press by itself; with no
        // fragment the press is ignored.
        if (fragment != null) {
            fragment!!.doBack()
        }

    }

    protected override fun reload() {
        if (fragment == null) {
            return
        }
        fragment!!.reload()
    }

    override fun getStatName(): String {
        return "分享得金币"
    }

    override fun setIndexedCallback(callback: WebCallbacks.IndexedCallback, index: Int) {
        if (fragment == null) {
            return
        }
        fragment!!.setIndexedCallback(callback, index)
    }

    override fun setPlainCallback(callback: WebCallbacks.PlainCallback) {
        if (fragment == null) {
            return
        }
        fragment!!.setPlainCallback(callback)
    }

    /**
     * The points event is posted only for a logged-in user who is not a jiaxiao user; the article
     * events and share report are sent for any user once a model exists.
     */
    override fun onShareSuccess(platform: String?) {
        val marsUserManager = MarsUserManager.getInstance()
        if (marsUserManager.isLoggedIn() && !MarsUserManager.getInstance().isJiaxiaoUser()) {
            val jifenEvent = JifenEvent()
            jifenEvent.setEventName("jlbdwxtt")
            JifenManager.getInstance().postEvent(jifenEvent)
        }

        var article = ShareWechatAtricleManager.getInstance().getModel()
        if (article != null) {
            // The stats text depends on the article type; for example, id 12 shared to platform
            // "QQ" logs "QQ-12-教练头条" for an ordinary article and "打赏文章-分享成功-12-QQ" for an award
            // article.
            if (article.getArticleType() == WechatArticleItemModel.ArticleType.WECHAT_AWARD_ARTICLE.articleTypeValue) {
                MarsUtils.onEvent("打赏文章-分享成功-" + article.getId() + "-" + platform)
            } else {
                MarsUtils.onEvent(platform + "-" + article.getId() + "-教练头条")
            }
            // Report the share to the server; the result is ignored
            runInBackground({ WechatArticleApi().getShareCount(article.getId()) }, { })
        }
    }

    private fun reportReadCount() {
        // This reads whatever model the share manager holds when the activity is created, so it
        // reports nothing if no model is set.
        var article = ShareWechatAtricleManager.getInstance().getModel()
        if (article != null) {
            // Report the read to the server; the result is ignored
            runInBackground({ WechatArticleApi().getViewCount(article.getId()) }, { })
        }
    }

    companion object {
        fun start(context: Context?, extra: HtmlExtra?) {
            // Returns without starting anything when the context or extra is null or the extra's
            // origin URL is empty.
            if (context == null || extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
                return
            }
            val intent = Intent(context, WechatWebViewActivity::class.java)
            // Starting from a non-activity context requires a new task
            if (!ContextUtils.isActivityContext(context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // This uses the same key that initFragment reads.
            intent.putExtra("__core__extra_html__", extra as Serializable?)
            context.startActivity(intent)
        }
    }
}
