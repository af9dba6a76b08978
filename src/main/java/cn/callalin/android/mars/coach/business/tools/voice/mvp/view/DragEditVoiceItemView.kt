/*
 * Makes a list row with an icon text, a title, a content line and a frame for the drag control,
 * exposed as a presenter view. newInstance inflates the layout, onFinishInflate binds the four
 * children to lateinit fields, and getView returns this same object for the presenter to use.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class DragEditVoiceItemView : ConstraintLayout, PresenterView {

    lateinit var tvTextIcon: TextView
    lateinit var tvLightTitle: TextView
    lateinit var tvLightContent: TextView
    lateinit var flDragController: FrameLayout

    constructor(context: Context) : super(context)

    /**
     * XML inflation uses this two-argument constructor; only an inflated instance reaches
     * onFinishInflate and gets its fields bound.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each lookup is cast to a non-null type. An id missing from the layout, or bound to another
     * widget class, throws here.
     */
    private fun initView() {
        tvTextIcon = findViewById(R.id.tv_text_icon) as TextView
        tvLightTitle = findViewById(R.id.tv_light_title) as TextView
        tvLightContent = findViewById(R.id.tv_light_content) as TextView
        flDragController = findViewById(R.id.fl_drag_controller) as FrameLayout
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup?): DragEditVoiceItemView {
            // The cast requires the root of view_drag_light_voice_item to be this class; parent is
            // nullable and passed on unchanged.
            return ViewInflater.fromParent(parent, R.layout.view_drag_light_voice_item) as DragEditVoiceItemView
        }

        fun newInstance(context: Context?): DragEditVoiceItemView {
            return ViewInflater.fromContext(context, R.layout.view_drag_light_voice_item) as DragEditVoiceItemView
        }
    }

}
