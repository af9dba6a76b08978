/*
 * Provides a frame-layout title for the gift page that binds no child properties, since initView
 * is empty. Callers inflate it through the companion factories. They reach any child only through
 * findCachedView, which fills a lazily created id map on first request.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftTitleView : FrameLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {

    }

    override fun getView(): View {
        return this
    }

    /**
     * Stays null until the first findCachedView call, so a view whose children are never looked up
     * allocates no map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and remembers the result
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Call this after children are replaced, so later lookups query the hierarchy again instead of
     * returning stale references.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {

        fun inflateInParent(parent: ViewGroup?): GiftTitleView {
            return InflateUtils.inflateFromParent(parent, R.layout.mars__view_gift_page_gift_title) as GiftTitleView
        }

        fun inflateWithContext(context: Context?): GiftTitleView {
            return InflateUtils.inflateFromContext(context, R.layout.mars__view_gift_page_gift_title) as GiftTitleView
        }
    }
}
