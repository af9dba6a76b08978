/*
 * Holds one row of a type breakdown as an MvpView: two text children and a ColorfulProgress are
 * looked up once the layout finishes inflating, then exposed read-only to a presenter. Instances
 * should come from the companion inflate functions, since a view built in code never receives
 * onFinishInflate and its fields would stay unset.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.uicore.view.ColorfulProgress
import cn.callalin.android.ui.framework.mvp.MvpView

class AskPriceTypeView : ConstraintLayout, MvpView {

    lateinit var type: TextView
        private set
    lateinit var count: TextView
        private set
    lateinit var progress: ColorfulProgress
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        type = findViewById(R.id.type) as TextView
        count = findViewById(R.id.count) as TextView
        // The cast fails at runtime if the view with the progress id is missing or is not a
        // ColorfulProgress.
        progress = findViewById(R.id.progress) as ColorfulProgress
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): AskPriceTypeView {
            return InflateUtils.inflate(parent, R.layout.mars_ask_price_type) as AskPriceTypeView
        }

        fun inflateWithContext(context: Context): AskPriceTypeView {
            return InflateUtils.inflate(context, R.layout.mars_ask_price_type) as AskPriceTypeView
        }
    }

}
