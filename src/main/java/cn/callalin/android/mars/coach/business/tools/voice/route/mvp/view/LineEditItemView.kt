/*
 * A row view inflated from tools__line_edit_item_view that exposes its child widgets, including
 * the del, replace and correct controls, as fields for a presenter to fill. Inflation calls
 * onFinishInflate, which looks every child up once. Until then each lateinit field is unset, and
 * reading it throws.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class LineEditItemView : RelativeLayout, PresenterView {

    lateinit var index: TextView
    lateinit var icon: ImageView
    lateinit var textIcon: TextView
    lateinit var title: TextView
    lateinit var del: TextView
    lateinit var replace: TextView
    lateinit var correct: TextView

    /**
     * Building the view with a constructor alone inflates no children and never calls
     * onFinishInflate, so the fields stay unset. Use newInstance instead.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun initView() {
        // Each cast fails if the layout has no view with this id or gives it a widget of another
        // type.
        index = findViewById(R.id.index) as TextView
        icon = findViewById(R.id.icon) as ImageView
        textIcon = findViewById(R.id.textIcon) as TextView
        title = findViewById(R.id.title) as TextView
        del = findViewById(R.id.del) as TextView
        replace = findViewById(R.id.replace) as TextView
        correct = findViewById(R.id.correct) as TextView
    }

    override fun onFinishInflate() {
        // super runs first so that the children already exist when initView looks them up.
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): LineEditItemView {
            // The cast needs the root element of the layout to be LineEditItemView. The overload
            // below inflates through the parent ViewGroup instead of a bare Context.
            return ViewInflater.inflateFromContext(context, R.layout.tools__line_edit_item_view) as LineEditItemView
        }

        fun newInstance(parent: ViewGroup): LineEditItemView {
            return ViewInflater.inflate(parent, R.layout.tools__line_edit_item_view) as LineEditItemView
        }
    }
}
