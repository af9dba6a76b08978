/*
 * A row view for the single-choice dialog that shows an item's title, coloured by its selected
 * state, and an optional description. The factory methods inflate the layout, which runs
 * onFinishInflate to look up the two text views, and then bind the model when one is given.
 */
package cn.callalin.android.mars.common.dialog.singlechoosedialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class SingleChooseItemView : LinearLayout, BaseView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Assigned in onFinishInflate; calling bindModel before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var title: TextView
    lateinit private var descView: TextView
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        descView = findViewById(com.zenranix.jiakao.android.kehuo.R.id.desc) as TextView
    }

    /**
     * Selected items use mars__primary_color and others mars__black_333333; the description view
     * is hidden when StringUtils reports the description empty.
     */
    fun bindModel(data: SingleChooseItemModel) {
        if (data.isSelected) {
            title.setTextColor(resources.getColor(R.color.mars__primary_color))
        } else {
            title.setTextColor(resources.getColor(R.color.mars__black_333333))
        }
        title.text = data.title

        if (StringUtils.isEmpty(data.desc)) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.text = data.desc
        }
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * A null model leaves the row unbound, so it shows the layout's default texts.
         */
        fun createFromParent(parent: ViewGroup, data: SingleChooseItemModel?): SingleChooseItemView {
            val chooseItemView = ViewUtils.inflate(parent, R.layout.mars__view_single_choose_item) as SingleChooseItemView
            data?.let { chooseItemView.bindModel(data) }
            return chooseItemView
        }

        fun createFromContext(context: Context, data: SingleChooseItemModel?): SingleChooseItemView {
            val chooseItemView = ViewUtils.inflate(context, R.layout.mars__view_single_choose_item) as SingleChooseItemView
            data?.let { chooseItemView.bindModel(data) }
            return chooseItemView
        }
    }
}
