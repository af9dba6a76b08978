/*
 * Shows an avatar, a name, the current price, a struck-through original price and discount text
 * for a coin purchase. The five child views are bound once XML inflation finishes and exposed
 * read-only so a presenter can fill them. The companion object inflates the layout either into a
 * parent or from a context, then casts the root to this class.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class PayInfoBuyCoinView : RelativeLayout, MvpView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var avatar: CallalinCircleImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var price: TextView
        private set
    lateinit var originPrice: TextView
        private set
    lateinit var discountInfo: TextView
        private set

    /**
     * Binding runs after inflation because the children do not exist earlier. If the view is built
     * in code without this layout, the fields stay unset and throw when read.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast fails if the id is absent or belongs to a view of another type.
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        name = findViewById(R.id.name) as TextView
        price = findViewById(R.id.price) as TextView
        originPrice = findViewById(R.id.origin_price) as TextView
        // Strike-through is added to the existing paint flags, so any other flags
        // the paint held, such as anti-aliasing, are kept.
        originPrice.paint.flags = originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        discountInfo = findViewById(R.id.discount_info) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PayInfoBuyCoinView {
            return LayoutInflateUtils.inflateInParent(parent, R.layout.mars__pay_info_buy_coin) as PayInfoBuyCoinView
        }

        fun create(context: Context): PayInfoBuyCoinView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__pay_info_buy_coin) as PayInfoBuyCoinView
        }
    }
}
