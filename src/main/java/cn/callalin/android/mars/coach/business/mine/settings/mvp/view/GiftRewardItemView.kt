/*
 * Holds one gift entry in a linear layout: an icon, a price tag, a count and a name, each bound to
 * a property once inflation of its layout finishes. Instances come from the companion factories,
 * whose cast assumes the layout's root is this class. A lazily created map caches other child
 * lookups by id until clearViewCache empties it.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftRewardItemView : LinearLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each lookup must succeed, because a null result fails the non-null cast, so the layout
        // has to define all four ids.
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvPriceTag = findViewById(R.id.tv_price_tag) as TextView
        tvGiftCount = findViewById(R.id.tv_gift_count) as TextView
        tvGiftName = findViewById(R.id.tv_gift_name) as TextView
    }

    lateinit var ivGiftIcon: ImageView
        private set

    lateinit var tvPriceTag: TextView
        private set

    lateinit var tvGiftCount: TextView
        private set

    lateinit var tvGiftName: TextView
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
        // A null stored for an id counts as a miss, so an id with no matching child is searched
        // again on every call rather than answered from the map.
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

        fun inflateInParent(parent: ViewGroup?): GiftRewardItemView {
            return InflateUtils.inflateFromParent(parent, R.layout.mars__item_gift_reward_view) as GiftRewardItemView
        }

        fun inflateWithContext(context: Context?): GiftRewardItemView {
            return InflateUtils.inflateFromContext(context, R.layout.mars__item_gift_reward_view) as GiftRewardItemView
        }
    }
}
