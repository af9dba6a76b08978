/*
 * Binds the gift header, which holds a rank child and a reward child, and exposes both to a
 * presenter through BaseView. Both companion factories inflate the container layout and cast its
 * root to this class, so that root element must be this view. Inflation then calls
 * onFinishInflate, which looks up the two children, so the fields can be read only after inflation
 * ends.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 我的礼物 —— 总结信息（头部）。
 */
class MyGiftHeaderSummaryView: LinearLayout, BaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var giftRankView: GiftHeaderRankView
        private set

    lateinit var giftRewardVeiw: GiftRewardView
        private set

    /**
     * Runs once the XML children exist. A view built in code from the plain constructors never
     * reaches this point, and reading giftRankView or giftRewardVeiw then throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        giftRankView = findViewById(R.id.gift_rank_view) as GiftHeaderRankView
        giftRewardVeiw = findViewById(R.id.reward_gift_view) as GiftRewardView
    }

    override fun getView(): View = this

    companion object {

        fun inflateFromParent(parent: ViewGroup?): MyGiftHeaderSummaryView {
            return ViewUtils.inflate(parent, R.layout.mars__view_my_gift_header_summary_container) as MyGiftHeaderSummaryView
        }

        fun inflateFromContext(context: Context?): MyGiftHeaderSummaryView {
            return ViewUtils.inflate(context, R.layout.mars__view_my_gift_header_summary_container) as MyGiftHeaderSummaryView
        }
    }
}
