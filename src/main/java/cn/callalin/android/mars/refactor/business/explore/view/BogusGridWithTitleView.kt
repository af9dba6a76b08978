/*
 * Wraps a vertical layout holding a TitleView and a BogusGridView so callers can reach both
 * children directly. The two fields are filled once inflation from XML finishes, and the companion
 * builds instances from the layout resource.
 */
package cn.callalin.android.mars.refactor.business.explore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TitleView
import cn.callalin.android.mars.refactor.common.view.BogusGridView
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * Both fields are lateinit and set only in onFinishInflate, so reading them before inflation
 * finishes throws UninitializedPropertyAccessException.
 */
class BogusGridWithTitleView : LinearLayout, MvpView {
    lateinit var titleView: TitleView
        private set
    lateinit var bogusGridView: BogusGridView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Children exist only after inflation completes, so the lookups wait until here rather than
     * running in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        titleView = findViewById<View>(R.id.maint_title) as TitleView
        bogusGridView = findViewById<View>(R.id.bogus_grid_view) as BogusGridView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Both factories inflate the same layout, whose root must be this class; any other root
         * makes the cast throw ClassCastException.
         */
        fun inflateInto(parent: ViewGroup): BogusGridWithTitleView {
            return ViewUtils.inflate(parent, R.layout.mars__bogus_grid_with_title) as BogusGridWithTitleView
        }

        fun inflate(context: Context): BogusGridWithTitleView {
            return ViewUtils.inflate(context, R.layout.mars__bogus_grid_with_title) as BogusGridWithTitleView
        }
    }
}
