/*
 * Shows an article page in the HTML5 base activity, using the article model that start puts into
 * the intent extras. onCreate reads that model, reports a view count in the background, shows a
 * copy-account button for headline articles and installs a share filter. For headline articles the
 * filter shares the article itself. On success, shareSuccess posts a points event for logged-in,
 * unrestricted users, logs an analytics event and reports a share count. Both reporting paths read
 * the articleModel field and do nothing when no model was passed.
 */
package cn.callalin.android.mars.common.activity

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import jifen.EventBus
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.coach.business.home.http.WechatArticleApi
import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareArticle
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.core.kt.startActivitySafely
import ui.onClick as onViewClick
import sharecallback.ShareCallback2
import target.ShareTarget

class WechatWebViewActivity : HTML5Activity() {
    companion object {
        const val EXTRA_ARTICLE_ITEM_MODEL: String = "__extra_article_item_model__"

        /**
         * Uses the same guards as MarsJsBridgeActivity.start; a null articleItemModel is still put
         * into the intent, and the page then opens without any article features.
         */
        fun start(context: Context?, extra: HtmlExtra?, articleItemModel: WechatArticleItemModel?) {
            if (context == null || extra == null || StringUtils.isEmpty(extra.originUrl)) {
                return
            }
            val intent = Intent(context, WechatWebViewActivity::class.java).apply {
                putExtra("__core__extra_html__", extra)
                putExtra(EXTRA_ARTICLE_ITEM_MODEL, articleItemModel)
            }
            context.startActivitySafely(intent)
        }
    }

    /**
     * Stays null until onCreate reads EXTRA_ARTICLE_ITEM_MODEL, and stays null if that extra is
     * missing.
     */
    private var articleModel: WechatArticleItemModel? = null

    override fun getStatName(): String {
        return "分享得金币"
    }

    private fun postReadCountEvent() {
        if (articleModel != null) {
            // The view count is pushed on the IO side with the model id; the UI callback is empty,
            // so the result is ignored.
            runInBackground(
                    onIO = {
                        WechatArticleApi().pushViewCount(articleModel!!.id)
                    },
                    onUI = {}
            )
        }
    }

    // The article layout is always used, whatever layout is requested.
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.mars__web_view_activity_wechat_article)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.also {
            // getSerializableExtra returns null when the extra is absent, so the cast runs only
            // when something was stored.
            it.getSerializableExtra(EXTRA_ARTICLE_ITEM_MODEL)?.also { article ->
                articleModel = article as WechatArticleItemModel
            }
        }
        // Runs on every onCreate, so a recreated activity reports another view.
        postReadCountEvent()
        articleModel?.let {
            if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) {
                // The copy button is shown only for headline articles; for other types it keeps
                // its layout visibility.
                findViewById<View>(R.id.clCopy).apply {
                    visibility = View.VISIBLE
                    onViewClick(this) {
                        MarsUtils.copyWechatAccount("教练宝典")
                    }
                }

            }
            // Headline articles are shared by this page itself; returning true marks the channel as handled.
            setShareChannelFilter { channel ->
                if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) {
                    // The shared link is the model's articleUrl, not the URL loaded in the page.
                    shareArticle(
                            it.articleUrl,
                            channel,
                            it.title,
                            "推荐一篇驾培好文章，点击查看",
                            object : ShareCallback2() {
                                override fun onShareSuccess(target: ShareTarget?) {
                                    shareSuccess(target?.name)
                                    ToastUtils.showToast("分享成功")
                                }
                            }
                    )
                    true
                } else {
                    // Any other article type returns false, so this filter leaves the channel
                    // unhandled.
                    false
                }
            }
        }
    }

    /**
     * shareTarget may be null; the string templates then insert "null" into the event names.
     */
    fun shareSuccess(shareTarget: String?) {
        if (MarsUserManager.getInstance().isLoggedIn() && !MarsUserManager.getInstance().isRestrictedUser()) {
            EventBus.getInstance().postEvent(JifenEvent().apply {
                eventName = "jlbdwxtt"
            })
        }
        articleModel?.also {
            // Award articles log "打赏文章-分享成功-<id>-<target>"; every other type logs
            // "<target>-<id>-教练头条".
            if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_AWARD_ARTICLE.articleTypeValue) {
                MarsUtils.onEvent("打赏文章-分享成功-${it.id}-$shareTarget")
            } else {
                MarsUtils.onEvent("$shareTarget-${it.id}-教练头条")
            }
            // The share count is pushed for any article type whenever a model exists, whether or
            // not the user is logged in.
            runInBackground(
                    onIO = {
                        WechatArticleApi().pushShareCount(it.id)
                    },
                    onUI = {}
            )
        }
    }
}
