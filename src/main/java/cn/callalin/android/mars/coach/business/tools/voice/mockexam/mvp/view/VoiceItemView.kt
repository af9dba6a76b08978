/*
 * Wraps the mars__voice_item layout as an MVP view that exposes its circular icon, name and text
 * icon to a presenter. The companion factories inflate the layout and cast its root to this class,
 * so the layout's root element must be this type. The children are bound in onFinishInflate, so
 * the three fields can be used only after inflation completes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class VoiceItemView : LinearLayout, BaseView {

    lateinit var icon: CallalinCircleImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var textIcon: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each cast fails if the child with that id has a different view type in the layout.
     */
    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinCircleImageView
        name = findViewById(R.id.name) as TextView
        textIcon = findViewById(R.id.text_icon) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateFromParent(parent: ViewGroup): VoiceItemView {
            return ViewUtils.inflateWithParent(parent, R.layout.mars__voice_item) as VoiceItemView
        }

        fun inflateFromContext(context: Context): VoiceItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__voice_item) as VoiceItemView
        }
    }
}
