/*
 * A container inflated from coach_wechat_list_article_container_layout that exposes its
 * BogusListView child as articleList once inflation completes. Callers should go through
 * newInstance so the layout's root is this class; the casts there throw otherwise.
 */
package cn.callalin.android.mars.coach.business.home.mvp.view

import cn.callalin.android.mars.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.core.utils.ViewInflater

class WechatArticleContainerView : LinearLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    /**
     * Unset until onFinishInflate runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleList: BogusListView
    private fun initView() {
        // Throws if the layout lacks bogus_moment_list or that id belongs to a view of another
        // type.
        articleList = findViewById<View>(R.id.bogus_moment_list) as BogusListView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): WechatArticleContainerView {
            return ViewInflater.inflate(parent, R.layout.coach_wechat_list_article_container_layout) as WechatArticleContainerView
        }

        fun newInstance(context: Context): WechatArticleContainerView {
            return ViewInflater.create(context, R.layout.coach_wechat_list_article_container_layout) as WechatArticleContainerView
        }
    }

}
