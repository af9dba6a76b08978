/*
 * Keeps one app-wide TextReader that callers must create and destroy explicitly, and hands out
 * lightweight controllers that all speak through it. The first access to the object starts a
 * request for the voice settings. Only a non-null result changes the finish-tone flag, so the flag
 * stays false until then, or for good if the request fails. Controllers look up the shared reader
 * on every call, so one made before createTextReader still works afterward. Calls made while no
 * reader exists are dropped.
 */
package cn.callalin.android.mars.coach.business.tools.voice

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback

/**
 * 只维护一个TextReader实例。
 */
object TextReaderManager {

    /**
     * 处理整个app全局通用的读取操作。
     */
    private var textReader: TextReader? = null

    /**
     * 是否需要播放完成提示音
     */
    private var finishToneEnabled: Boolean = false

    init {
        HttpApiHelper.execute(object : HttpCallback<VoiceSettingModel?>() {
            override fun request(): VoiceSettingModel? {
                return VoiceSettingApi().getVoiceSetting()
            }

            override fun onSuccess(model: VoiceSettingModel?) {
                if (model != null) {
                    setFinishToneEnabled(model.isFinishToneEnabled)
                }
            }
        })
    }

    /**
     * Does nothing if a reader already exists, so repeated calls keep the first instance. Init
     * errors are only logged.
     */
    fun createTextReader() {
        if (textReader == null) {
            textReader = TextReader.create(null, object : TextReader.InitErrorListener {
                override fun onInitError() {
                    LogUtils.log("语音播放器初始化错误")
                }
            })
            if (CallalinConfig.isDebug()) {
                LogUtils.log("TextReader已创建")
            }
        }
    }

    /**
     * After this, existing controllers quietly ignore speak, stop and append until a new reader is
     * created.
     */
    fun destroyTextReader() {
        textReader?.let {
            it.destroy()
            textReader = null
            if (CallalinConfig.isDebug()) {
                LogUtils.log("TextReader已销毁")
            }
        }
    }

    @JvmOverloads
    fun createController(listener: TextReader.ReaderListener? = null): TextReaderController {
        return TextReaderController(listener)
    }

    fun setFinishToneEnabled(enabled: Boolean) {
        finishToneEnabled = enabled
    }

    /**
     * Holds only its listener, which each speak call passes to the shared reader's read.
     */
    class TextReaderController
    @JvmOverloads
    constructor(private var readerListener: TextReader.ReaderListener? = null) {

        fun speak(s: String?) {
            textReader?.let {
                it.setPlayFinishTone(false)
                it.read(s, readerListener)
            } ?: run {
                if (CallalinConfig.isDebug())
                    LogUtils.log("TextReader未被创建")
            }
        }

        // Uses the flag from the settings request, so no finish tone plays before that request
        // succeeds.
        fun speakWithFinishTone(s: String?) {
            textReader?.let {
                it.setPlayFinishTone(finishToneEnabled)
                it.read(s, readerListener)
            } ?: run {
                if (CallalinConfig.isDebug())
                    LogUtils.log("TextReader未被创建")
            }
        }

        fun stop() {
            textReader?.stop()
        }

        fun appendText(s: String?) {
            textReader?.append(s)
        }
    }
}
