/*
 * Plain divider view inflated from mars__home_page_divider. It has no children to bind, so
 * initView does nothing, and the view is handed to presenters as it is.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class DividerView : View, PresenterView {

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {}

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
            // This class is a View, not a ViewGroup, so findViewById matches only the divider's
            // own id. Any other id yields null, which is stored and then searched for again on the
            // next call.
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
         * Both factories accept a null argument and pass it on to ViewInflater. The as cast throws
         * ClassCastException if the inflated root is not a DividerView.
         */
        fun newInstance(parent: ViewGroup?): DividerView = ViewInflater.inflateWithParent(parent, R.layout.mars__home_page_divider) as DividerView

        fun newInstance(context: Context?): DividerView = ViewInflater.inflateWithContext(context, R.layout.mars__home_page_divider) as DividerView
    }


}
