/*
 * Horizontal variant of the icon item. It inherits the parent's four bindings and differs only in
 * the layout its own factories inflate.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.R

class HorizontalIconItemView : DefaultIconItemView {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Gives the same result as the inherited method, so the presenter still works on the item
     * itself.
     */
    override fun getView(): View {
        return this
    }


    companion object {

        fun newInstance(context: Context?): HorizontalIconItemView {
            // Companion factories are not inherited, so these are needed to inflate the horizontal
            // layout and get the subclass type. The cast requires that layout's root to be this
            // class.
            return ViewInflater.inflate(context, R.layout.mars_coach__my_center_horizontal_style_icon_item) as HorizontalIconItemView
        }

        fun newInstance(parent: ViewGroup?): HorizontalIconItemView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__my_center_horizontal_style_icon_item) as HorizontalIconItemView
        }
    }

}
