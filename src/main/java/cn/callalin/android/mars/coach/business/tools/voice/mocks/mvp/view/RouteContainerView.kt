/*
 * Inflates a fixed layout and wraps it as a presenter view with a title, a linear content area and
 * a scroll view. Child references are bound in onFinishInflate, so they exist only when the view
 * is built by inflating its layout, as newInstance does. A view made through a constructor alone
 * never gets them bound, and reading those fields then throws.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

/**
 * 导航路线列表容器
 */
class RouteContainerView : LinearLayout, PresenterView {

    lateinit var titleView: TextView
    lateinit var contentList: LinearLayout
    lateinit var scrollView: ScrollView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        titleView = this.findViewById(R.id.voice_nav_route_title)
        contentList = findViewById(R.id.voice_nav_route_scroll_view_content)
        scrollView = findViewById(R.id.voice_nav_route_scroll_view)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Called after super so the inflated children already exist when findViewById runs.
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): RouteContainerView {
            // The cast requires the layout's root to be this class; any other root throws
            // ClassCastException.
            return ViewInflater.inflateFromContext(context, R.layout.view_voice_container_route) as RouteContainerView
        }

        fun newInstance(parent: ViewGroup): RouteContainerView {
            // Same layout and cast rule as above, with the parent handed to the inflater instead
            // of a bare context.
            return ViewInflater.inflateFromParent(parent, R.layout.view_voice_container_route) as RouteContainerView
        }
    }
}
