/*
 * Container view inflated from its own layout and handed out as an MvpView, with companion
 * factories for inflating into a parent or from a bare context. It keeps no child references, and
 * any content comes from the layout alone.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectedFrameView : FrameLayout, MvpView {


    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Left empty, so the view holds no references to its children.
     */
    private fun initView() {

    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): SelectedFrameView {
            // Casting requires this class to be the layout's root element.
            return ViewUtils.inflate(parent, R.layout.mars__view_selected_frame) as SelectedFrameView
        }

        fun create(context: Context): SelectedFrameView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_selected_frame) as SelectedFrameView
        }
    }
}
