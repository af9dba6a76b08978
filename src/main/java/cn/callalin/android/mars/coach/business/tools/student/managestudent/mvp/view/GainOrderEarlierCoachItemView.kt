/*
 * Represents one earlier-coach row: once the layout inflates this RelativeLayout, onFinishInflate
 * binds the coach-name and time TextViews. A presenter then fills those views through the public
 * fields.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class GainOrderEarlierCoachItemView : RelativeLayout, PresenterView {

    lateinit var tvCoachName: TextView

    lateinit var tvGainOrderTime: TextView

    constructor(context: Context) :super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * PresenterView callers get this same instance, so the presenter binds directly to the row
     * view.
     */
    override fun getView(): View {
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    /**
     * Lookups run after super.onFinishInflate, when the inflated children exist; a missing id
     * makes the non-null cast throw.
     */
    private fun initView() {
        tvCoachName = findViewById<View>(R.id.tv_coach_name) as TextView
        tvGainOrderTime = findViewById<View>(R.id.tv_gain_order_time) as TextView
    }

    companion object {
        fun newInstance(context: Context?): GainOrderEarlierCoachItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__student_gain_order_earlier_coach_item_layout) as GainOrderEarlierCoachItemView
        }

        /**
         * Inflates the same layout as the Context variant; the cast holds only if that layout's
         * root element is this class.
         */
        fun newInstance(parent: ViewGroup?): GainOrderEarlierCoachItemView {
            return ViewInflater.inflateForParent(parent, R.layout.mars__student_gain_order_earlier_coach_item_layout) as GainOrderEarlierCoachItemView
        }
    }
}
