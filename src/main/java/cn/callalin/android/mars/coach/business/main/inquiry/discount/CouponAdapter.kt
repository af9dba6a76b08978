/*
 * Builds coupon rows by pairing a CouponItemView inflated from the parent with a
 * CouponItemPresenter. Each presenter gets the adapter's optional selection callback, which stays
 * null unless a caller passes one.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView

internal class CouponAdapter(
        private var onCouponSelected: ((coupon: CouponModel) -> Unit)? = null) : BaseAdapter2<CouponModel>() {
    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return CouponItemView.newInstance(parent)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return CouponItemPresenter(view as CouponItemView, onCouponSelected)
    }
}
