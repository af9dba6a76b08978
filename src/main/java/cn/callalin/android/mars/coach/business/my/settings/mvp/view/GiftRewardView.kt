/*
 * Container for a gift pager. After inflation, initView binds the layout's LoopPagerContainer,
 * CommonViewPager and CirclePageIndicator so that a presenter can work with them. Instances are
 * created through newInstance, which inflates a fixed layout and casts the root to this class, and
 * getView returns the view itself. An id-keyed cache serves repeated lookups of other children.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.R
import cn.callalin.android.core.widget.CommonViewPager
import cn.callalin.android.ui.framework.widget.loop.LoopPagerContainer
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator

class GiftRewardView : LinearLayout, PresenterView {
    lateinit var loopPager: LoopPagerContainer

    lateinit var viewPager: CommonViewPager

    lateinit var pagerIndicator: CirclePageIndicator

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        loopPager = findViewById<LoopPagerContainer>(R.id.loop_pager)
        viewPager = findViewById<CommonViewPager>(R.id.viewPager)
        pagerIndicator = findViewById<CirclePageIndicator>(R.id.pager_indicator)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private var viewCache: HashMap<Int, View?>? = null


    /**
     * The cache is built lazily on the first call. Each later call for the same id returns the
     * stored view without walking the hierarchy.
     */
    fun findCachedViewById(i: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var targetView: View? = viewCache!![i]
        // A null from the map is treated as not yet looked up, so ids missing from the layout cost
        // a fresh search every time.
        if (null == targetView) {
            targetView = findViewById(i)
            viewCache!![i] = targetView
        }
        return targetView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {
        /**
         * These factories take non-null arguments, so a null parent or Context is rejected at
         * compile time.
         */
        fun newInstance(parent: ViewGroup): GiftRewardView {
            return ViewInflater.inflate(parent, R.layout.mars__view_coach_detail_gift) as GiftRewardView
        }

        fun newInstance(context: Context): GiftRewardView {
            return ViewInflater.inflate(context, R.layout.mars__view_coach_detail_gift) as GiftRewardView
        }
    }

    override fun getView(): View {
        return this
    }
}
