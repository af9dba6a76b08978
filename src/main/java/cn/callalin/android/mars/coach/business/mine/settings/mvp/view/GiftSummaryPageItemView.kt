/*
 * Lays out one page of the gift summary as a constraint layout holding four gift reward item
 * views, exposed as gift1 through gift4 after inflation. Each child item is bound in its own
 * onFinishInflate, which the inflater runs before this parent's. The four items therefore already
 * have their icon and text properties set when initView reads them. The companion factories and
 * the id cache work as in the other gift views.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftSummaryPageItemView : ConstraintLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each of the four ids must resolve to a GiftRewardItemView, because another view type or
        // a missing id makes the cast throw.
        gift1 = findViewById(R.id.gift_1) as GiftRewardItemView
        gift2 = findViewById(R.id.gift_2) as GiftRewardItemView
        gift3 = findViewById(R.id.gift_3) as GiftRewardItemView
        gift4 = findViewById(R.id.gift_4) as GiftRewardItemView
    }

    lateinit var gift1: GiftRewardItemView
        private set

    lateinit var gift2: GiftRewardItemView
        private set

    lateinit var gift3: GiftRewardItemView
        private set

    lateinit var gift4: GiftRewardItemView
        private set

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

    /**
     * Only drops cached references, and the four gift properties stay bound.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {

        fun inflateInParent(parent: ViewGroup?): GiftSummaryPageItemView {
            return InflateUtils.inflateFromParent(parent, R.layout.mars__item_gift_summary_page_view) as GiftSummaryPageItemView
        }

        fun inflateWithContext(context: Context?): GiftSummaryPageItemView {
            return InflateUtils.inflateFromContext(context, R.layout.mars__item_gift_summary_page_view) as GiftSummaryPageItemView
        }
    }
}
