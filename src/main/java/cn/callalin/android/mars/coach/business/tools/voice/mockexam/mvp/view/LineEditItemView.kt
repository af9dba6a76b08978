/*
 * Wraps the row laid out in mars__line_edit_item and exposes its child views as fields that only
 * this class can assign, for a presenter to fill. The fields are looked up once in
 * onFinishInflate. A row must therefore come from layout inflation, normally through the
 * companion's inflate methods, before any field is read.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class LineEditItemView : RelativeLayout, BaseView {

    /**
     * Assigned only by initView. These are lateinit, so reading one before inflation finishes
     * throws instead of returning null.
     */
    lateinit var index: TextView
        private set
    lateinit var icon: ImageView
        private set
    lateinit var textIcon: TextView
        private set
    lateinit var title: TextView
        private set
    lateinit var del: TextView
        private set
    lateinit var replace: TextView
        private set
    lateinit var correct: TextView
        private set

    override fun getView(): View {
        return this
    }

    /**
     * A view built with these constructors alone has no children. Its fields stay unset unless
     * inflation later calls onFinishInflate.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each cast throws if the id is missing from the layout or names a view of another type.
     */
    private fun initView() {
        index = this.findViewById(R.id.index) as TextView
        icon = this.findViewById(R.id.icon) as ImageView
        textIcon = this.findViewById(R.id.text_icon) as TextView
        title = this.findViewById(R.id.title) as TextView
        del = this.findViewById(R.id.del) as TextView
        replace = this.findViewById(R.id.replace) as TextView
        correct = this.findViewById(R.id.correct) as TextView
    }

    companion object {
        fun inflate(parent: ViewGroup): LineEditItemView {
            // The cast holds only if the layout's root element is a LineEditItemView.
            return ViewUtils.inflate(parent, R.layout.mars__line_edit_item) as LineEditItemView
        }

        fun inflate(context: Context): LineEditItemView {
            return ViewUtils.inflate(context, R.layout.mars__line_edit_item) as LineEditItemView
        }
    }
}
