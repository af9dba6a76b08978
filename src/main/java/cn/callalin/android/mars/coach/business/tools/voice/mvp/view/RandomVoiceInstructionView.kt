/*
 * Shows a control that plays a subject's voice instructions at random, with a play/stop button and
 * a line saying how many instructions the pick is drawn from. When inflation ends, onFinishInflate
 * looks up the child views and resets the button to its idle play state. A presenter then calls
 * setLoadingState to switch between play and stop, setSubject to store the subject, and
 * bindVoiceList to write the count. setSubject has to come before bindVoiceList for the subject's
 * short name to appear in the text.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject

/**
 * 随机语音指令播放视图
 */
class RandomVoiceInstructionView : FrameLayout, PresenterView {
    override fun getView() = this

    /**
     * These are set only in initView, so reading any of them before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var voiceController: LinearLayout
    lateinit var ivControllerIcon: ImageView
    lateinit var tvControllerText: TextView
    lateinit var randomDesc: TextView

    constructor(context: Context) : super(context)

    /**
     * Layout inflation calls this two-argument constructor when newInstance builds the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        voiceController = findViewById(R.id.voice_controller) as LinearLayout
        ivControllerIcon = findViewById(R.id.iv_controller_icon) as ImageView
        tvControllerText = findViewById(R.id.tv_controller_text) as TextView
        randomDesc = findViewById(R.id.random_desc) as TextView
        // A newly inflated view starts idle and shows the play icon and the play label.
        setLoadingState(false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setLoadingState(isReading: Boolean) {
        // Both the icon and the label read the same flag, so they always show the same state: true
        // gives stop and false gives play.
        ivControllerIcon.setImageResource(
                if (isReading) R.drawable.mars__voice_instruction_stop_icon else R.drawable.mars__voice_instruction_play_icon
        )
        tvControllerText.text = if (isReading) "停止" else "播放"
    }

    private var subject: Subject? = null

    /** The subject whose voices this view plays at random. */
    fun setSubject(subject: Subject) {
        this.subject = subject
    }

    /** Tells how many voices of the subject the random play picks from. */
    fun bindVoiceList(voices: List<*>) {
        // Only the list's size is used, not its items; with 12 voices and no subject set, the name
        // part is empty and the text reads 从12条指令中随机播放.
        randomDesc.text = "从${voices.size}条${subject?.shortName ?: ""}指令中随机播放"
    }

    companion object {
        fun newInstance(context: Context?): RandomVoiceInstructionView {
            // Both factories build from the same layout and cast its root, which throws
            // ClassCastException if that root is not this class.
            return ViewInflater.newView(context, R.layout.mars__random_voice_instruction) as RandomVoiceInstructionView
        }

        fun newInstance(parent: ViewGroup?): RandomVoiceInstructionView {
            return ViewInflater.inflate(parent, R.layout.mars__random_voice_instruction) as RandomVoiceInstructionView
        }
    }
}
