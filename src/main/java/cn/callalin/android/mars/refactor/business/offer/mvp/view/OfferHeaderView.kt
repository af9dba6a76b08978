/*
 * Holds the header of the offer list, whose only bound child is a FlowLayout that callers can read
 * but not replace. The child is bound in onFinishInflate, so the view must be built from
 * R.layout.mars__view_offer_list_header via inflateFrom or inflate before flowLayout is read.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.FlowLayout
import cn.callalin.android.ui.framework.mvp.MvpView

class OfferHeaderView : LinearLayout, MvpView {
    override fun getView(): View = this

    /**
     * Assigned only inside this class, and reading it before inflation finishes throws.
     */
    lateinit var flowLayout: FlowLayout
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        flowLayout = findViewById(R.id.flow_layout)
    }

    companion object {
        fun inflateFrom(parent: ViewGroup): OfferHeaderView =
            ViewUtils.inflateWithParent(parent, R.layout.mars__view_offer_list_header) as OfferHeaderView

        fun inflate(context: Context): OfferHeaderView =
            ViewUtils.inflateWithContext(context, R.layout.mars__view_offer_list_header) as OfferHeaderView
    }
}
