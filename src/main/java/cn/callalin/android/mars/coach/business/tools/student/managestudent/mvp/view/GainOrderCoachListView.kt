/*
 * Shows a list of coaches with a time label and a confirm button. After inflation, the three views
 * are bound by id and the list is given a layout manager, leaving the presenter to supply the
 * adapter and the texts.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class GainOrderCoachListView : LinearLayout, PresenterView {

    /**
     * Set in initView; reading it before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerCoachList: RecyclerView

    lateinit var tvGainOrderTime: TextView

    lateinit var tvConfirmButton: TextView

    constructor(context: Context) : super(context)
    /**
     * Used by the inflater when the layout XML names this class.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        recyclerCoachList = findViewById<View>(R.id.recycler_coach_list) as RecyclerView
        tvGainOrderTime = findViewById<View>(R.id.tv_gain_order_time) as TextView
        tvConfirmButton = findViewById<View>(R.id.tv_confirm_button) as TextView

        // A RecyclerView without a layout manager lays out no items, so setting a vertical
        // LinearLayoutManager here lets any adapter attached later display at once.
        recyclerCoachList.layoutManager = LinearLayoutManager(context)
    }

    companion object {
        fun newInstance(context: Context?): GainOrderCoachListView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__student_gain_order_coach_list_layout) as GainOrderCoachListView
        }

        fun newInstance(parent: ViewGroup?): GainOrderCoachListView {
            return ViewInflater.inflateForParent(parent, R.layout.mars__student_gain_order_coach_list_layout) as GainOrderCoachListView
        }
    }
}
