/*
 * A container view whose layout holds the BogusListView of articles. The list is looked up in
 * onFinishInflate and exposed read-only. The companion helpers inflate the layout and cast its
 * root, which works only if the root is this class.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.BogusListView
import cn.callalin.android.ui.framework.mvp.MvpView

class WechatArticleContainerView : LinearLayout, MvpView {

    /**
     * Reading this before inflation finishes throws UninitializedPropertyAccessException, because
     * it is lateinit.
     */
    lateinit var articleList: BogusListView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        articleList = findViewById(R.id.article_list)
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): WechatArticleContainerView {
            return ViewInflateUtils.inflateView(parent, R.layout.mars__view_wechat_article_container_view) as WechatArticleContainerView
        }

        fun inflateFromContext(context: Context): WechatArticleContainerView {
            return ViewInflateUtils.inflateViewFromContext(context, R.layout.mars__view_wechat_article_container_view) as WechatArticleContainerView
        }
    }
}
