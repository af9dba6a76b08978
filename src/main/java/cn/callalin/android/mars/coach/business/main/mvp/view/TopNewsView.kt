/*
 * A FrameLayout that serves as its own presenter view. It is created by inflating a fixed layout
 * from either a context or a parent group, and it runs its own setup hook once inflation finishes.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.R

class TopNewsView : FrameLayout, PresenterView {
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initView()
    }

    constructor(context: Context) : super(context)

    /**
     * Layout inflation calls this attribute-set constructor, so the companion factories depend on
     * it; their cast also requires the layout's root element to be this class.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(context: Context): TopNewsView {
            return ViewInflater.inflate(context, R.layout.mars__layout_main_top_news_view) as TopNewsView
        }

        fun newInstance(parent: ViewGroup): TopNewsView {
            return ViewInflater.inflate(parent, R.layout.mars__layout_main_top_news_view) as TopNewsView
        }
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {

    }
}
