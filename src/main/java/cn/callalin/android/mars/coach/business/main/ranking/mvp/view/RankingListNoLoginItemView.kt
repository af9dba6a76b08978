/*
 * Row inflated from mars__item_ranking_list_no_login that keeps no child references.
 * onFinishInflate calls the private initView after the super call, and getView returns the row
 * itself for the presenter layer.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class RankingListNoLoginItemView : LinearLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
    }


    override fun getView(): View = this

    companion object {
        /**
         * Both factories accept nullable arguments and pass them to ViewInflater unchecked, so
         * handling of null is left to ViewInflater. The result is cast to this class, which
         * requires the layout root to be RankingListNoLoginItemView.
         */
        fun newInstance(parent: ViewGroup?): RankingListNoLoginItemView {
            return ViewInflater.inflate(parent, R.layout.mars__item_ranking_list_no_login) as RankingListNoLoginItemView
        }

        fun newInstance(context: Context?): RankingListNoLoginItemView {
            return ViewInflater.inflate(context, R.layout.mars__item_ranking_list_no_login) as RankingListNoLoginItemView
        }
    }
}
