/*
 * FrameLayout row that is its own PresenterView, created through newInstance and filled by
 * ReduceClassTypeItemPresenter.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.R

class ReduceClassTypeItemView : FrameLayout, PresenterView {
    constructor(context: Context) : super(context)

    /**
     * Inflation from XML uses this two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The cast requires the layout's root element to be this class; otherwise it throws
         * ClassCastException.
         */
        fun newInstance(parent: ViewGroup): ReduceClassTypeItemView {
            return ViewInflater.inflate(parent, R.layout.course_class_type_new_layout_reduce_class_type_rsale_item) as ReduceClassTypeItemView
        }

        fun newInstance(context: Context): ReduceClassTypeItemView {
            return ViewInflater.inflateByContext(context, R.layout.course_class_type_new_layout_reduce_class_type_rsale_item) as ReduceClassTypeItemView
        }
    }
}
