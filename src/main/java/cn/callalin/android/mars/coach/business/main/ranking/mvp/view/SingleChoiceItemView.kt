/*
 * A plain TextView used as a presenter view, returning itself from getView. The factories build it
 * in code with no layout or attributes, and return null when given a null context or parent.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

public class SingleChoiceItemView : TextView, PresenterView {

    constructor(context : Context) : super(context){}
    constructor(context : Context, attrs : AttributeSet) : super(context, attrs){}

    override fun getView(): View = this

    companion object {
        fun newInstance(context: Context?): SingleChoiceItemView? = context?.let { SingleChoiceItemView(it) }
        /**
         * Only the parent's context is used; the new view is not added to the parent.
         */
        fun newInstance(parent: ViewGroup?): SingleChoiceItemView? = parent?.let { SingleChoiceItemView(it.context) }
    }
}
