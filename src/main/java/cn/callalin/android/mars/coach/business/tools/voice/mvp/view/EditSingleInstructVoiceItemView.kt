/*
 * Makes a single instruction voice row with a state frame, an image icon, a text icon, a title,
 * content and an edit action, and acts as its own presenter view. newInstance inflates the layout
 * and casts its root. onFinishInflate then binds the six children into lateinit fields, and
 * getView returns the same instance to the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class EditSingleInstructVoiceItemView : ConstraintLayout, PresenterView {

    lateinit var flVoiceStateContainer: FrameLayout
    lateinit var voiceIcon: CallalinImageView
    lateinit var voiceTvIcon: TextView
    lateinit var voiceTitle: TextView
    lateinit var voiceContent: TextView
    lateinit var tvEditVoice: TextView

    constructor(context: Context) : super(context)

    /**
     * XML inflation goes through this constructor. onFinishInflate runs only for such inflated
     * instances, so a view built in code has unbound fields.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The lookups run once, after the children exist. A child whose id is missing or whose class
     * differs from the cast throws, so the layout and these casts must change together.
     */
    private fun initView() {
        // The frame container wraps the voice state area; its contents are left to other code.
        flVoiceStateContainer = findViewById(R.id.fl_voice_state_container) as FrameLayout
        // The layout must declare this id as a CallalinImageView or a subclass. A plain ImageView
        // fails the cast.
        voiceIcon = findViewById(R.id.iv_voice_icon) as CallalinImageView
        voiceTvIcon = findViewById(R.id.tv_voice_icon) as TextView
        voiceTitle = findViewById(R.id.tv_voice_title) as TextView
        voiceContent = findViewById(R.id.tv_voice_content) as TextView
        tvEditVoice = findViewById(R.id.tv_edit_voice) as TextView
    }


    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup?): EditSingleInstructVoiceItemView {
            // Fails with a cast exception unless the layout root is
            // EditSingleInstructVoiceItemView. The parent may be null and is passed on as given.
            return ViewInflater.fromParent(parent, R.layout.view_edit_single_instruct_voice_item) as EditSingleInstructVoiceItemView
        }

        fun newInstance(context: Context?): EditSingleInstructVoiceItemView {
            return ViewInflater.fromContext(context, R.layout.view_edit_single_instruct_voice_item) as EditSingleInstructVoiceItemView
        }
    }

}
