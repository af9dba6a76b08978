/*
 * Exposes two text children and a ColorfulProgress from its layout as read-only properties for a
 * presenter to set through MvpView. Both companion inflaters cast the layout root to this class,
 * so the root must be this type. The children are resolved once XML inflation completes.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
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
        // The progress id must resolve to a ColorfulProgress. A missing id gives null, and the
        // non-null cast then throws during inflation.
        progress = findViewById(R.id.progress) as ColorfulProgress
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): AskPriceTypeView {
            return ViewInflateUtils.fromParent(parent, R.layout.mars_ask_price_type) as AskPriceTypeView
        }

        fun inflateWithContext(context: Context): AskPriceTypeView {
            return ViewInflateUtils.fromContext(context, R.layout.mars_ask_price_type) as AskPriceTypeView
        }
    }

    /**
     * The view is its own MvpView view, so presenters bind straight to this instance.
     */
    override fun getView(): View {
        return this
    }
}
