/*
 * A single article row that exposes its child views to WechatArticleItemPresenter, which fills
 * them in. All six references are found in onFinishInflate and can only be set from inside this
 * class. They must be assigned before a presenter is created, because the presenter reads the text
 * colours when it is built. The companion helpers inflate the item layout, either into a parent or
 * from a context, and cast its root.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class WechatArticleItemView : LinearLayout, MvpView {

    lateinit var articleTitle: TextView
        private set
    lateinit var articleAuthor: TextView
        private set
    lateinit var articleCreateTime: TextView
        private set
    lateinit var articleLabelIcon: CallalinImageView
        private set
    lateinit var articleIcon: CallalinImageView
        private set
    /**
     * The presenter puts the click listener on this view, so a tap anywhere inside it opens the
     * article.
     */
    lateinit var articleItem: RelativeLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each ID must exist in the item layout and have the declared type. Otherwise the lateinit
     * fields cannot be filled as declared.
     */
    private fun initView() {
        articleTitle = findViewById(R.id.article_title)
        articleAuthor = findViewById(R.id.article_author)
        articleCreateTime = findViewById(R.id.article_create_time)
        articleLabelIcon = findViewById(R.id.article_label_icon)
        articleIcon = findViewById(R.id.article_icon)
        articleItem = findViewById(R.id.article_item)
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): WechatArticleItemView {
            return ViewInflateUtils.inflateView(parent, R.layout.mars__item_wechat_article) as WechatArticleItemView
        }

        fun inflateFromContext(context: Context): WechatArticleItemView {
            return ViewInflateUtils.inflateViewFromContext(context, R.layout.mars__item_wechat_article) as WechatArticleItemView
        }
    }
}
