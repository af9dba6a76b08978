/*
 * Binds four text children of an inflated layout to read-only properties so a presenter can fill
 * them through the MvpView contract. The companion inflaters cast the layout root to this class.
 * The children are looked up in onFinishInflate, so the properties exist only after XML inflation
 * finishes.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class AskPriceSourceView : RelativeLayout, MvpView {

    /**
     * Only initView assigns these properties. Reading any of the four before onFinishInflate has
     * run throws UninitializedPropertyAccessException.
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
        // findViewById returns null when the id is absent, and the non-null cast then throws. The
        // layout must therefore hold all four ids as TextViews.
        type = findViewById(R.id.type) as TextView
        totalCount = findViewById(R.id.total_count) as TextView
        pickCount = findViewById(R.id.pick_count) as TextView
        action = findViewById(R.id.action) as TextView
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): AskPriceSourceView {
            return ViewInflateUtils.fromParent(parent, R.layout.mars__ask_price_from) as AskPriceSourceView
        }

        fun inflateWithContext(context: Context): AskPriceSourceView {
            return ViewInflateUtils.fromContext(context, R.layout.mars__ask_price_from) as AskPriceSourceView
        }
    }

    override fun getView(): View {
        return this
    }
}
