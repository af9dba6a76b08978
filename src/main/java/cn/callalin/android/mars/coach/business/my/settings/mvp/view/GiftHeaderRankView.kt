/*
 * Header view holding three circular avatars and a gift_rank child, exposed to a presenter as a
 * PresenterView. newInstance inflates a fixed layout and casts the root to this class.
 * onFinishInflate then binds the four fields, so they can be used only after inflation completes.
 * findCachedViewById gives a memoized lookup for any other child id.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.image.view.CallalinCircleImageView

class GiftHeaderRankView : LinearLayout, PresenterView {

    lateinit var rank1Avatar: CallalinCircleImageView

    lateinit var rank2Avatar: CallalinCircleImageView

    lateinit var rank3Avatar: CallalinCircleImageView

    lateinit var giftRank: View

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        giftRank = findViewById<View>(R.id.gift_rank)
        rank1Avatar = findViewById<CallalinCircleImageView>(R.id.rank1_avatar)
        rank2Avatar = findViewById<CallalinCircleImageView>(R.id.rank2_avatar)
        rank3Avatar = findViewById<CallalinCircleImageView>(R.id.rank3_avatar)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private var viewCache: HashMap<Int, View?>? = null


    fun findCachedViewById(i: Int): View? {
        // The map is created on the first lookup, so a view that never uses the cache allocates
        // nothing.
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var targetView: View? = viewCache!![i]
        // A missing key and a stored null look the same here, so an id that is not in the layout
        // is looked up again on each call rather than being remembered.
        if (null == targetView) {
            targetView = findViewById(i)
            viewCache!![i] = targetView
        }
        return targetView
    }

    /**
     * The map stays allocated. Only its entries are dropped, so later lookups search the tree
     * again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {
        fun newInstance(parent: ViewGroup?): GiftHeaderRankView {
            return ViewInflater.inflate(parent, R.layout.mars__view_gift_header_rank) as GiftHeaderRankView
        }

        fun newInstance(context: Context?): GiftHeaderRankView {
            return ViewInflater.inflate(context, R.layout.mars__view_gift_header_rank) as GiftHeaderRankView
        }
    }

    override fun getView(): View {
        return this
    }
}
