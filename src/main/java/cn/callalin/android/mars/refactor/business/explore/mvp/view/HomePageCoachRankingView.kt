/*
 * Linear container that exposes the TitleView inside the mars__home_page_coach_ranking layout. The
 * field is resolved once XML inflation finishes, and the companion helpers inflate that layout and
 * cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class HomePageCoachRankingView : LinearLayout, MvpView {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Only initView assigns this, so it can be read only after onFinishInflate on an inflated
     * instance. Earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TitleView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        titleView = findViewById(R.id.title_view) as TitleView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): HomePageCoachRankingView {
            // This succeeds only if the layout root is this class.
            return InflateUtils.inflate(parent, R.layout.mars__home_page_coach_ranking) as HomePageCoachRankingView
        }

        fun inflateWithContext(context: Context): HomePageCoachRankingView {
            return InflateUtils.newView(context, R.layout.mars__home_page_coach_ranking) as HomePageCoachRankingView
        }
    }
}
