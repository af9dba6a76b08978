/*
 * Binds one article model to a list item view and handles taps on it. The presenter saves the
 * item's default text colours when it is created, so a reused view can go from the read grey back
 * to its normal colours. fillArticle sizes the icon and picks read or unread colours from
 * MarsPreferences. It then fills the text, loads the images and sets a click listener. A click
 * builds an HtmlExtra with share parameters and stores the model in ShareWechatAtricleManager. It
 * then launches WechatWebViewActivity, marks the article read, greys the text at once and logs an
 * event.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter

import android.graphics.Color
import android.widget.RelativeLayout
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.WechatWebViewActivity
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.refactor.business.home.ShareWechatAtricleManager
import cn.callalin.android.mars.refactor.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.refactor.business.home.mvp.view.WechatArticleItemView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import imageloader.ImageLoader2
import org.jetbrains.anko.textColor

class WechatArticleItemPresenter(view: WechatArticleItemView) : BasePresenter<WechatArticleItemView, WechatArticleItemModel>(view) {

    /**
     * These are read once, when the presenter is built, so the view must already be inflated. If
     * they were read after a bind had greyed the text, the unread branch would restore grey.
     */
    private val defaultTitleColors = view.articleTitle.textColors
    private val defaultAuthorColors = view.articleAuthor.textColors
    private val defaultCreateTimeColors = view.articleCreateTime.textColors

    override fun bind(model: WechatArticleItemModel) {
        fillArticle(model)
    }

    /**
     * A null model changes nothing, so the view keeps whatever it showed before.
     */
    fun fillArticle(model: WechatArticleItemModel?) {
        model?.let {
            layoutIcon()
            // Both branches set colours because the same view may have shown a read article
            // before. Without the else branch, an unread article would stay grey.
            if (MarsPreferences.isArticleRead(model.articleUrl)) {
                view.articleTitle.textColor = Color.parseColor("#999999")
                view.articleAuthor.textColor = Color.parseColor("#999999")
                view.articleCreateTime.textColor = Color.parseColor("#999999")
            } else {
                view.articleTitle.setTextColor(defaultTitleColors)
                view.articleAuthor.setTextColor(defaultAuthorColors)
                view.articleCreateTime.setTextColor(defaultCreateTimeColors)
            }
            view.articleTitle.text = model.title
            view.articleAuthor.text = model.author
            view.articleCreateTime.text = model.createTime
            // The model must have at least one image URL, because only the first one is used for
            // the icon.
            ImageLoader2.displayImage(view.articleIcon, model.imagesUrl[0], 0)
            // The label image is loaded only when ctrl equals SHOW_LABEL.
            if (model.ctrl == WechatArticleItemModel.SHOW_LABEL) {
                ImageLoader2.displayImage(view.articleLabelIcon, model.lableUrl, 0)
            }
            view.articleItem.setOnClickListener {
                val extra = HtmlExtra.Builder()
                        .setUrl(appendQueryParam(model.articleUrl, "shareKey", "shareKey=jiaolianbaodian-wxtt&placeKey=jiaolianbaodian-wxtt"))
                        .setShareText(if (model.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) "分享得金币" else "分享得赞赏金")
                        .build()
                ShareWechatAtricleManager.instance.setModel(model)
                WechatWebViewActivity.launch(view.context, extra)
                // The article is marked read and its text greyed here, so the item shows as read
                // without a re-bind.
                MarsPreferences.markArticleRead(model.articleUrl)
                view.articleTitle.textColor = Color.parseColor("#999999")
                view.articleAuthor.textColor = Color.parseColor("#999999")
                view.articleCreateTime.textColor = Color.parseColor("#999999")
                // The event name joins an article-type label, the model id and a fixed suffix with
                // hyphens.
                MarsUtils.onEvent("" +
                        "${if (model.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) "头条文章" else "打赏文章"}" +
                        "-${model.id}" +
                        "-教练")
            }
        }
    }

    // Icon takes a third of the padded list width, with a 3:2 aspect ratio, aligned right
    private fun layoutIcon() {
        // Taking the smaller side gives the portrait width even in landscape.
        val screenWidth = CallalinConfig.getContext().resources.displayMetrics.let {
            Math.min(it.widthPixels, it.heightPixels)
        }
        val articleWidth = screenWidth - CallalinConfig.getContext().resources.getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2
        // Example: a 1080 px screen with 30 px side padding gives 1020. With a 15 px image gap,
        // (1020 − 30) / 3 = 330 wide and 330 * 2 / 3 = 220 high. Integer division drops any
        // remainder.
        val picWidth = (articleWidth - CallalinConfig.getContext().resources.getDimensionPixelSize(R.dimen.toutiao__image_between) * 2) / 3
        val picHeight = picWidth * 2 / 3
        val params = RelativeLayout.LayoutParams(picWidth, picHeight)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        view.articleIcon.layoutParams = params
    }

    // Appends the query string unless the url already carries the key; a null url yields ""
    private fun appendQueryParam(url: String?, key: String, value: String?): String {
        var newUrl: String = url ?: return ""
        // The check is a plain substring match, so the key counts as present if it appears
        // anywhere in the URL, even in the path.
        if (!StringUtils.isEmpty(key) && !newUrl.contains(key)) {
            val flag: String
            // A URL ending in "?" gets no separator, one that already has a query gets "&", and
            // any other URL gets "?".
            flag = if (newUrl.endsWith("?")) "" else if (newUrl.contains("?")) "&" else "?"
            newUrl = newUrl + flag + value
        }
        return newUrl
    }
}
