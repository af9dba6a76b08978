/*
 * Exposes the child text views and task view of a coin-summary panel for a presenter to fill. The
 * companion inflate functions build it from its layout and cast the root to this class;
 * onFinishInflate then binds each child by id. All properties have private setters, so only that
 * binding assigns them, and they stay unset until it runs.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MyCoinInfoView : RelativeLayout, MvpView {
    lateinit var totalChanged: TextView
        /**
         * Read-only to callers; reading any of these before inflation finishes throws
         * UninitializedPropertyAccessException.
         */
        private set

    lateinit var continueDays: TextView
        private set

    lateinit var coinInfo: TextView
        private set

    lateinit var coin: TextView
        private set

    lateinit var coinPastDue: TextView
        private set

    lateinit var task: View
        private set

    lateinit var notification: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        fun inflate(parent: ViewGroup): MyCoinInfoView {
            // The cast needs the layout's root element to be this class.
            return ViewInflateUtils.inflateInParent(parent, R.layout.mars__my_coin_view_info) as MyCoinInfoView
        }

        fun inflate(context: Context): MyCoinInfoView {
            return ViewInflateUtils.inflateWithContext(context, R.layout.mars__my_coin_view_info) as MyCoinInfoView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        totalChanged = findViewById(R.id.total_changed) as TextView
        continueDays = findViewById(R.id.continue_days) as TextView
        coinInfo = findViewById(R.id.coin_info) as TextView
        coin = findViewById(R.id.coin) as TextView
        coinPastDue = findViewById(R.id.coin_past_due) as TextView
        // task is kept as a plain View, unlike the text fields around it.
        task = findViewById(R.id.task) as View
        notification = findViewById(R.id.notification) as TextView
    }

    override fun getView(): View {
        return this
    }
}
