/*
 * A five-column grid of voice announcements for the current subject's voice package, loaded over
 * HTTP once the layout is inflated. Tapping an item reads its formatted text through a text reader
 * controller, and tapping it again stops it. The playing item is tracked in playingVoiceId and in
 * each model's isPlaying flag, which the adapter redraws. Reader callbacks keep the screen on
 * while reading and clear the playing state when reading ends or fails.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.ui.framework.mvp.BaseView

class SimulatorManualOrderView : LinearLayout, BaseView {
    lateinit var recyclerView: RecyclerView
        private set

    private lateinit var textReader: TextReaderManager.Controller
    private lateinit var adapter: VoiceAdapter

    /**
     * Holds the voiceId of the item being read; -1 means nothing is playing, and any negative
     * value is treated that way.
     */
    private var playingVoiceId = -1L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // initView must run first: initData's success callback writes to the adapter that initView
        // creates.
        initView()
        initData()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_voice) as RecyclerView
        // readerListener is declared further down, but property initializers run during
        // construction, so it is set before onFinishInflate.
        textReader = TextReaderManager.getController(readerListener)

        adapter = VoiceAdapter(voiceItemPlayListener, null)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        // Rows are 5 items wide, so position modulo 5 gives the column. The first column gets no
        // left inset and the last no right inset; every other side gets 0.5dp. For position 7
        // (column 2), both sides get 0.5dp, so neighbouring cells are 1dp apart.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, itemPosition: Int, parent: RecyclerView?) {
                outRect?.set(if (itemPosition % 5 == 0) 0 else {
                    DimenUtils.dip2px(0.5f)
                }, DimenUtils.dip2px(0.5f), if (itemPosition % 5 == 4) 0 else {
                    DimenUtils.dip2px(0.5f)
                }, DimenUtils.dip2px(0.5f))
            }
        })
    }

    override fun getView(): View {
        return this
    }

    /**
     * Stops the reader, clears every isPlaying flag and playingVoiceId, then redraws. Called on
     * completion, on error, and when the playing item is tapped again.
     */
    fun reset() {
        textReader.stop()
        adapter.data?.forEach {
            it.isPlaying = false
        }
        playingVoiceId = -1
        adapter.notifyDataSetChanged()
    }

    /**
     * 加载当前科目语音包的播报列表
     */
    fun initData() {
        HttpApiHelper.execute(object : HttpCallback<List<VoiceModel>?>() {
            override fun request(): List<VoiceModel>? {
                return VoiceApi().getVoiceList(SubjectManager.getCurrentSubject().voicePackageId)
            }

            override fun onSuccess(responseData: List<VoiceModel>?) {
                // A null response leaves the list already shown unchanged.
                if (responseData != null) {
                    adapter.data = responseData
                }
            }
        })
    }

    /**
     * 停止播报
     */
    fun stopReading() {
        textReader.stop()
    }

    /**
     * 设置是否播放结束提示音
     */
    fun setFinishToneState(enable: Boolean) {
        TextReaderManager.setFinishToneEnabled(enable)
    }

    /**
     * 销毁资源
     */
    fun release() {
        TextReaderManager.release()
    }

    private val readerListener = object : TextReader.ReaderListener {

        override fun onStart(type: TextReader.TTSType, content: String) {
            // Keeps the display awake only while speech is in progress; each end path turns it off
            // again.
            recyclerView.keepScreenOn = true
        }

        override fun onComplete(type: TextReader.TTSType, content: String) {
            recyclerView.keepScreenOn = false
            // Reset runs before the online hand-off, so the highlighted item is cleared as soon as
            // a reading finishes.
            reset()
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.onOnlineComplete(content)
            }
        }

        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            recyclerView.keepScreenOn = false
            ToastUtils.showToast("发音错误：$message")
            reset()
        }

        override fun onStop() {
            recyclerView.keepScreenOn = false
        }
    }

    private val voiceItemPlayListener = object : PlayVoiceListener {
        override fun onVoicePlayed(viewModel: VoiceModel?) {
            viewModel?.let {
                // Toggles playback. If item 12 is playing, tapping 12 sets -1 and resets; tapping
                // 15 sets 15.
                playingVoiceId = if (viewModel.voiceId == playingVoiceId) -1 else viewModel.voiceId
                if (playingVoiceId < 0) {
                    reset()
                } else {
                    // Marks only the items whose id matches and reads each one. If two items
                    // shared an id, both would be read.
                    adapter.data?.forEach {
                        it.isPlaying = (it.voiceId == playingVoiceId)
                        if (it.isPlaying) {
                            textReader.read(VoiceTextUtils.formatText(it.content))
                        }
                    }
                    // The event label depends on whether the current subject is Subject.TWO; any
                    // other subject is counted as subject three.
                    MarsUtils.onEvent("手动播报-" + if (SubjectManager.getCurrentSubject() == Subject.TWO) "科二播报详情" else "科三播报详情")

                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    private val initErrorListener = object : TextReader.InitErrorListener {
        override fun onInitError() {
            ToastUtils.showToast("语音播放器初始化错误")
        }
    }

    companion object {
        /**
         * The cast only succeeds if the layout's root element is this view class.
         */
        fun inflateFromParent(parent: ViewGroup): SimulatorManualOrderView {
            return ViewUtils.inflate(parent, R.layout.mars__exam_simulator_manual_order_view) as SimulatorManualOrderView
        }

        fun inflateFromContext(context: Context): SimulatorManualOrderView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_manual_order_view) as SimulatorManualOrderView
        }
    }
}
