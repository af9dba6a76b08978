/*
 * Plain divider view for the MVP framework. It holds no child views, and its companion helpers
 * inflate the mars__divider layout and cast the root to this class.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class DividerView : View, MvpView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    protected override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * There is nothing to look up, since a bare View has no children.
     */
    private fun initView() {}
    /**
     * The framework gets this instance itself as its view.
     */
    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): DividerView {
            return InflateUtils.inflate(parent, R.layout.mars__divider) as DividerView
        }

        fun inflateWithContext(context: Context): DividerView {
            return InflateUtils.newView(context, R.layout.mars__divider) as DividerView
        }
    }
}
