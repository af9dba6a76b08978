/*
 * Shows a WeChat article in the H5 container with its own layout, reading the article model from
 * the intent extra that start sets. On creation it reports a read through WechatArticleApi, shows
 * a banner for headline articles, and installs a share filter that shares headline articles
 * itself. A successful share goes through shareSuccess, which may send a points event, logs an
 * analytics event and reports the share to the server. articleItem is set only in onCreate, and
 * every later step skips its work while it is null.
 */
package cn.callalin.android.mars.uicore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.share.ShareChannelFilter
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.home.http.WechatArticleApi
import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.ShareUtils
import cn.callalin.android.mars.core.kt.httpTask
import cn.callalin.android.mars.core.kt.launchActivity
import org.jetbrains.anko.onClick
import sharelistener.SimpleShareListener
import shareplatform.SharePlatform

class WechatWebViewActivity : HTML5Activity() {
    /**
     * This stays null when the intent has no article extra; then no read count, banner, share
     * filter or share report happens.
     */
    private var articleItem: WechatArticleItemModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            getSerializableExtra(EXTRA_ARTICLE_ITEM_MODEL)?.let {
                // The cast throws if the extra is some other Serializable type.
                articleItem = it as WechatArticleItemModel
            }
        }
        // This must follow the extra read above, since postReadCountEvent does nothing while
        // articleItem is null.
        postReadCountEvent()
        articleItem?.let {
            if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) {
                findViewById<View>(R.id.we_chat_banner).apply {
                    visibility = View.VISIBLE
                    onClick {
                        MarsUtils.openByTitle("教练宝典")
                    }
                }
            }
            // For headline articles the filter shares the article URL and title on the chosen
            // channel itself and returns true; for every other type it returns false.
            setShareChannelFilter(ShareChannelFilter filter@ { channel ->
                if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) {
                    ShareUtils.shareWebPage(it.articleUrl, channel, it.title, "推荐一篇驾培好文章，点击查看",
                            object : SimpleShareListener() {
                                override fun onShareSuccess(platform: SharePlatform?) {
                                    shareSuccess(platform?.name)
                                    ToastUtils.showToast("分享成功")
                                }
                            })
                    return@filter true
                }
                false
            })
        }
    }

    /**
     * Whatever layout id the base class passes is replaced by activity_wx_article_web_view, the
     * layout that holds the we_chat_banner view looked up in onCreate.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_wx_article_web_view)
    }

    override fun getStatName(): String = "分享得金币"

    fun shareSuccess(sharePlat: String?) {
        val mars_uid = MarsUserManager.getInstance()
        // The points event is sent only for a logged-in user who is not restricted; the analytics
        // event and the server report below happen either way.
        if (mars_uid.isLoggedIn() && !mars_uid.isRestricted()) {
            val jifenEvent = JifenEvent()
            jifenEvent.eventName = "jlbdwxtt"
            JifenManager.getInstance().sendEvent(jifenEvent)
        }
        articleItem?.let {
            // Award articles log one event name, and every other type logs the channel, id and
            // headline label; for example, a share of id 7 on a null platform gives "null-7-教练头条".
            if (it.articleType == WechatArticleItemModel.ArticleType.WECHAT_AWARD_ARTICLE.articleTypeValue) {
                MarsUtils.onEvent("打赏文章-分享成功-${it.id}-$sharePlat")
            } else {
                MarsUtils.onEvent("$sharePlat-${it.id}-教练头条")
            }

            // This reports the share to the server; the empty callback ignores the result.
            httpTask(
                    this,
                    { WechatArticleApi().postShareSuccess(it.id) },
                    { }
            )
        }
    }

    private fun postReadCountEvent() {
        articleItem?.let {
            httpTask(
                    this,
                    { WechatArticleApi().postReadCount(articleItem!!.id) },
                    { }
            )
        }
    }

    companion object {
        const val EXTRA_ARTICLE_ITEM_MODEL = "__extra_article_item_model__"

        /**
         * 启动h5容器
         *
         * @param context  启动界面
         * @param htmlExtra h5容器内部参数
         * @param model 文章条目
         */
        fun start(context: Context?,
                  htmlExtra: HtmlExtra?,
                  model: WechatArticleItemModel?) {

            if (context == null || htmlExtra == null) {
                return
            }

            val url: String? = htmlExtra.originUrl
            if (StringUtils.isEmpty(url)) {
                return
            }

            with(Intent(context, WechatWebViewActivity::class.java), {
                putExtra("__core__extra_html__", htmlExtra)
                // The model may be null; onCreate then finds no article extra and skips all
                // article work.
                putExtra(EXTRA_ARTICLE_ITEM_MODEL, model)
                context.launchActivity(this)
            })
        }
    }

}
