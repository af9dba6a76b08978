/*
 * Holds the gift header summary, a LinearLayout from f_my_gift_header_summary that combines a
 * GiftHeaderRankView with a GiftRewardView. A factory inflates the layout and casts its root, and
 * onFinishInflate then calls initView. initView stores both children so a presenter can reach them
 * through this view.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.R

class MyGiftHeaderSummaryView : LinearLayout, PresenterView {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this


    /**
     * Both are assigned only in initView, so touching them before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var giftRankView: GiftHeaderRankView
    lateinit var giftRewardVeiw: GiftRewardView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {

        // The ids summary_rank and summary_reward must point to these exact view types, or the
        // cast fails.
        giftRankView = findViewById(R.id.summary_rank) as GiftHeaderRankView
        giftRewardVeiw = findViewById(R.id.summary_reward) as GiftRewardView
    }

    companion object {

        fun newInstance(parent: ViewGroup?): MyGiftHeaderSummaryView {
            return ViewInflater.inflate(parent, R.layout.f_my_gift_header_summary) as MyGiftHeaderSummaryView
        }

        fun newInstance(context: Context?): MyGiftHeaderSummaryView {
            return ViewInflater.inflate(context, R.layout.f_my_gift_header_summary) as MyGiftHeaderSummaryView
        }
    }


}
