/*
 * Shows a pay info row with an avatar, a name, the current price, a struck-through original price
 * and discount text. Child views are bound in onFinishInflate, so the public fields are usable
 * only on instances produced by the layout-inflating factory methods.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.coach.R

class PayInfoBuyCoinView : RelativeLayout, PresenterView {
    lateinit var avatar: CallalinCircleImageView
    lateinit var name: TextView
    lateinit var price: TextView
    lateinit var originPrice: TextView
    lateinit var discountInfo: TextView

    /**
     * This runs from onFinishInflate. If the layout lacks any of these ids, the lookup yields null
     * and the cast to a non-null type throws.
     */
    private fun initView() {
        avatar = findViewById<View>(R.id.avatar) as CallalinCircleImageView
        name = findViewById<View>(R.id.name) as TextView
        price = findViewById<View>(R.id.price) as TextView
        originPrice = findViewById<View>(R.id.origin_price) as TextView
        // The flag is set once at bind time, so any price text set on this view later keeps the
        // strike-through.
        val paint = originPrice.paint
        // Adds strike-through to the flags already set on this paint,
        // so the original price shows crossed out.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        discountInfo = findViewById<View>(R.id.discount_info) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The parent is passed so the row gets matching layout params. The cast requires the
         * layout root to be this class.
         */
        fun newInstance(parent: ViewGroup): PayInfoBuyCoinView {
            return ViewInflater.inflate(parent, R.layout.mars__main_pay_info_item) as PayInfoBuyCoinView
        }

        fun newInstance(context: Context): PayInfoBuyCoinView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__main_pay_info_item) as PayInfoBuyCoinView
        }
    }
}
