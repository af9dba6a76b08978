/*
 * One row of an article list, inflated from coach_wechat_list_article_item_layout and returned as
 * its own view for presenters. After inflation it looks up its title, author and creation-time
 * text views, two image views and the item's RelativeLayout, and keeps them in public lateinit
 * fields for a presenter to fill. The factories either inflate against a parent or create from a
 * context, then cast the result to this class.
 */
package cn.callalin.android.mars.coach.business.home.mvp.view

import cn.callalin.android.mars.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.core.utils.ViewInflater

class WechatArticleItemView : LinearLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * All six fields stay unset until onFinishInflate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleTitle: TextView
    lateinit var articleAuthor: TextView
    lateinit var articleCreateTime: TextView
    lateinit var articleLabelIcon: CallalinImageView
    lateinit var articleIcon: CallalinImageView
    lateinit var articleItem: RelativeLayout

    /**
     * Each cast throws if its id is missing from the layout or belongs to a view of another type.
     */
    private fun initView() {
        articleTitle = findViewById<View>(R.id.wechat_article_title) as TextView
        articleAuthor = findViewById<View>(R.id.wechat_article_author) as TextView
        articleCreateTime = findViewById<View>(R.id.wechat_article_create_time) as TextView
        articleLabelIcon = findViewById<View>(R.id.wechat_article_label_icon) as CallalinImageView
        articleIcon = findViewById<View>(R.id.wechat_article_icon) as CallalinImageView
        articleItem = findViewById<View>(R.id.wechat_article_item) as RelativeLayout
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): WechatArticleItemView {
            return ViewInflater.inflate(parent, R.layout.coach_wechat_list_article_item_layout) as WechatArticleItemView
        }

        fun newInstance(context: Context): WechatArticleItemView {
            return ViewInflater.create(context, R.layout.coach_wechat_list_article_item_layout) as WechatArticleItemView
        }
    }

}
