/*
 * Item view inflated from mars__item_permanent_task_container that binds a score TextView and an
 * inner LinearLayout after inflation. Other code then fills these fields, and getView returns the
 * item itself for the presenter.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class PermanentTaskContainerView : LinearLayout, PresenterView {

    lateinit var permanentScore: TextView
    /**
     * The XML element must be a LinearLayout or a subclass of it, otherwise the cast in initView
     * throws ClassCastException.
     */
    lateinit var container: LinearLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        permanentScore = findViewById(R.id.permanent_score) as TextView
        container = findViewById(R.id.container) as LinearLayout
    }

    override fun onFinishInflate() {
        // The children are only found once inflation is complete, which is why initView runs here
        // and not in a constructor.
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): PermanentTaskContainerView {
            // Both factories cast the inflated root, so the layout's root element must be
            // PermanentTaskContainerView.
            return ViewInflater.inflate(parent, R.layout.mars__item_permanent_task_container) as PermanentTaskContainerView
        }

        fun newInstance(context: Context): PermanentTaskContainerView {
            return ViewInflater.inflate(context, R.layout.mars__item_permanent_task_container) as PermanentTaskContainerView
        }
    }

}
