/*
 * Displays a label made of a circular icon and a title, inflated from the
 * tools_voice_item_light_speaker layout; once inflation finishes, both child views are bound for a
 * presenter to fill.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R

class HandJudgeLabelView : LinearLayout, PresenterView {

    lateinit var icon: CallalinCircleImageView
    lateinit var title: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs from onFinishInflate; if either id is absent or names another widget type, the cast
     * fails while the layout is still being inflated.
     */
    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinCircleImageView
        title = findViewById(R.id.title) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Both factories inflate the same layout, one given a parent and one given a context; in
         * either case the cast throws unless the layout's root element is this class.
         */
        fun newInstance(parent: ViewGroup?): HandJudgeLabelView {
            return ViewInflater.inflateFromParent(parent, R.layout.tools_voice_item_light_speaker) as HandJudgeLabelView
        }

        fun newInstance(context: Context?): HandJudgeLabelView {
            return ViewInflater.inflateFromContext(context, R.layout.tools_voice_item_light_speaker) as HandJudgeLabelView
        }
    }
}
