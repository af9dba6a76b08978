/*
 * Renders one row of the single-choice dialog from a SingleChooseItemModel: a title, coloured by
 * selection, and an optional description. The row is built from a layout whose root is this class,
 * and onFinishInflate caches the title and desc children once inflation ends. bindModel then fills
 * them. The two inflate factories differ only in inflating through a parent or a context, and both
 * return an unbound row when the model is null.
 */
package cn.callalin.android.mars.common.dialog.singlechoice

import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView

/**
 * 可用来 [PresenterView] presenter 来填充的View
 */
class SingleChooseItemView : LinearLayout, PresenterView {

    private lateinit var title: TextView
    private lateinit var desc: TextView

    override fun getView(): View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Expects TextViews with the ids title and desc in the inflated layout. A row made with a
     * constructor alone has no such children, and bindModel would then fail.
     */
    private fun initView() {
        title = findViewById<View>(R.id.title) as TextView
        desc = findViewById<View>(R.id.desc) as TextView
    }

    /**
     * A selected item gets the base title colour and any other item gets black. The description
     * row is hidden when StringUtils judges desc empty, so no blank line is left.
     */
    fun bindModel(model: SingleChooseItemModel) {

        if (model.isSelected) {
            title.setTextColor(resources.getColor(R.color.title_base_color))
        } else {
            title.setTextColor(resources.getColor(R.color.mars__color_black))
        }

        title.text = model.title
        if (StringUtils.isEmpty(model.desc)) {
            desc.visibility = View.GONE
        } else {
            desc.visibility = View.VISIBLE
            desc.text = model.desc
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {

        fun inflate(parent: ViewGroup, model: SingleChooseItemModel?): SingleChooseItemView {
            // The cast requires the layout's root element to be this class.
            val view = ViewInflater.inflateFromParent(parent, R.layout.mars__single_choice_dialog_item_view) as SingleChooseItemView
            if (model == null) {
                return view
            }
            view.bindModel(model)
            return view
        }

        fun inflate(context: Context, model: SingleChooseItemModel?): SingleChooseItemView {
            val view = ViewInflater.inflateFromContext(context, R.layout.mars__single_choice_dialog_item_view) as SingleChooseItemView
            if (model == null) {
                return view
            }
            view.bindModel(model)
            return view
        }
    }

}
