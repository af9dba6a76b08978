/*
 * Pager item for one gift, with an icon, a name, a count and a price tag. It is inflated from the
 * mars__view_coach_detail_gift_pager_item layout and offered to a presenter as a PresenterView.
 * The four fields are bound only when onFinishInflate runs, so an instance must come from
 * newInstance or XML inflation before any field is read. findCachedViewById and clearViewCache
 * manage an optional id-to-view map for other children.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class GiftRewardItemView : LinearLayout, PresenterView {

    lateinit var ivGiftIcon: ImageView

    lateinit var tvGiftCount: TextView

    lateinit var tvPriceTag: TextView

    lateinit var tvGiftName: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each field depends only on its own id, so the binding order here is free to differ from the
     * order of declaration.
     */
    private fun initView() {
        ivGiftIcon = findViewById<ImageView>(R.id.iv_gift_icon)
        tvPriceTag = findViewById<TextView>(R.id.tv_price_tag)
        tvGiftCount = findViewById<TextView>(R.id.tv_gift_count)
        tvGiftName = findViewById<TextView>(R.id.tv_gift_name)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private var viewCache: HashMap<Int, View?>? = null


    fun findCachedViewById(i: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var targetView: View? = viewCache!![i]
        // Only a non-null result is useful to cache. A null is written too, but it is treated as a
        // miss next time.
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
        fun newInstance(parent: ViewGroup?): GiftRewardItemView {
            return ViewInflater.inflate(parent, R.layout.mars__view_coach_detail_gift_pager_item) as GiftRewardItemView
        }

        /**
         * Both factories inflate the same layout and both accept null. They differ only in whether
         * a parent or a Context is passed to ViewInflater.
         */
        fun newInstance(context: Context?): GiftRewardItemView {
            return ViewInflater.inflate(context, R.layout.mars__view_coach_detail_gift_pager_item) as GiftRewardItemView
        }
    }

    override fun getView(): View {
        return this
    }
}
