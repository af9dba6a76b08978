/*
 * Supplies a presenter with the text fields and containers of the home screen's coin summary card,
 * which is inflated from XML with this class as its root. Child views are found once in
 * onFinishInflate and exposed mostly through private setters. As a result, the fields can be used
 * only after inflation has completed.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.R

class MyCoinInfoView : RelativeLayout, PresenterView {

    lateinit var totalChanged:TextView
        private set
    lateinit var continueDays:TextView
        private set
    lateinit var coinInfo:TextView
        private set
    lateinit var coin:TextView
        private set
    lateinit var coinPastDue:TextView
        private set
    lateinit var task:View
        private set
    lateinit var notification:TextView
        private set
    lateinit var coinOverdue:View

    companion object {
        fun newInstance(parent: ViewGroup):MyCoinInfoView{
            // The cast requires the layout's root element to be MyCoinInfoView; otherwise
            // ClassCastException is thrown.
            return ViewInflater.inflate(parent,R.layout.main__home_fragment_coin_info_view) as MyCoinInfoView
        }
        fun newInstance(context: Context):MyCoinInfoView{
            return ViewInflater.inflate(context,R.layout.main__home_fragment_coin_info_view) as MyCoinInfoView
        }
    }

    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    private fun initView(){
        totalChanged = findViewById(R.id.tv_total_changed)as TextView
        continueDays = findViewById(R.id.tv_consecutive_days)as TextView
        coinInfo     = findViewById(R.id.tv_coin_info) as TextView
        coin         = findViewById(R.id.tv_coin)as TextView
        coinPastDue  = findViewById(R.id.tv_coin_past_due)as TextView
        // task and coinOverdue are bound as plain View, so any element type is accepted for these
        // two ids, while the other ids must be TextView.
        task         = findViewById(R.id.ll_task) as View
        notification = findViewById(R.id.tv_notification)as TextView
        coinOverdue  = findViewById(R.id.ll_coin_past_due) as View
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens here because the children exist only once inflation finishes; a view
        // made by a constructor alone never binds, and its fields stay uninitialized.
        initView()
    }
}
