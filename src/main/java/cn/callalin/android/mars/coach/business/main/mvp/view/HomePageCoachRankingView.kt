/*
 * Coach ranking block on the home page, a LinearLayout inflated from
 * mars__home_page_coach_ranking, whose header is a TitleView bound when inflation finishes. A
 * presenter reaches the block through getView, which returns the view itself, and may fetch
 * further children by id through getCachedView.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class HomePageCoachRankingView : LinearLayout, PresenterView {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Bound in onFinishInflate from title_view. The cast throws ClassCastException if that child
     * is not a TitleView.
     */
    lateinit var titleView: TitleView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        this.titleView = findViewById<View>(R.id.title_view) as TitleView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    // Looks a child view up once and remembers it by id.
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        if (view == null) {
            val _v = findViewById<View>(id)
            viewCache!![id] = _v
            return _v
        }

        return view

    }

    fun clearCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * Both factories use the same layout and differ only in whether a parent or a bare context
         * is passed to ViewInflater.
         */
        fun newInstance(parent: ViewGroup): HomePageCoachRankingView = ViewInflater.inflateWithParent(parent, R.layout.mars__home_page_coach_ranking) as HomePageCoachRankingView

        fun newInstance(context: Context): HomePageCoachRankingView = ViewInflater.inflateWithContext(context, R.layout.mars__home_page_coach_ranking) as HomePageCoachRankingView
    }


}
