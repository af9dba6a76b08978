/*
 * A LinearLayout that shows the current subject's voice prompts in a grid and reads a tapped
 * prompt aloud through a TextReader. After inflation it builds the grid, adapter and reader, then
 * fetches the prompt list over HTTP into the adapter. The position in currentPlayId and each
 * model's isPlaying flag are set together on a tap and cleared together by reset. Reader callbacks
 * toggle keep-screen-on and reset state when speech ends or fails.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.refactor.business.voice.http.VoiceApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceTextUtils
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.ui.framework.mvp.MvpView

class SimulatorManualOrderView : LinearLayout, MvpView {
    lateinit var gridView: GridView
        private set
    private lateinit var adapter: VoiceAdapter
    private lateinit var textReader: TextReader

    /**
     * Grid position of the item being read, or -1 when nothing is playing.
     */
    private var currentPlayId = -1

    private val readerListener = object : TextReader.ReaderListener {
        override fun onSpeakStart(type: TextReader.TTSType, content: String) {
            gridView.keepScreenOn = true
        }

        override fun onStop() {
            gridView.keepScreenOn = false
        }

        override fun onComplete(type: TextReader.TTSType, content: String) {
            gridView.keepScreenOn = false

            reset()

            // Only speech of type ON_LINE is passed to synthesizeToFile after it finishes; other
            // types just reset.
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.synthesizeToFile(content)
            }
        }

        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            gridView.keepScreenOn = false

            ToastUtils.showToast("发音错误：$message")
            reset()
        }
    }

    /**
     * Taps on items with empty content are ignored, and tapping the item already playing stops it.
     * Tapping position 2 while 0 plays sets the flags to false, false, true, and so on.
     */
    private var onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        val data = adapter.getItem(position) as VoiceModel
        if (!TextUtils.isEmpty(data.content)) {
            if (position != currentPlayId) {
                (0 until adapter.count)
                        .map { adapter.getItem(it) as VoiceModel }
                        .forEachIndexed { index, voiceModel -> voiceModel.isPlaying = index == position }

                currentPlayId = position
                val voice = adapter.getItem(currentPlayId) as VoiceModel
                val content = voice.content
                // The text is wrapped as SSML by VoiceTextUtils before playback.
                textReader.play(VoiceTextUtils.toSsml(content))

                adapter.notifyDataSetChanged()

                // Subject TWO gets its own log label, and every other subject shares the second
                // one.
                if (SubjectManager.getInstance().currentSubject == Subject.TWO) {
                    LogHelper.logWithDefaultGroup("手动播报-科二播报详情")
                } else {
                    LogHelper.logWithDefaultGroup("手动播报-科三播报详情")
                }
            } else {
                reset()
            }
        }
    }

    private val initErrorListener = object : TextReader.InitErrorListener {
        override fun onInitError() {
            ToastUtils.showToast("语音播放器初始化错误")
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun inflateFromParent(parent: ViewGroup) =
                ViewUtils.inflateWithParent(parent, R.layout.mars__exam_simulator_manual_order_view) as SimulatorManualOrderView

        fun inflateFromContext(context: Context) =
                ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_manual_order_view) as SimulatorManualOrderView
    }

    /**
     * initView must run before initData, because the fetch's onSuccess writes into the adapter
     * that initView creates.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initData()
    }

    private fun initView() {
        gridView = findViewById(R.id.gv_voice) as GridView

        textReader = TextReader.create(readerListener, initErrorListener)

        adapter = VoiceAdapter(context)
        adapter.setMode(VoiceAdapter.Mode.UNEDITABLE)        // 不可编辑
        gridView.adapter = adapter
        gridView.onItemClickListener = onItemClickListener
    }

    override fun getView(): View = this

    /**
     * Called both by users and by the reader's complete and error callbacks, so stop runs again
     * even after speech has already ended.
     */
    fun reset() {
        textReader.stop()
        (0 until adapter.count)
                .map { adapter.getItem(it) as VoiceModel }
                .forEach { it.isPlaying = false }

        currentPlayId = -1
        adapter.notifyDataSetChanged()
    }

    fun initData() {
        // The subject id is read when the request runs, and on success the adapter's list is fully
        // replaced instead of appended to.
        HttpApiHelper.execute(object : HttpCallback<List<VoiceModel>> {
            override fun request(): List<VoiceModel> {
                return VoiceApi().getVoicesByType(SubjectManager.getInstance().currentSubject.id)
            }

            override fun onSuccess(responseData: List<VoiceModel>) {
                adapter.data.clear()
                adapter.data.addAll(responseData)
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun stopReader() {
        textReader.stop()
    }

    fun destroyReader() {
        textReader.destroy()
    }

    /**
     * Forwards the flag to the reader's setLocalFallback.
     */
    fun setFinishToneState(enable: Boolean) {
        textReader.setLocalFallback(enable)
    }
}
