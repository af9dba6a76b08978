/*
 * A FrameLayout row inflated from tools__my_line_item_view that only hands itself to presenters
 * through getView. It keeps no references to its children.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.coach.R

class MyLineItemView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Both factories cast the inflated root, so the root element of the layout must be
         * MyLineItemView.
         */
        fun newInstance(context: Context): MyLineItemView {
            return ViewInflater.inflateFromContext(context, R.layout.tools__my_line_item_view) as MyLineItemView
        }

        fun newInstance(parent: ViewGroup): MyLineItemView {
            return ViewInflater.inflate(parent, R.layout.tools__my_line_item_view) as MyLineItemView
        }
    }
}
