/*
 * Supplies an MVP view backed by an inflated FrameLayout layout, with no child bindings of its
 * own. A presenter gets the inflated root back from getView. Both factory methods inflate the same
 * layout resource and cast its root, so that root must be declared as this class.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class TopNewsView : FrameLayout, MvpView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {

    }

    companion object {
        fun createFromParent(parent: ViewGroup): TopNewsView {
            val v = ViewInflateUtils.inflateFromParent(parent, R.layout.mars__top_new) as TopNewsView
            return v
        }

        /**
         * Inflates the same layout as createFromParent, but from a bare Context instead of a
         * parent container.
         */
        fun createFromContext(context: Context): TopNewsView {
            val v = ViewInflateUtils.inflateFromContext(context, R.layout.mars__top_new) as TopNewsView
            return v
        }
    }

    override fun getView(): View {
        return this
    }

}
