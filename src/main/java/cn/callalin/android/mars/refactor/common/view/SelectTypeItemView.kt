/*
 * Holds a selection row with a title, a content text, an index_icon image and a divider line, and
 * exposes each one so callers can fill it in or show and hide it. The companion builders inflate
 * the row layout and cast its root to this class. onFinishInflate then binds the four read-only
 * fields, so reading them earlier throws.
 */
package cn.callalin.android.mars.refactor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectTypeItemView : LinearLayout, MvpView {
    public lateinit var title: TextView
        private set
    public lateinit var content: TextView
        private set
    public lateinit var indexIcon: ImageView
        private set
    public lateinit var dividerLine: View
        private set

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        content = findViewById(R.id.content) as TextView
        indexIcon = findViewById(R.id.index_icon) as ImageView
        // dividerLine is kept as a plain View, so a view of any type with that id satisfies the
        // cast.
        dividerLine = findViewById(R.id.divider_line) as View
    }

    override fun getView() : View {
        return this
    }

    companion object {
        /**
         * The cast succeeds only when the layout's root element is this class.
         */
        fun inflateWithParent(parent : ViewGroup) : SelectTypeItemView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__item_list_select_type_info_view) as SelectTypeItemView
        }

        fun inflateWithContext(context : Context) : SelectTypeItemView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_list_select_type_info_view) as SelectTypeItemView
        }
    }

}
