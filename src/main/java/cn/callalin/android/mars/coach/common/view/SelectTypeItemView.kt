/*
 * Wraps an inflated row layout holding a title, a content text, an index icon and a divider, and
 * hands those child views out for a presenter to fill. Both newInstance helpers inflate the
 * layout, whose root must be this class for the cast to succeed. Inflation then triggers
 * onFinishInflate, which looks the children up once and caches them.
 */
package cn.callalin.android.mars.coach.common.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView

class SelectTypeItemView : LinearLayout, PresenterView {

    private lateinit var title: TextView
    private lateinit var content: TextView
    private lateinit var indexIcon: ImageView
    private lateinit var dividerLine: View

    fun getTitle() = title
    fun getContent() = content
    fun getIndexIcon() = indexIcon
    fun getDividerLine() = dividerLine

    companion object {

        fun newInstance(parent: ViewGroup): SelectTypeItemView {
            return ViewInflater.inflate(parent, R.layout.mars__select_type_item_view) as SelectTypeItemView
        }

        fun newInstance(context: Context): SelectTypeItemView {
            return ViewInflater.inflate(context, R.layout.mars__select_type_item_view) as SelectTypeItemView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * This runs only from onFinishInflate, so on a view built directly through a constructor these
     * lateinit fields stay unset and any getter throws.
     */
    private fun initView() {
        title = findViewById(R.id.title) as TextView
        content = findViewById(R.id.content) as TextView
        indexIcon = findViewById(R.id.index_icon) as ImageView
        dividerLine = findViewById(R.id.divider_line)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

}
