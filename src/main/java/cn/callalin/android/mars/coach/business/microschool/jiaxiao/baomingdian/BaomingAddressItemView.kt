/*
 * Row view for one recruit site that serves as both the inflated layout and the presenter's view,
 * since `getView()` returns itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.callalin.android.mars.R
import app.presenter.PresenterView

class BaomingAddressItemView : RelativeLayout, PresenterView {
    constructor(context: Context) : super(context) {}
    /**
     * This two-argument constructor is the one that layout inflation calls.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): BaomingAddressItemView {
            // The cast requires the root of `mars__baoming_item_view` to be this class, otherwise
            // it throws ClassCastException. The fragment uses the context overload below.
            return ViewInflater.inflateForParent(parent, R.layout.mars__baoming_item_view) as BaomingAddressItemView
        }

        fun newInstance(context: Context): BaomingAddressItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__baoming_item_view) as BaomingAddressItemView
        }
    }
}
