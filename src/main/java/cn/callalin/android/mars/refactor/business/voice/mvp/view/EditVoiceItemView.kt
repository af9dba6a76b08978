/*
 * Wraps the voice-content edit item layout as an MVP view. The companion inflates the layout, and
 * the framework then calls onFinishInflate once the children exist. That step binds the icon, text
 * icon, title, content and share button so a presenter can read them through public getters, while
 * only this class can assign them.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 语音内容编辑页面的内容View
 * **/
class EditVoiceItemView : FrameLayout, MvpView {
    /**
     * Builds the view in code rather than from XML, so onFinishInflate and the child lookups do
     * not run and every lateinit field stays unset.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var voiceIcon: CallalinImageView
        private set
    lateinit var voiceTextIcon: TextView
        private set
    lateinit var voiceTitle: TextView
        private set
    lateinit var voiceContent: TextView
        private set
    lateinit var shareButton: ImageView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast assumes the layout holds a view of that type under that id; a missing id or a
        // different type throws here, during inflation.
        voiceIcon = findViewById(R.id.voice_icon) as CallalinImageView
        voiceTextIcon = findViewById(R.id.voice_tv_icon) as TextView
        voiceTitle = findViewById(R.id.voice_title) as TextView
        voiceContent = findViewById(R.id.voice_content) as TextView
        shareButton = findViewById(R.id.share_btn) as ImageView
    }

    override fun getView(): View = this

    companion object {
        fun inflateFromParent(parent:ViewGroup):EditVoiceItemView{
            return ViewUtils.inflate(parent, R.layout.mars__item_edit_voice) as EditVoiceItemView
        }

        fun inflateFromContext(context: Context): EditVoiceItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_edit_voice) as EditVoiceItemView
        }
    }
}
