/*
 * Holds a row that shows an avatar, a name, a current price, a struck-through original price and
 * discount text, and exposes each child through a getter so other code can fill it in. The layout
 * is inflated through the companion helpers, after which onFinishInflate binds the child fields.
 * The getters rely on that binding having already run. A separate lazy id-to-view cache gives
 * lookups by resource id and can be emptied with clearCache.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView
import java.util.HashMap

class PayInfoBuyCoinView : RelativeLayout, BaseView {
    private lateinit var avatar: CallalinCircleImageView // 头像
    private lateinit var name: TextView // 名字
    private lateinit var price: TextView // 新价格
    private lateinit var originPrice: TextView // 老价格
    private lateinit var discountInfo: TextView // 优惠信息

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        name = findViewById(R.id.name) as TextView
        price = findViewById(R.id.price) as TextView
        originPrice = findViewById(R.id.origin_price) as TextView
        // OR keeps the paint's existing flags and adds the strike-through, so the old price is
        // drawn crossed out.
        originPrice.paint.flags = originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        discountInfo = findViewById(R.id.discount_info) as TextView
    }

    companion object {
        /**
         * The cast holds only if the root element of this layout is a PayInfoBuyCoinView.
         */
        fun inflateFromParent(parent: ViewGroup): PayInfoBuyCoinView = ViewUtils.inflate(parent, R.layout.mars__pay_info_buy_coin) as PayInfoBuyCoinView

        fun inflateFromContext(context: Context): PayInfoBuyCoinView = ViewUtils.inflate(context, R.layout.mars__pay_info_buy_coin) as PayInfoBuyCoinView
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(resId: Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!![resId]
        // A null lookup result is stored too, but it still counts as a miss, so an absent id is
        // searched again on every call.
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }

    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }


    fun getAvatar(): CallalinCircleImageView {
        return avatar
    }

    fun getName(): TextView {
        return name
    }

    fun getPrice(): TextView {
        return price
    }

    fun getOriginPrice(): TextView {
        return originPrice
    }

    fun getDiscountInfo(): TextView {
        return discountInfo
    }
}
