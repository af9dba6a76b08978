/*
 * Composite view that pairs a title view with a grid view, both looked up by id in its inflated
 * layout. Instances come from the companion factories, which inflate one layout and cast its root
 * to this class, so that layout's root must be this type. The two lateinit fields are bound in
 * onFinishInflate, and reading them before inflation completes throws.
 */
package cn.callalin.android.mars.coach.business.main.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleView
import cn.callalin.android.mars.coach.common.view.BogusGridView
import cn.callalin.android.mars.R

class BogusGridWithTitleView : LinearLayout, PresenterView {
    lateinit var titleView: TitleView
    lateinit var bogusGridView: BogusGridView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup): BogusGridWithTitleView {
            // The cast throws ClassCastException if the layout root is any other view type.
            return ViewInflater.inflateWithParent(parent, R.layout.mars_business__bogus_grid_with_title_layout) as BogusGridWithTitleView
        }

        fun newInstance(context: Context): BogusGridWithTitleView {
            return ViewInflater.inflateWithContext(context, R.layout.mars_business__bogus_grid_with_title_layout) as BogusGridWithTitleView
        }
    }

    private fun initView() {
        titleView = findViewById<View>(R.id.tv_bogus_grid_with_title_title) as TitleView
        bogusGridView = findViewById<View>(R.id.gv_bogus_grid_with_title) as BogusGridView
    }

    /**
     * Child views exist only once inflation has finished, so the id lookups run here rather than
     * in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
