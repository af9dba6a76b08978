/*
 * Header container for the offer list that wraps a FlowLayout taken from the
 * mars__view_offer_list_header layout. The flowLayout property is assigned in onFinishInflate and
 * can be read from outside but not replaced; because it is lateinit, reading it before inflation
 * finishes throws.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.view.FlowLayout
import cn.callalin.android.ui.framework.mvp.BaseView

class OfferHeaderView : LinearLayout, BaseView {

    lateinit var flowLayout: FlowLayout
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        flowLayout = findViewById(R.id.flow_layout) as FlowLayout
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The inflated root is cast to OfferHeaderView, so the layout's root must be this class;
         * inflate takes a parent, while inflateWithContext needs only a Context.
         */
        fun inflate(parent: ViewGroup): OfferHeaderView {
            return ViewUtils.inflate(parent, R.layout.mars__view_offer_list_header) as OfferHeaderView
        }

        fun inflateWithContext(context: Context): OfferHeaderView {
            return ViewUtils.inflate(context, R.layout.mars__view_offer_list_header) as OfferHeaderView
        }
    }
}
