/*
 * Backs the popup shown after a voice exam, with a final score, a voice score image, show and hide
 * text views and a scrollable result container, and owns a TextReader for speech playback.
 * onFinishInflate first binds the child views, then creates the reader with the two listener
 * fields. Those listeners are built at construction and so already exist at that point. Reader
 * callbacks route back through reset, which stops playback, and failures surface as toasts.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 语音考试完成后展现考试成绩以及考试结果的弹窗
 */
class VoiceExamResultView : LinearLayout, MvpView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var textReader: TextReader
        private set
    lateinit var hideButton: TextView
        private set
    lateinit var showButton: TextView
        private set
    lateinit var finalScore: TextView
        private set
    lateinit var voiceScore: ImageView
        private set
    lateinit var resultView: ScrollView
        private set
    lateinit var resultContainer: LinearLayout
        private set

    /**
     * Shows a toast when the reader reports an initialisation error; no other state changes here.
     */
    private val initErrorListener = object : TextReader.InitErrorListener {
        override fun onInitError() {
            ToastUtils.showToast("语音播放器初始化错误")
        }
    }

    private val readerListener = object : TextReader.ReaderListener {
        override fun onSpeakStart(type: TextReader.TTSType, content: String) {
        }

        override fun onStop() {}

        // Stops the reader first, then passes the same content to synthesizeToFile only for
        // ON_LINE playback; other types just stop.
        override fun onComplete(type: TextReader.TTSType, content: String) {
            reset()
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.synthesizeToFile(content)
            }
        }

        // Shows the error message from the reader to the user and then stops playback.
        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            ToastUtils.showToast("发音错误：$message")
            reset()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // The callbacks read textReader, so it has to be assigned here before any playback can
        // start.
        textReader = TextReader.create(readerListener, initErrorListener)
    }

    private fun initView() {
        finalScore = findViewById(R.id.final_score) as TextView
        voiceScore = findViewById(R.id.voice_score) as ImageView
        showButton = findViewById(R.id.show_button) as TextView
        hideButton = findViewById(R.id.hide_button) as TextView
        resultView = findViewById(R.id.result_view) as ScrollView
        resultContainer = findViewById(R.id.result_container) as LinearLayout
    }

    /**
     * Calling reset before onFinishInflate throws, because textReader is still unassigned.
     */
    fun reset(){
        textReader.stop()
    }

    override fun getView(): View = this

    /**
     * 创建VoiceExamResultView，可以从context或者parent创建
     */
    companion object {
        fun inflateFromParent(parent: ViewGroup): VoiceExamResultView {
            return ViewUtils.inflate(parent, R.layout.mars__view_voice_exam_result_window) as VoiceExamResultView
        }

        fun inflateFromContext(context: Context): VoiceExamResultView {
            return ViewUtils.inflate(context, R.layout.mars__view_voice_exam_result_window) as VoiceExamResultView
        }
    }
}
