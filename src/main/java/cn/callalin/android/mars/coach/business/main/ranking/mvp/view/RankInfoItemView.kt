/*
 * Row inflated from mars__item_ranking_rank_info that keeps no child references and overrides no
 * inflation hook. Callers get only the root view, through getView.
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

class RankInfoItemView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): RankInfoItemView {
            // The cast requires the layout's root element to be RankInfoItemView; any other root
            // throws ClassCastException.
            return ViewInflater.inflate(parent, R.layout.mars__item_ranking_rank_info) as RankInfoItemView
        }

        fun newInstance(context: Context): RankInfoItemView {
            return ViewInflater.inflate(context, R.layout.mars__item_ranking_rank_info) as RankInfoItemView
        }
    }

}
