/*
 * Row view built from mars__line_edit_item that exposes six child widgets to a presenter through
 * MvpView. Inflation from XML runs the two-argument constructor and then onFinishInflate, which
 * binds the children. The widget properties are therefore readable only once inflation has
 * finished, and both companion factories return an instance in that state.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class LineEditItemView : RelativeLayout, MvpView {
    /**
     * Each widget can be read from outside but is assigned only in initView. Reading any of them
     * before onFinishInflate throws UninitializedPropertyAccessException.
     */
    lateinit var index: TextView
        private set
    lateinit var icon: ImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var del: TextView
        private set
    lateinit var replace: TextView
        private set
    lateinit var correct: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Every lookup is cast to its expected type. A missing id, or a different widget class
        // under that id, throws here during inflation.
        index = findViewById(R.id.index) as TextView
        icon = findViewById(R.id.icon) as ImageView
        title = findViewById(R.id.title) as TextView
        del = findViewById(R.id.del) as TextView
        replace = findViewById(R.id.replace) as TextView
        correct = findViewById(R.id.correct) as TextView
    }

    override fun getView(): View = this

    companion object {
        /**
         * The result is cast, so the root element of mars__line_edit_item must be a
         * LineEditItemView or this call throws.
         */
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.mars__line_edit_item) as LineEditItemView
        fun inflateFromContext(context: Context) = ViewUtils.inflateWithContext(context, R.layout.mars__line_edit_item) as LineEditItemView
    }
}
