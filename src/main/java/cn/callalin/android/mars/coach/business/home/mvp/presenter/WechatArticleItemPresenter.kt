/*
 * Binds one article list row: it fills title, author, time, thumbnail and an optional label image,
 * and grays the text of articles already marked read in MarsPreferences. The original text colors
 * are captured when the presenter is created so an unread row can be restored after it was grayed.
 * Clicking a row opens the article in WechatWebViewActivity with share parameters appended to its
 * URL, marks it read, grays it at once and logs an event named from its type and id.
 * setupArticleIconLayout resizes the thumbnail on every bind.
 */
package cn.callalin.android.mars.coach.business.home.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.graphics.Color
import android.widget.RelativeLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.coach.business.home.mvp.view.WechatArticleItemView
import cn.callalin.android.mars.common.activity.WechatWebViewActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences

import viewext.setColor

import image.ImageLoader

class WechatArticleItemPresenter(view: WechatArticleItemView) :
        BasePresenter2<WechatArticleItemView, WechatArticleItemModel>(view) {

    /**
     * Kept as ColorStateLists from the layout, so restoring them brings back every state color,
     * not just one.
     */
    private val titleColors = view.articleTitle.textColors
    private val authorColors = view.articleAuthor.textColors
    private val createTimeColors = view.articleCreateTime.textColors

    override fun bind(model: WechatArticleItemModel?) {
        if (model == null) {
            return
        }
        setupArticleIconLayout()

        // Both branches set colors because the same view can be bound to read and unread models in
        // turn.
        if (MarsPreferences.isArticleRead(model.articleUrl)) {
            view.articleTitle.setColor(Color.parseColor("#999999"))
            view.articleAuthor.setColor(Color.parseColor("#999999"))
            view.articleCreateTime.setColor(Color.parseColor("#999999"))
        } else {
            view.articleTitle.setTextColor(titleColors)
            view.articleAuthor.setTextColor(authorColors)
            view.articleCreateTime.setTextColor(createTimeColors)
        }

        view.articleTitle.text = model.title
        view.articleAuthor.text = model.author
        view.articleCreateTime.text = model.createTime

        // Requires imagesUrl to hold at least one entry; indexing an empty list throws.
        ImageLoader.displayImage(view.articleIcon, model.imagesUrl[0], 0)

        // The label image is loaded only for SHOW_LABEL; any other value leaves the label view
        // untouched.
        if (model.ctrl == WechatArticleItemModel.SHOW_LABEL) {
            ImageLoader.displayImage(view.articleLabelIcon, model.lableUrl, 0)
        }

        view.articleItem.setOnClickListener {
            // appendShareParams skips URLs that already contain "shareKey"; the page title uses
            // one string for headline articles and another for every other type.
            val extra = HtmlExtra.Builder()
                    .setUrl(appendShareParams(model.articleUrl, "shareKey",
                            "shareKey=jiaolianbaodian-wxtt&placeKey=jiaolianbaodian-wxtt"))
                    .setShareTitle("分享得金币" + model.title)
                    .setTitle(if (model.articleType != WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) "分享得赞赏金" else "分享得金币").build()
            WechatWebViewActivity.start(view.context, extra, model)
            // Marking read and graying here updates the row immediately, without waiting for the
            // next bind.
            MarsPreferences.setArticleRead(model.articleUrl)
            view.articleTitle.setColor(Color.parseColor("#999999"))
            view.articleAuthor.setColor(Color.parseColor("#999999"))
            view.articleCreateTime.setColor(Color.parseColor("#999999"))

            // The event name is a type label, then "-", the model id, and a fixed suffix.
            MarsUtils.onEvent((if (model.articleType == WechatArticleItemModel.ArticleType.WECHAT_HEADLINE_ARTICLE.articleTypeValue) "头条文章" else "打赏文章") + "-" + model.id + "-教练")
        }
    }

    private fun appendShareParams(url: String?, key: String, params: String): String {
        // A null URL yields an empty string; the key test is a plain substring match, so
        // "a?shareKey=x" is returned unchanged.
        if (url == null) {
            return ""
        }
        var result: String = url
        // Params are added only when the key is absent, so repeated calls don't duplicate them.
        // For example, "a" becomes "a?params", "a?x=1" becomes "a?x=1&params", and "a?" becomes
        // "a?params".
        if (!StringUtils.isEmpty(key) && !url.contains(key)) {
            result += if (url.endsWith("?")) "" else if (url.contains("?")) "&" else "?"
            result += params
        }
        return result
    }

    private fun setupArticleIconLayout() {
        val screenWidth = CallalinConfig.getContext().resources.displayMetrics.widthPixels
        val screenHeight = CallalinConfig.getContext().resources.displayMetrics.heightPixels
        // Using the shorter screen side keeps the icon the same size in portrait and landscape.
        val minScreen = screenWidth.coerceAtMost(screenHeight)
        val paddings = CallalinConfig.getContext().resources.getDimensionPixelSize(2131165738) * 2
        val interval = 2 * CallalinConfig.getContext().resources.getDimensionPixelSize(2131165732)
        // a third of the remaining width, with a 3:2 aspect ratio
        val columnWidth = (minScreen - paddings - interval) / 3
        // Integer division throughout: with a 1080-pixel side, 60 of padding and 20 of interval,
        // width is (1080-60-20)/3 = 333 and height is 333*2/3 = 222.
        val columnHeight = columnWidth * 2 / 3
        val iconParams = RelativeLayout.LayoutParams(columnWidth, columnHeight)
        // New params replace any earlier ones and pin the icon to the parent's right edge.
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        view.articleIcon.layoutParams = iconParams
    }
}
