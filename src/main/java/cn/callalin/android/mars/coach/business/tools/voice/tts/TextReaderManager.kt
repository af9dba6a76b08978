/*
 * Plays voice prompts through one shared TextReader, adds a finish tone from a bundled
 * MediaPlayer, and holds audio focus while reading. Every read goes through ensureComponents,
 * which rebuilds a released tone player or reader and requests focus again. The reader's callbacks
 * then abandon focus, forward to the single current listener, and either start the tone or move
 * on. A play list of light voice items advances from onComplete or from the tone's own completion,
 * and ends with the listener's finish call. Voice, speed and tone settings come from stored
 * preferences, or from the server when none are stored, and voice and speed can be overridden for
 * a time.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.media.MediaPlayer
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.manager.VoiceRandomType
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences
import cn.callalin.android.mars.common.util.AppUtils
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import java.io.IOException

object TextReaderManager {

    /**
     * Focus is requested again on each read and abandoned when a read completes, stops or fails,
     * or on release.
     */
    private var audioFocusManager: AudioFocusManager? = null
    private var mediaPlayer: MediaPlayer? = null
    private var textReader: TextReader? = null
    /**
     * Only the listener passed with the latest read receives callbacks; each speak call replaces
     * it, even with null.
     */
    private var listener: TextReader.SimpleReaderListener? = null
    /**
     * When true, the next completed read skips the finish tone; resetSpeaking clears it after
     * every completion, stop or error.
     */
    private var speaking = false

    private var settingModel: VoiceSettingModel? = null

    //音色
    private var soundType = SoundType.FEMALE.type

    //随机语音
    private var randomType = VoiceRandomType.ORDER

    /**
     * Play list state: items are read from currentIndex onward while listPlaying is true, and
     * clearPlayList resets all three together.
     */
    private var lightVoiceItems = ArrayList<LightVoiceItemModel>()
    private var listPlaying = false//一组语音播放中
    private var currentIndex = 0

    //完成提示音
    private var finishToneEnabled = true//是否开启铃声
    /**
     * Picks the asset finish_tone_<type>.mp3 that initFinishTonePlayer loads.
     */
    private var reminderToneType = 1//铃声类型

    //扣分播报
    private var deductVoiceEnabled = true

    //速度
    private var speedOfVoice = 50 //默认

    //临时设置
    private var tempSoundType: SoundType? = null
    /**
     * -1 means no temporary speed; getSpeed uses any value of 0 or more in place of speedOfVoice.
     */
    private var tempSpeed = -1

    //统计
    private var eventCategory = 2

    /**
     * Values of eventCategory that reportUsage maps to background usage events; any other value
     * reports nothing.
     */
    private const val TYPE_SUBJECT = 0
    private const val TYPE_LIGHT_COMBO = 1
    private const val TYPE_OTHER = 2

    /**
     * initFinishTonePlayer releases any player that applySettingsInternal built while loading, so
     * only one player remains; focus is requested at once, before any read.
     */
    init {
        loadVoiceConfig()
        initFinishTonePlayer()
        initAudioFocusManager()
    }


    /**
     * Empty or null text is ignored and leaves the current listener unchanged.
     */
    fun speak(text: String?, listener: TextReader.SimpleReaderListener? = null) {
        if (StringUtils.isEmpty(text)) return
        this.listener = listener
        speak(text!!)
    }

    /**
     * Uses the given voice and speed directly, bypassing the temporary and stored settings. It
     * neither pauses the finish tone nor reports background usage.
     */
    fun speakWithType(text: String?, soundType: String, speed: Int, listener: TextReader.SimpleReaderListener? = null) {
        if (StringUtils.isEmpty(text)) return
        this.listener = listener
        ensureComponents()
        textReader?.speak(VoiceTextUtils.toSsml(text!!), soundType, speed)
    }


    /**
     * Replaces any play list in progress and starts from the first item; a null or empty list is
     * ignored and keeps the old list.
     */
    fun speakList(list: List<LightVoiceItemModel>?, listener: TextReader.SimpleReaderListener? = null) {
        if (CollectionUtils.isEmpty(list)) return
        this.listener = listener
        lightVoiceItems.clear()
        lightVoiceItems.addAll(list!!)
        listPlaying = true
        currentIndex = 0
        playNext()
    }

    /**
     * 提示信息
     */
    fun speakMessage(message: String) {
        ToastUtils.showToast(message)
        // Setting speaking first keeps the finish tone from playing after the message.
        speaking = true
        speak(message, null)
    }


    fun setRandomType(voiceRandomType: VoiceRandomType) {
        this.randomType = voiceRandomType
    }

    fun getRandomTypeValue(): VoiceRandomType {
        return this.randomType
    }


    /**
     * Sends the current randomType to the server on a background task; any failure is swallowed
     * and the local value stays as it is.
     */
    fun updateRandomType() {
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                try {
                    VoiceSettingApi().updateRandomVoiceType(randomType.type)
                } catch (e: Exception) {
                }
            }
        })
    }

    fun reloadSettings() {
        loadVoiceConfig()
    }


    /**
     * ensureComponents rebuilds the reader and the tone player on the next read; the focus manager
     * is kept and only gives up focus.
     */
    fun release() {
        textReader?.run {
            this.destroy()
            textReader = null
        }
        mediaPlayer?.run {
            this.stop()
            this.release()
            mediaPlayer = null
        }
        audioFocusManager?.abandonFocus()
    }

    /**
     * False when no reader exists yet or it has been released.
     */
    fun isReaderBusy(): Boolean {
        textReader?.run {
            return this.isSpeaking
        }
        return false
    }

    fun clearTempSettings() {
        tempSoundType = null
        tempSpeed = -1
    }

    fun setSpeaking(speaking: Boolean) {
        this.speaking = speaking
    }

    /**
     * A null voice or a speed outside 0..100 leaves the earlier temporary values in place; for
     * example speed 120 is ignored, while 0 is accepted.
     */
    fun setTempSoundAndSpeed(soundType: SoundType?, speed: Int) {
        if (soundType == null || speed < 0 || speed > 100) return
        this.tempSoundType = soundType
        this.tempSpeed = speed
    }

    fun setEventCategory(eventCategory: Int) {
        this.eventCategory = eventCategory
    }

    fun isDeductVoiceEnabled(): Boolean {
        return this.deductVoiceEnabled
    }

    /**
     * Uses the stored voice and speed, not the temporary ones, and does nothing before a reader
     * exists.
     */
    fun sendToReader(text: String?) {
        textReader?.synthesizeToFile(text, soundType, speedOfVoice)
    }

    /**
     * Releases any earlier player first; if the asset fails to open, the error is only logged and
     * the new player is left without a data source.
     */
    private fun initFinishTonePlayer() {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        try {
            val assetFileDescriptor = CallalinConfig.getContext().assets.openFd("finish_tone_$reminderToneType.mp3")
            mediaPlayer?.run { this.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length) }
            assetFileDescriptor.close()
            mediaPlayer?.run {
                // When the tone ends during a play list, the next item starts, so the tone sits
                // between items.
                this.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer) {
                        if (listPlaying) {
                            playNext()
                        }
                    }
                })
            }
            mediaPlayer?.run { this.prepare() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Called before every read; focus is requested each time, while the player and the reader are
     * built only when missing.
     */
    private fun ensureComponents() {
        if (mediaPlayer == null) {
            initFinishTonePlayer()
        }
        initAudioFocusManager()
        createTextReaderIfNeeded()
    }

    private fun createTextReaderIfNeeded() {
        if (textReader == null) {
            textReader = TextReader.create(object : TextReader.ReaderListener {
                override fun onStart(ttsType: TextReader.TTSType?, text: String?) {
                    listener?.run { this.onStart(ttsType, text) }
                }

                // The listener hears onComplete only outside a play list. Example: with the tone
                // on and speaking false, the tone starts and its completion calls playNext; with
                // speaking true, the tone is skipped and playNext runs here.
                override fun onComplete(ttsType: TextReader.TTSType?, text: String?) {
                    audioFocusManager?.abandonFocus()
                    if (!listPlaying) listener?.run { this.onComplete(ttsType, text) }//不是组合播放时才回调播放完成
                    // The tone decision is read before resetSpeaking clears the flag; otherwise
                    // the suppression would be lost.
                    val playTone = canPlayFinishTone()
                    resetSpeaking()
                    if (playTone) {
                        mediaPlayer?.run { this.start() }//播放完成提示音
                    } else if (listPlaying) {
                        playNext()
                    }
                }

                // A stop or an error ends any play list without calling the listener's finish.
                override fun onStop() {
                    audioFocusManager?.abandonFocus()
                    listener?.run { this.onStop() }
                    clearPlayList()
                    resetSpeaking()
                }

                override fun onError(ttsType: TextReader.TTSType?, text: String?, errorMsg: String?) {
                    audioFocusManager?.abandonFocus()
                    listener?.run { this.onError(ttsType, text, errorMsg) }
                    clearPlayList()
                    resetSpeaking()
                }
            }, object : TextReader.InitErrorListener {
                override fun onInitError() {
                    ToastUtils.showToast("语音播放器初始化错误")
                }
            })
        }
    }

    private fun speak(text: String) {
        // Rewinds and pauses a tone that is still playing, so the new read does not overlap it and
        // the next start plays the tone from the beginning.
        mediaPlayer?.run {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.seekTo(0)
                mediaPlayer?.pause()
            }
        }
        ensureComponents()
        textReader?.run {
            this.speak(VoiceTextUtils.toSsml(text), getSoundType(), getSpeed())
        }
        reportUsage()
    }

    /**
     * Example: with three items, this is true for currentIndex 0, 1 and 2 and false once it
     * reaches 3.
     */
    private fun hasNext(): Boolean {
        return listPlaying && CollectionUtils.isNotEmpty(lightVoiceItems) && currentIndex < lightVoiceItems.size
    }

    private fun playNext() {
        if (hasNext()) {
            // currentIndex moves past the item before it is read, so the completion of this read
            // looks at the next item.
            lightVoiceItems[currentIndex++].let { item ->
                speaking = VoiceUtils.isDeadLockType(item.pattern)
                speak(item.orderContent)
            }
        } else {
            // Reaching the end of the list, or a call after the list was cleared, empties the list
            // and calls finish on the current listener.
            clearPlayList()
            listener?.run { this.finish() }
        }
    }

    /**
     * A temporary voice takes precedence over the stored one until clearTempSettings.
     */
    private fun getSoundType(): String {
        this.tempSoundType?.let { return it.type }
        return soundType
    }

    private fun getSpeed(): Int {
        if (tempSpeed >= 0) return tempSpeed
        return speedOfVoice
    }

    fun setFinishToneEnabled(enabled: Boolean) {
        finishToneEnabled = enabled
    }

    private fun canPlayFinishTone(): Boolean {
        return finishToneEnabled && !speaking
    }

    private fun initAudioFocusManager() {
        if (audioFocusManager == null) {
            audioFocusManager = AudioFocusManager()
        }
        audioFocusManager?.run {
            // Losing focus pauses the reader and regaining it resumes the reader; a loss while the
            // app is in the background is also reported as an event.
            this.requestFocusWithListener(object : AudioFocusManager.AudioFocusListener {
                override fun onFocusChange(hasFocus: Boolean) {
                    if (hasFocus) {//继续播放，焦点返回
                        textReader?.resume()
                    } else {//暂停，焦点被别的播放器获取
                        textReader?.pause()
                        if (AppUtils.isAppInBackground()) {
                            MarsUtils.onEvent("语音播报-语音功能后台使用暂停&中断")
                        }
                    }
                }
            })
        }
    }

    /**
     * Only background reads are counted; the subject case adds the short name of the subject
     * loaded by SubjectManager to the event text.
     */
    private fun reportUsage() {
        if (AppUtils.isAppInBackground()) {
            when (eventCategory) {
                TYPE_LIGHT_COMBO -> MarsUtils.onEvent("语音播报-语音功能后台使用中-灯光语音组合指令")
                TYPE_SUBJECT -> MarsUtils.onEvent("语音播报-语音功能后台使用中-${SubjectManager.loadSubject().shortName}线路")
                TYPE_OTHER -> MarsUtils.onEvent("语音播报-语音功能后台使用中-其他语音项")
            }
        }
    }

    private fun resetSpeaking() {
        if (speaking) speaking = false
    }

    private fun loadVoiceConfig() {
        // Stored settings are applied at once, with the speed normalized. With none stored, the
        // server's settings are fetched on a background task and applied through ToastUtils.post.
        settingModel = JsonUtils.getInstance().fromJson(MarsUserPreferences.getLightVoiceSetting(), VoiceSettingModel::class.java)
        val storeModel = settingModel
        if (storeModel != null) {
            applySettingsInternal(storeModel)
            normalizeSpeed()
        } else {
            CallalinConfig.execute(object : Runnable {
                override fun run() {
                    val serverModel = VoiceSettingApi().fetchSetting()
                    serverModel?.run { ToastUtils.post { applySettingsInternal(this) } }
                }
            })
        }
    }

    private fun applySettingsInternal(model: VoiceSettingModel) {
        if (reminderToneType != model.reminderToneType) {//铃声切换后重新初始化播放器
            reminderToneType = model.reminderToneType
            initFinishTonePlayer()
        }
        // Example: a logged-out user gets the tone even when the model turns it off, while a
        // logged-in user follows the model.
        finishToneEnabled = model.isFinishToneEnabled || !MarsUserManager.getInstance().isLoggedIn//播报完成铃声 未登录用户默认开启
        deductVoiceEnabled = model.isDeductVoiceEnabled
        soundType = SoundType.from(model.soundType).type
        randomType = VoiceRandomType.from(model.randomVoiceType)
        speedOfVoice = model.realSpeedOfVoice
    }

    private fun normalizeSpeed() {
        // For example, 0 or 150 become 50, while 100 is kept.
        if (speedOfVoice <= 0 || speedOfVoice > 100) speedOfVoice = 50//speed应在(0,100]内，否则使用默认值
    }

    /**
     * Does nothing outside a play list, so stopping a single read leaves the list state untouched.
     */
    private fun clearPlayList() {
        if (listPlaying) {
            lightVoiceItems.clear()
            listPlaying = false
            currentIndex = 0
        }
    }

    fun stopReading() {
        textReader?.run { this.stop() }
    }

    /** Takes up the coach's stored voice settings again. */
    fun update() = reloadSettings()

    /** The subject voice screens' handle on the reader: [listener] hears each read it starts. */
    fun getController(listener: TextReader.ReaderListener? = null) = Controller(listener)

    /**
     * Wraps the manager's reads for a caller holding a plain ReaderListener. Every method acts on
     * the shared singleton, so the latest read's listener replaces any earlier one.
     */
    class Controller(private val readerListener: TextReader.ReaderListener?) {

        /** Reads [text], followed by the finish tone where it is on. */
        fun read(text: String?) = speak(text, relay())

        /** Reads [text] as one of a row: no finish tone after it, as the next one follows. */
        fun readInQueue(text: String?) {
            // This sets the shared flag, so it applies to whichever read completes next.
            speaking = true
            speak(text, relay())
        }

        fun stop() = stopReading()

        /** A text read online is kept as a file, so that it is read offline next time. */
        fun onOnlineComplete(text: String?) = sendToReader(text)

        // Null when no listener was given, so reads run without callbacks; finish is not
        // forwarded, as only the four reader callbacks are overridden.
        private fun relay() = readerListener?.let { listener ->
            object : TextReader.SimpleReaderListener() {
                override fun onStart(type: TextReader.TTSType?, text: String?) = listener.onStart(type, text)
                override fun onComplete(type: TextReader.TTSType?, text: String?) = listener.onComplete(type, text)
                override fun onStop() = listener.onStop()
                override fun onError(type: TextReader.TTSType?, text: String?, error: String?) = listener.onError(type, text, error)
            }
        }
    }

}
