/*
 * RelativeLayout row for a single car type, returned as its own PresenterView so CarItemPresenter
 * can look up carName and check inside it.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.callalin.android.mars.R

class CarItemView : RelativeLayout, PresenterView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup): CarItemView {
            // Both factories inflate the same layout, whose root must be CarItemView for the cast
            // to succeed.
            return ViewInflater.inflate(parent, R.layout.f_course_item_car) as CarItemView
        }

        fun newInstance(context: Context): CarItemView {
            return ViewInflater.inflateByContext(context, R.layout.f_course_item_car) as CarItemView
        }
    }
}
