/*
 * A row view for the score detail list that a presenter fills in through its public child-view
 * fields. The companion factories inflate a layout resource and cast its root to this class, so
 * that layout's root must be this view type. Once inflation finishes, onFinishInflate looks up
 * each child by id and stores it in a lateinit field, so reading a field before inflation
 * completes throws.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

public class ScoreDetailItemView : LinearLayout, PresenterView {
    constructor(context : Context) : super(context) { }
    constructor(context : Context, attrs : AttributeSet) : super(context, attrs) { }
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children can be found only after inflation, so lookups wait until here. A view built
        // directly with a constructor never reaches this, and its fields stay unset.
        initView()
    }

    private fun initView() {
        titleDivider = findViewById(R.id.titleDivider) as View
        titleView = findViewById(R.id.titleView) as LinearLayout
        month = findViewById(R.id.month) as TextView
        monthlyScore = findViewById(R.id.monthlyScore) as TextView
        title = findViewById(R.id.title) as TextView
        time = findViewById(R.id.time) as TextView
        detail = findViewById(R.id.detail) as TextView
        totalScore = findViewById(R.id.totalScore) as TextView
    }

    override fun getView(): View  = this
    lateinit var titleDivider : View
    lateinit var titleView : LinearLayout
    lateinit var month : TextView
    lateinit var monthlyScore : TextView
    lateinit var title : TextView
    lateinit var time : TextView
    lateinit var detail : TextView
    lateinit var totalScore : TextView

    companion object {
        fun newInstance(context: Context): ScoreDetailItemView = ViewInflater.inflate(context, R.layout.mcjx__scoredetaillist_item_view) as ScoreDetailItemView
        fun newInstance(parent: ViewGroup): ScoreDetailItemView = ViewInflater.inflate(parent, R.layout.mcjx__scoredetaillist_item_view) as ScoreDetailItemView
    }
}
