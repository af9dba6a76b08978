/*
 * Renders one editable voice entry from the tools_voice_item layout, binding its icons, loading
 * indicator, title, content, hide tip and action buttons once inflation finishes, while hide and
 * show switch the entry between a dimmed and a normal look. The child fields are set only in
 * onFinishInflate, so an instance must come from a newInstance factory or another XML inflation
 * before any field, hide or show is used; reading them on a view made by a bare constructor
 * throws.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import pl.droidsonroids.gif.GifImageView
import cn.callalin.android.mars.R

class EditVoiceItemView : LinearLayout, PresenterView {

    lateinit var voiceIcon: CallalinImageView
    lateinit var voiceTextIcon: TextView
    lateinit var loadingIcon: GifImageView
    lateinit var voiceTitle: TextView
    lateinit var voiceContent: TextView
    lateinit var buttonContainer: LinearLayout
    lateinit var hideTips: TextView
    lateinit var editButton: TextView
    lateinit var shareButton: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each cast assumes the layout gives that id the named widget type; a missing id or a
     * different type makes the cast throw here, during inflation.
     */
    private fun initView() {
        voiceIcon = findViewById(R.id.voice_icon) as CallalinImageView
        voiceTextIcon = findViewById(R.id.voice_text_icon) as TextView
        loadingIcon = findViewById(R.id.loading_icon) as GifImageView
        voiceTitle = findViewById(R.id.voice_title) as TextView
        voiceContent = findViewById(R.id.voice_content) as TextView
        buttonContainer = findViewById(R.id.button_container) as LinearLayout
        shareButton = findViewById(R.id.tv_share_action) as TextView
        editButton = findViewById(R.id.tv_edit_voice) as TextView
        hideTips = findViewById(R.id.hide_tips) as TextView
    }

    /**
     * Recolors the title and content, shows the hide tip and fades both icons to 30% opacity; show
     * reverses exactly these five changes, so any new property set here needs its counterpart
     * there.
     */
    fun hide() {
        val colorGray = Color.parseColor("#CCCCCC")
        voiceTitle.setTextColor(colorGray)
        voiceContent.setTextColor(colorGray)
        hideTips.visibility = View.VISIBLE
        voiceIcon.alpha = 0.3f
        voiceTextIcon.alpha = 0.3f
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun show() {
        val colorBlack = Color.parseColor("#333333")
        voiceTitle.setTextColor(colorBlack)
        voiceContent.setTextColor(colorBlack)
        // INVISIBLE rather than GONE keeps the tip's space, so toggling between hide and show does
        // not shift the row's layout.
        hideTips.visibility = View.INVISIBLE
        voiceIcon.alpha = 1f
        voiceTextIcon.alpha = 1f
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup?): EditVoiceItemView {
            return ViewInflater.inflateFromParent(parent, R.layout.tools_voice_item) as EditVoiceItemView
        }

        fun newInstance(context: Context?): EditVoiceItemView {
            return ViewInflater.inflateFromContext(context, R.layout.tools_voice_item) as EditVoiceItemView
        }
    }
}
