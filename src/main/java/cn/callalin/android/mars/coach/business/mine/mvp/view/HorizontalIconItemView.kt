/*
 * Gives the same icon entry as DefaultIconItemView, inflated from a second, horizontal layout. It
 * adds no lookups of its own: the inherited onFinishInflate fills ivIcon, tvName and ivRedDot. So
 * that layout must contain iv_icon, iv_red_dot and tv_name.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R

class HorizontalIconItemView : DefaultIconItemView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Companion objects are not inherited, so this get uses the horizontal layout. That
         * layout's root must be this class.
         */
        operator fun get(parent: ViewGroup?): HorizontalIconItemView {
            val result = ViewUtils.inflate(parent, R.layout.mars__item_my_page_horizontal_icon_view_type2) as HorizontalIconItemView
            return result
        }

        operator fun get(context: Context?): HorizontalIconItemView {
            val result = ViewUtils.inflate(context, R.layout.mars__item_my_page_horizontal_icon_view_type2) as HorizontalIconItemView
            return result
        }
    }
}
