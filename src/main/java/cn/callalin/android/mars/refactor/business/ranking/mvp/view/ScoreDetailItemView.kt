/*
 * Binds the views of one score-detail row: a title block with month and monthly-score texts, a
 * divider, and the title, time, detail and total-score texts. The fields are set in
 * onFinishInflate from the XML layout, and the companion inflates that layout and casts its root
 * to this class.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ScoreDetailItemView : LinearLayout, MvpView {

    /**
     * All eight fields are lateinit and set only by initView, so reading any of them before
     * inflation finishes throws.
     */
    lateinit var titleView: LinearLayout
        private set

    lateinit var month: TextView
        private set

    lateinit var monthlyScore: TextView
        private set

    lateinit var title: TextView
        private set

    lateinit var time: TextView
        private set

    lateinit var detail: TextView
        private set

    lateinit var totalScore: TextView
        private set

    lateinit var titleDivider: View
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The cast to View only checks that the lookup found something; a missing id throws here.
        titleDivider = findViewById<View>(R.id.title_divider_view) as View
        titleView = findViewById<View>(R.id.title_view) as LinearLayout

        month = findViewById<View>(R.id.month) as TextView
        monthlyScore = findViewById<View>(R.id.monthly_score) as TextView
        title = findViewById<View>(R.id.title) as TextView
        time = findViewById<View>(R.id.time) as TextView
        detail = findViewById<View>(R.id.detail) as TextView
        totalScore = findViewById<View>(R.id.total_score) as TextView
    }

    companion object {

        fun inflateInParent(parent: ViewGroup): ScoreDetailItemView{
            // Throws ClassCastException if the layout's root is not this class.
            return ViewUtils.inflateInto(parent, R.layout.mars__view_score_detail_item) as ScoreDetailItemView
        }

        fun inflateFromContext(context: Context): ScoreDetailItemView{
            return ViewUtils.inflateFrom(context, R.layout.mars__view_score_detail_item) as ScoreDetailItemView
        }
    }

}
