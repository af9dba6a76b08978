/*
 * Reads aloud a randomly picked group of light-voice instructions through text-to-speech, one item
 * after another. The instruction list arrives as a JSON string in the fragment arguments. Start
 * and stop instructions are taken out of that list, so each group plays as start, then up to
 * LIGHT_VOICE_COUNT_PER_SHOW random items, then stop. The reader listener drives playback: each
 * completion schedules the next item after a delay while reading is true and items remain, and
 * stopReading resets the index and cancels any pending step. Playback starts automatically 500 ms
 * after inflation, and onStart reschedules that auto start if it has not yet run.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.SingleInstructVoice
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel as SingleInstructionModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.RandomVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.asyncRequest
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import com.alibaba.fastjson.JSONArray
import org.jetbrains.anko.onClick

/**
 * 随机播放灯光语音 Fragment
 */
class RandomReadLightFragment : MarsNoneLoadFragment() {

    companion object {
        /**
         * Pause in milliseconds between one instruction finishing and the next one starting.
         */
        private const val READER_FINISH_EVENT_DELAY_MILLS = 5000L

        /**
         * 随机播放显示的语音指令条数
         */
        private const val LIGHT_VOICE_COUNT_PER_SHOW = 5

        /**
         * 灯光指令相关参数key
         */
        private const val EXTRA_PARAM_LIGHT_VOICE_LIST = "__extra_light_voice_list_"

    }

    private lateinit var voiceContainer: LinearLayout

    /**
     * 换一组按钮
     */
    private lateinit var randomAnotherGroupButton: TextView

    /**
     * 开始、停止播放按钮
     */
    private lateinit var readControllerButton: TextView

    private lateinit var textReader: TextReaderManager.Controller

    // 参与随机播放的语音指令
    private var startInstruction: SingleInstructionModel? = null
    private var stopInstruction: SingleInstructionModel? = null
    /**
     * Pool for the random picks; the start and stop instructions are removed from it once the
     * arguments are parsed.
     */
    private val voiceList = mutableListOf<SingleInstructionModel>()

    // 播放列表
    private var playList = mutableListOf<SingleInstructionModel?>()

    // 当前播放的语音指令索引
    private var currentIndex = 0

    // 是否正在朗读
    private var reading = false

    // 自动开始朗读是否还未执行
    private var autoStartPending = false

    /**
     * Clears the pending flag before starting, so a later onStart does not schedule a second auto
     * start.
     */
    private val autoStartRunnable = Runnable {
        autoStartPending = false
        startReading()
    }

    override fun getLayoutId() = R.layout.mars__fragment_random_read_light_voice

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Parsing must come first, because refreshPlayList builds from voiceList and from the
        // extracted start and stop instructions.
        loadVoiceListArgument()
        initView()
        initListeners()
        refreshPlayList()
        // Marked pending before posting, so that onStart can post it again if onStop cancels it
        // before it runs.
        autoStartPending = true
        UiUtils.postDelayed(autoStartRunnable, 500L)
    }

    private fun loadVoiceListArgument() {
        // Without this argument voiceList stays empty, and no play list is ever built.
        arguments?.getString(EXTRA_PARAM_LIGHT_VOICE_LIST)?.run {
            voiceList.clear()
            JSONArray.parseArray(this, SingleInstructionModel::class.java).run {
                voiceList.addAll(this)
            }
            extractStartStopInstructions()
        }
    }

    private fun initView() {
        voiceContainer = view?.findViewById<View>(R.id.ll_voice_container_view) as LinearLayout
        randomAnotherGroupButton = view?.findViewById<View>(R.id.tv_random_another_group) as TextView
        readControllerButton = view?.findViewById<View>(R.id.tv_read_controller) as TextView
        // readerListener is a property initialised when the fragment is constructed, so it is
        // already set when this runs.
        textReader = TextReaderManager.getController(readerListener)
    }

    private fun initListeners() {
        // Stops first so the old group's pending step is cancelled, then draws, renders and starts
        // a fresh group.
        randomAnotherGroupButton.onClick {
            stopReading()
            refreshPlayList()
            startReading()
            MarsUtils.onEvent("灯光语音-换一组-科三单项随机播放列表")
        }

        // reading holds the state after the toggle, so the stop event is logged only when this
        // click ended playback.
        readControllerButton.onClick {
            toggleReading()
            if (!reading) {
                MarsUtils.onEvent("灯光语音-停止-科三单项随机播放列表")
            }
        }

    }

    /**
     * A null setting result leaves the finish tone state as it was.
     */
    override fun onStartLoading() {
        loadReaderFinishToneState()
    }

    override fun onStart() {
        super.onStart()
        // Re-posts only when onStop cancelled the auto start before it ran; removing it first
        // keeps it from being posted twice.
        if (autoStartPending) {
            UiUtils.removeCallbacks(autoStartRunnable)
            UiUtils.postDelayed(autoStartRunnable, 500L)
        }
    }

    override fun onStop() {
        // Cancels the pending auto start and any scheduled next item, so nothing plays while the
        // fragment is stopped.
        UiUtils.removeCallbacks(autoStartRunnable)
        stopReading()
        super.onStop()
    }

    override fun onDestroy() {
        TextReaderManager.release()
        super.onDestroy()
    }

    /**
     * 获取读取完成后是否有提示音
     */
    private fun loadReaderFinishToneState() {
        asyncRequest({ VoiceSettingApi().fetchSetting() }, {
            if (it != null) {
                TextReaderManager.setFinishToneEnabled(it.isFinishToneEnabled)
            }
        })
    }

    private fun refreshPlayList() {
        buildPlayList()
        renderVoiceItems()
    }

    private fun toggleReading() {
        if (!reading) {
            startReading()
        } else {
            stopReading()
        }
    }

    /**
     * 从所有的灯光语音里随机挑选几个
     */
    private fun buildPlayList() {
        // When voiceList is empty, playList is left as it is, so the start and stop instructions
        // are not added by themselves either.
        if (!CollectionUtils.isEmpty(voiceList)) {
            playList.clear()
            // The returned values are used as indexes into voiceList; a null result leaves only
            // the start and stop instructions in the list.
            MarsCoreUtils.randomIndexes(voiceList.size - 1, LIGHT_VOICE_COUNT_PER_SHOW)?.run {
                this.forEach {
                    playList.add(voiceList[it])
                }
            }

            // 将启动语音插到第一个
            startInstruction?.run { playList.add(0, this) }
            // 将停止语音插到最后一个
            stopInstruction?.run { playList.add(this) }
        }
    }

    /**
     * 当前页面的所有灯光语音指令
     */
    private fun renderVoiceItems() {
        // An empty play list leaves the previously rendered items on screen.
        if (!CollectionUtils.isEmpty(playList)) {
            voiceContainer.removeAllViews()
            playList.forEach {
                val view = EditVoiceItemView.newInstance(voiceContainer)
                RandomVoiceItemPresenter(view, null).bind(it)
                voiceContainer.addView(view)
            }
        }
    }

    /**
     * Reads the item at currentIndex and then advances it. With seven items (start, five picks,
     * stop), reading the last one leaves currentIndex at 7, and hasNextItem then returns false.
     */
    private fun playNextItem() {
        if (!CollectionUtils.isEmpty(playList)) {
            textReader.read(VoiceTextUtils.formatText(playList[currentIndex]?.orderContent))
            currentIndex++
        }
    }

    /**
     * Checks reading again when it fires, because stopReading may have run during the delay.
     */
    private val playNextRunnable =
            Runnable { if (hasNextItem() && reading) playNextItem() }

    /**
     * Always restarts from the first item of the current play list.
     */
    private fun startReading() {
        currentIndex = 0
        reading = true
        readControllerButton.text = "停止"
        playNextItem()
    }

    private fun stopReading() {
        currentIndex = 0
        reading = false
        readControllerButton.text = "开始"
        textReader.stop()
        // Removing the delayed step keeps a completion that arrived earlier from playing the next
        // item.
        UiUtils.removeCallbacks(playNextRunnable)
    }

    /**
     * 语音指令结束播报
     */
    private val readerListener: TextReader.ReaderListener = object : TextReader.ReaderListener {

        // Only updates the flag and the label; unlike stopReading, it neither resets currentIndex
        // nor cancels a scheduled next item.
        override fun onStop() {
            reading = false
            readControllerButton.text = "开始"
        }

        // Each finished item schedules the next one after READER_FINISH_EVENT_DELAY_MILLS. When no
        // item remains, or reading was turned off, playback is stopped and reset.
        override fun onComplete(ttsType: TextReader.TTSType?, s: String?) {
            // Online TTS completion is handed back to the controller with its text before the next
            // step is chosen.
            if (ttsType == TextReader.TTSType.ON_LINE) textReader.onOnlineComplete(s)
            if (hasNextItem() && reading)
                UiUtils.postDelayed(playNextRunnable, READER_FINISH_EVENT_DELAY_MILLS)
            else
                stopReading()
        }

        override fun onStart(ttsType: TextReader.TTSType?, s: String?) {}

        // Any reader error ends the whole sequence rather than skipping to the next item.
        override fun onError(ttsType: TextReader.TTSType?, bizType: String?, error: String?) {
            UiUtils.showToast("播放器初始化失败")
            stopReading()
        }
    }

    /**
     * 抽取启动/关闭指令
     */
    private fun extractStartStopInstructions() {
        // When several items share a pattern, the last one wins; indexOf then removes the first
        // equal element from voiceList.
        voiceList.forEach {
            if (it.pattern == SingleInstructVoice.START_VOICE.pattern)
                startInstruction = it
            if (it.pattern == SingleInstructVoice.STOP_VOICE.pattern)
                stopInstruction = it
        }
        startInstruction?.run { voiceList.removeAt(voiceList.indexOf(this)) }
        stopInstruction?.run { voiceList.removeAt(voiceList.indexOf(this)) }
    }

    /**
     * 是否还有下一条灯光指令
     */
    private fun hasNextItem(): Boolean {
        // True while currentIndex, already advanced past the item just read, still points inside
        // playList.
        return currentIndex < playList.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
