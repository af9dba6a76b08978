/*
 * Reuses the gift ranking row under another layout: the inherited onFinishInflate still runs the
 * parent's binding, so that layout must supply the same eight ids. The builders cast the inflated
 * root to this subclass and return it typed as the parent.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import java.util.HashMap
import cn.callalin.android.mars.R

class MyGiftRankingItemView : GiftRankingItemView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Same lookup as the parent's, but against this class's own map, because the parent's map is
     * private to it.
     */
    override fun findCachedViewById(id: Int): View? {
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

    override fun clearCachedViews() {
        viewCache?.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup?): GiftRankingItemView =
            ViewInflater.inflate(parent, R.layout.item_my_gift_ranking) as MyGiftRankingItemView

        @JvmStatic
        fun newInstance(context: Context?): GiftRankingItemView =
            ViewInflater.inflate(context, R.layout.item_my_gift_ranking) as MyGiftRankingItemView
    }

    private var viewCache: HashMap<Int, View?>? = null
}
