/*
 * Wraps a looping pager container, the pager inside it and a circle page indicator. All three are
 * bound after the container layout is inflated, so a presenter can attach adapters and link the
 * indicator to the pager. Construction goes through the companion factories, which cast the
 * inflated root to this class. An optional id-to-view map, built on first use, serves repeated
 * lookups of other children.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.core.widget.CommonViewPager
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.android.ui.framework.widget.loop.LoopPagerContainer
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator

class GiftRewardView : LinearLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        loopPager = findViewById(R.id.loop_pager) as LoopPagerContainer
        viewPager = findViewById(R.id.view_pager) as CommonViewPager
        pagerIndicator = findViewById(R.id.pager_indicator) as CirclePageIndicator
    }

    lateinit var loopPager: LoopPagerContainer
        private set

    lateinit var viewPager: CommonViewPager
        private set

    lateinit var pagerIndicator: CirclePageIndicator
        private set

    /**
     * Returns this view itself, so the presenter side works with the same object that holds the
     * pager properties.
     */
    override fun getView(): View {
        return this
    }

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

    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {

        /**
         * Unlike the sibling item views, both factories here take non-null arguments, so Kotlin
         * rejects a null parent or context before the inflate helper runs.
         */
        fun inflateInParent(parent: ViewGroup): GiftRewardView {
            return InflateUtils.inflateFromParent(parent, R.layout.mars__view_gift_reward_container) as GiftRewardView
        }

        fun inflateWithContext(context: Context): GiftRewardView {
            return InflateUtils.inflateFromContext(context, R.layout.mars__view_gift_reward_container) as GiftRewardView
        }
    }
}
