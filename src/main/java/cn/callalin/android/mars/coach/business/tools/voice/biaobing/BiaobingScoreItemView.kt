/*
 * Row view for score records that returns itself as its PresenterView. Both factories inflate
 * __view_biaobing_honour_item and cast the result, so that layout's root must be this class or the
 * cast fails.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class BiaobingScoreItemView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    companion object {
        /**
         * Inflates through a parent ViewGroup, as adapter rows do; the context factory below needs
         * no parent.
         */
        fun newInstance(parent: ViewGroup): BiaobingScoreItemView {
            return ViewInflater.fromParent(parent, R.layout.__view_biaobing_honour_item) as BiaobingScoreItemView
        }

        fun newInstance(context: Context): BiaobingScoreItemView {
            return ViewInflater.fromContext(context, R.layout.__view_biaobing_honour_item) as BiaobingScoreItemView
        }
    }
}
