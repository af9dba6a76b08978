/*
 * Wraps an inflated row layout as an MvpView and exposes its four text children so a presenter can
 * fill them without looking them up itself. The companion functions inflate the layout,
 * onFinishInflate then binds the children once, and getView hands this same view to the MVP
 * framework, so the fields can only be read after inflation has finished.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class AskPriceSourceView : RelativeLayout, MvpView {

    /**
     * Each field is set only in initView and is read-only outside this class; reading one before
     * onFinishInflate runs throws, because it is lateinit.
     */
    lateinit var type: TextView
        private set
    lateinit var totalCount: TextView
        private set
    lateinit var pickCount: TextView
        private set
    lateinit var action: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        type = findViewById(R.id.type) as TextView
        totalCount = findViewById(R.id.total_count) as TextView
        pickCount = findViewById(R.id.pick_count) as TextView
        action = findViewById(R.id.action) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): AskPriceSourceView {
            return InflateUtils.inflate(parent, R.layout.mars__ask_price_from) as AskPriceSourceView
        }

        fun inflateWithContext(context: Context): AskPriceSourceView {
            return InflateUtils.inflate(context, R.layout.mars__ask_price_from) as AskPriceSourceView
        }
    }

}
