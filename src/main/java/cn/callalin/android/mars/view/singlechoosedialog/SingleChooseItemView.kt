/*
 * Displays one list row with a title and an optional description, inflated from
 * mars__view_single_choose_item, whose root must be this class for the casts in the factory
 * methods to succeed.
 */
package cn.callalin.android.mars.view.singlechoosedialog

import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SingleChooseItemView : LinearLayout, MvpView {

    private lateinit var title: TextView
    private lateinit var desc: TextView

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * The child views are looked up only when inflation finishes, so bindModel works only on
     * instances built by inflating the layout, not on ones made by calling a constructor directly.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById<View>(R.id.title) as TextView
        desc = findViewById<View>(R.id.desc) as TextView
    }

    fun bindModel(model: SingleChooseItemModel) {
        title.text = model.title

        // An empty description hides its view with GONE, so the row shrinks to the title alone.
        if (StringUtils.isEmpty(model.desc)) {
            desc.visibility = View.GONE
        } else {
            desc.visibility = View.VISIBLE
            desc.text = model.desc
        }
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Both factories bind the model only when it is non-null and otherwise leave the layout's
         * own text; createInParent inflates against a parent, while createInContext inflates
         * without one.
         */
        fun createInParent(parent: ViewGroup, model: SingleChooseItemModel?): SingleChooseItemView {
            val view = ViewUtils.inflateWithParent(parent, R.layout.mars__view_single_choose_item) as SingleChooseItemView
            if (model != null) {
                view.bindModel(model)
            }
            return view
        }

        fun createInContext(context: Context, model: SingleChooseItemModel?): SingleChooseItemView {
            val view = ViewUtils.inflateWithContext(context, R.layout.mars__view_single_choose_item) as SingleChooseItemView
            if (model != null) {
                view.bindModel(model)
            }
            return view
        }
    }
}
