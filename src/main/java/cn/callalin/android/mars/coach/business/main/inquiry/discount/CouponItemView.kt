/*
 * Row view for one coupon: a RelativeLayout that serves as its own PresenterView. Both factories
 * inflate the same item layout, one from a parent and one from a context, and cast the result.
 * That layout's root must therefore be this class.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater

class CouponItemView : RelativeLayout, PresenterView {
    override fun getView(): View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(parent: ViewGroup): CouponItemView {
            return ViewInflater.fromParent(parent, R.layout.mars__item_my_coupon) as CouponItemView
        }
        fun newInstance(context: Context): CouponItemView {
            return ViewInflater.fromContext(context, R.layout.mars__item_my_coupon) as CouponItemView
        }
    }
}
