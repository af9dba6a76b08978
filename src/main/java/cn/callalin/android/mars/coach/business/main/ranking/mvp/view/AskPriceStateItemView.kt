/*
 * Provides a TextView that is also its own BaseView, so a presenter can style and fill it
 * directly. The companion factories return null for a null group or context. createFromGroup only
 * borrows the group's context and does not add the new view to the group.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.ui.framework.mvp.BaseView

class AskPriceStateItemView : TextView, BaseView {
    companion object {

        fun createFromGroup(group: ViewGroup?): AskPriceStateItemView? {
            var answerBottomView: AskPriceStateItemView? = null
            if (group != null) {
                answerBottomView = AskPriceStateItemView(group.context)
            }
            return answerBottomView
        }

        fun createFromContext(context: Context?): AskPriceStateItemView? {
            if (context != null) {
                return AskPriceStateItemView(context)
            }
            return null
        }
    }

    constructor(context: Context) : super(context){

    }

    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {

    }

    override fun getView(): View {
        return this
    }
}
