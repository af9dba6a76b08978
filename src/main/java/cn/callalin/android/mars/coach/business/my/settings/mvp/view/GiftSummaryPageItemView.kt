/*
 * Binds a gift summary page that holds four GiftRewardItemView slots from the f_gift_summary_page
 * layout. A companion factory inflates the layout and casts its root to this class. Android then
 * calls onFinishInflate, and initView looks up and stores the four slots for a presenter to fill.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.R

class GiftSummaryPageItemView : ConstraintLayout, PresenterView {

    /**
     * All four slots are set only in initView, so reading one before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gift1: GiftRewardItemView
    lateinit var gift2: GiftRewardItemView
    lateinit var gift3: GiftRewardItemView
    lateinit var gift4: GiftRewardItemView


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    /**
     * This runs once the layout's children are attached, which is the earliest point at which
     * findViewById can find the slots.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each id must match a GiftRewardItemView in the layout, because a null or a different
        // view type makes the cast throw.
        gift1 = findViewById(R.id.gift1_view) as GiftRewardItemView
        gift2 = findViewById(R.id.gift2_view) as GiftRewardItemView
        gift3 = findViewById(R.id.gift3_view) as GiftRewardItemView
        gift4 = findViewById(R.id.gift4_view) as GiftRewardItemView
    }

    companion object {

        fun newInstance(parent: ViewGroup?): GiftSummaryPageItemView {
            return ViewInflater.inflate(parent, R.layout.f_gift_summary_page) as GiftSummaryPageItemView
        }

        fun newInstance(context: Context?): GiftSummaryPageItemView {
            return ViewInflater.inflate(context, R.layout.f_gift_summary_page) as GiftSummaryPageItemView
        }
    }
}
