/*
 * Holds a row of three texts (title, content and desc) bound from its inflated layout for callers
 * to fill in. Inflating through the companion builders triggers onFinishInflate, which binds all
 * three fields; until then, reading any of them throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.refactor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectTypeItemWithDescView : LinearLayout, MvpView {
    public lateinit var title: TextView
        private set

    public lateinit var content: TextView
        private set

    public lateinit var desc: TextView
        private set

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Binding order does not matter, because each lookup is independent and throws if its id is
     * absent or is not a TextView.
     */
    private fun initView() {
        title = findViewById(R.id.title) as TextView
        desc = findViewById(R.id.desc) as TextView
        content = findViewById(R.id.content) as TextView
    }

    override fun getView() : View {
        return this
    }

    companion object {
        /**
         * The layout's root must be this class, or the cast throws ClassCastException.
         */
        fun inflateWithParent(parent : ViewGroup) : SelectTypeItemWithDescView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__item_select_type_with_desc_info_view) as SelectTypeItemWithDescView
        }

        fun inflateWithContext(context : Context) : SelectTypeItemWithDescView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_select_type_with_desc_info_view) as SelectTypeItemWithDescView
        }
    }
}
