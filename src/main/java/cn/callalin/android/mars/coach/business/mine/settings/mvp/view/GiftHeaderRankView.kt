/*
 * A header LinearLayout for the gift ranking: after XML inflation it binds a plain gift_rank view
 * and three circular avatar views, one for each of ranks 1 to 3. The fields are lateinit with
 * private setters, so callers read them only after onFinishInflate, and any id missing from the
 * layout fails there. The companion helpers inflate mars__view_gift_head_rank and cast its root to
 * this class.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class GiftHeaderRankView : LinearLayout, MvpView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Typed as plain View, so callers get no text or image API from it without casting.
     */
    lateinit var giftRank: View
        private set
    lateinit var rank1Avatar: CallalinCircleImageView
        private set
    lateinit var rank2Avatar: CallalinCircleImageView
        private set
    lateinit var rank3Avatar: CallalinCircleImageView
        private set

    /**
     * All three avatar ids must exist and be CallalinCircleImageView in the layout, or the casts
     * throw during inflation.
     */
    private fun initView() {
        giftRank = findViewById(R.id.gift_rank) as View
        rank1Avatar = findViewById(R.id.rank_1_avatar) as CallalinCircleImageView
        rank2Avatar = findViewById(R.id.rank_2_avatar) as CallalinCircleImageView
        rank3Avatar = findViewById(R.id.rank_3_avatar) as CallalinCircleImageView
    }

    /**
     * The MVP framework receives this LinearLayout itself as the root view.
     */
    override fun getView(): View = this

    private var viewCache: MutableMap<Int, View>? = null

    // Looks up a child view by id, caching the result.
    fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: (hashMapOf<Int, View>().also { viewCache = it })
        // The first lookup of an id calls findViewById; later lookups return the stored view even
        // if the layout has changed since.
        return cache[resId] ?: findViewById<View>(resId).also { cache[resId] = it }
    }

    fun clearViewCache() {
        // Empties the map so that the next lookups search the layout again.
        viewCache?.clear()
    }

    companion object {
        fun inflate(parent: ViewGroup?): GiftHeaderRankView {
            // A nullable parent is passed straight to InflateUtils; the cast fails if the layout
            // root is another class.
            return InflateUtils.inflate(parent, R.layout.mars__view_gift_head_rank) as GiftHeaderRankView
        }

        fun inflateFromContext(context: Context?): GiftHeaderRankView {
            return InflateUtils.inflate(context, R.layout.mars__view_gift_head_rank) as GiftHeaderRankView
        }
    }
}
