/*
 * Lets the user choose a male or female voice and a reading speed, preview the choice, and upload
 * it to the server. Starting values come from fragment arguments and are shown through two icons,
 * a seek bar and a speed label placed above the thumb; the listeners then keep the soundType and
 * speed fields in step with the controls. The audition button speaks a sample with temporary
 * reader settings, and readerListener switches the button text between play and stop. save() sends
 * both fields and finishes the activity on success, or opens a dialog on failure. Views are found
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import cn.callalin.android.core.utils.DensityUtils
import util.ScreenUtil
import android.os.Bundle
import android.support.v7.widget.AppCompatSeekBar
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.VoiceConst
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.tts.SoundType
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import org.jetbrains.anko.onClick

class VoiceCommonSettingFragment : MarsNoneLoadFragment() {

    private fun initListeners() {
        findCachedView(R.id.male)!!.let {
            it.onClick {
                soundType = SoundType.MALE.sex
                selectMaleIcons()
                // Stops any running audition, since it was started with the previously chosen
                // voice.
                TextReaderManager.stopReading()
                MarsUtils.onEvent("语音播报-男声-语音播报设置页")
            }
        }
        findCachedView(R.id.female)!!.let {
            it.onClick {
                soundType = SoundType.FEMALE.sex
                selectFemaleIcons()
                TextReaderManager.stopReading()
                MarsUtils.onEvent("语音播报-女声-语音播报设置页")
            }
        }
        findCachedView(R.id.voiceSpeedSeekBar)!!.let {
            it as AppCompatSeekBar
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    showSpeedText(progress)
                    // Progress is an offset from a minimum speed of 130, so progress 130 stores
                    // the default speed of 260.
                    speed = progress + 130
                    positionSpeedDesc(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Dragging stops the current sample because it may have been started at the
                    // old speed.
                    TextReaderManager.stopReading()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
        findCachedView(R.id.btnAudition)!!.let {
            it.onClick {
                // The same button both starts and stops the sample, depending on whether the
                // reader is busy.
                if (TextReaderManager.isReaderBusy()) {
                    stopReading()
                } else {
                    // Voice and speed are applied only as temporary reader settings, with the
                    // speed converted by VoiceUtils.toPercent; stopReading() later removes them
                    // again.
                    TextReaderManager.setTempSoundAndSpeed(SoundType.from(soundType),
                            VoiceUtils.toPercent(speed))
                    TextReaderManager.speak(VoiceConst.getAuditionText(), readerListener)
                }
                MarsUtils.onEvent("语音播报-试听-语音播报设置页")
            }
        }
    }

    /**
     * Turns a seek bar offset back into characters per minute, for example offset 130 gives
     * "260字/分钟".
     */
    private fun formatSpeedText(speedOffset: Int): String {
        val speed = speedOffset + 130
        return speed.toString() + "字/分钟"
    }

    private fun showSpeedText(speedOffset: Int) {
        findCachedView(R.id.speedDesc)!!.let {
            it as TextView
            it.text = formatSpeedText(speedOffset)
        }
    }

    /**
     * Centres the speed label over the thumb by taking the seek bar's left edge, adding the 15dp
     * track inset and one step per unit of progress, then subtracting half the label width.
     */
    private fun positionSpeedDesc(speedOffset: Int) {
        val textView = findCachedView(R.id.speedDesc) as TextView
        val descWidth = textView.width
        val seekBar = findCachedView(R.id.voiceSpeedSeekBar) as SeekBar
        val startX = seekBar.left
        val interval = Math.abs(seekBar.max)
        val padding = DensityUtils.dip2px(15f)
        // Step is the pixel width of one progress unit. For example, a 600px bar, a 15px inset and
        // max 190 give (600 - 30) / 190 = 3px, so offset 130 places the label at left + 15 + 390 -
        // descWidth / 2.
        val step = (seekBar.width - padding * 2) / interval.toFloat()
        var newPosition = startX - descWidth / 2 + padding + step * speedOffset
        // The result is clamped to the range from 0 to screen width minus label width, so the
        // label stays fully visible near either end.
        if (newPosition < 0) {
            newPosition = 0f
        }
        // Keep the label inside the screen
        if (newPosition > ScreenUtil.getScreenWidth(activity?.windowManager) - descWidth) {
            newPosition = (ScreenUtil.getScreenWidth(activity?.windowManager) - descWidth).toFloat()
        }
        findCachedView(R.id.speedDesc)?.let {
            it.x = newPosition
        }
    }

    /**
     * The two icons swap between the same pair of images, so exactly one voice always looks
     * selected.
     */
    private fun selectFemaleIcons() {
        findCachedView(R.id.maleIcon)!!.let {
            it as ImageView
            it.setImageResource(2131231469)
        }
        findCachedView(R.id.femaleIcon)!!.let {
            it as ImageView
            it.setImageResource(2131231468)
        }
    }

    private fun selectMaleIcons() {
        findCachedView(R.id.maleIcon)!!.let {
            it as ImageView
            it.setImageResource(2131231468)
        }
        findCachedView(R.id.femaleIcon)!!.let {
            it as ImageView
            it.setImageResource(2131231469)
        }
    }

    private fun showFailureDialog() {
        MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setContent("由于网络原因，语音语速设置未保存成功，请您重试。")
                .setNegativeButtonText2("退出")
                .setPositiveButtonText("重试")
                .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                    // Choosing exit on the failure dialog closes the screen without saving.
                    override fun onClick() {
                        activity?.finish()
                    }
                })
                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                    }
                })
                .build().showDialog()
    }

    /**
     * Each callback first checks that the fragment is still active, because reading can finish
     * after the fragment has gone.
     */
    private var readerListener: TextReader.SimpleReaderListener? = object : TextReader.SimpleReaderListener() {
        override fun onFinished() {
            if (!isFragmentActive(this@VoiceCommonSettingFragment)) {
                return
            }
            // The label goes back to the play text only while auditionEnabled is true.
            if (auditionEnabled) {
                (findCachedView(R.id.btnAudition) as TextView).text = "试听"
            }
        }

        override fun onStart(type: TextReader.TTSType?, s: String?) {
            if (!isFragmentActive(this@VoiceCommonSettingFragment)) {
                return
            }
            (findCachedView(R.id.btnAudition) as TextView).text = "停止"
        }
    }

    private var auditionEnabled = true

    private fun stopReading() {
        TextReaderManager.stopReading()
        TextReaderManager.clearTempSettings()
    }

    /**
     * The listener is dropped before reading stops, so callbacks caused by the stop do not reach
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        readerListener = null
        stopReading()
    }

    /**
     * Stops any sample, then runs the update request with a progress message.
     */
    fun save() {
        TextReaderManager.stopReading()
        HttpApiHelper.executeWithProgress(true, "正在保存设置...",
                 object: HttpCallback<Boolean>(){
                     override fun onSuccess(data: Boolean?) {
                         activity?.finish()
                     }

                     override fun onRequestException(e: Exception?) {
                         showFailureDialog()
                     }

                     // The returned Boolean reaches onSuccess but is not checked there, so any
                     // successful response finishes the activity.
                     override fun request(): Boolean? {
                         return VoiceSettingApi().updateSoundType(soundType, speed)
                     }

                 },)
    }

    // 默认设置
    private var soundType = SoundType.FEMALE.sex
    private var speed = 260

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        arguments?.let {
            // 上一个界面传入的设置
            soundType = it.getInt(EXTRA_SOUND_TYPE, 1)
            speed = it.getInt(EXTRA_VOICE_SPEED, 260)
        }

        if (soundType == SoundType.MALE.sex) {
            selectMaleIcons()
        } else {
            selectFemaleIcons()
        }
        (findCachedView(R.id.voiceSpeedSeekBar) as AppCompatSeekBar).progress = speed - 130
        showSpeedText((findCachedView(R.id.voiceSpeedSeekBar) as AppCompatSeekBar).progress)
        val descTV = findCachedView(R.id.speedDesc) as TextView
        // Positioning is posted because the label and seek bar widths stay zero until layout has
        // run.
        descTV.post {
            positionSpeedDesc((findCachedView(R.id.voiceSpeedSeekBar) as AppCompatSeekBar).progress)
        }
        initListeners()
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Builds the map on first use and caches only views that were found, so a failed lookup is
     * tried again on the next call.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (null == view) {
            view = getView()?.findViewById(resId)
            view?.let {
                viewCache!![resId] = it
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getContentLayout(): Int {
        return 2131558889
    }

    /**
     * Empties the cache so that views from a destroyed hierarchy are not returned after the view
     * is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        const val EXTRA_SOUND_TYPE = "extra|sound_type"
        const val EXTRA_VOICE_SPEED = "extra|voice_speed"

        /**
         * Stores the current sound type and speed under the keys that onContentViewCreated reads
         * back.
         */
        fun newInstance(soundType: Int, speed: Int): VoiceCommonSettingFragment {
            val fragment = VoiceCommonSettingFragment()
            fragment.arguments = Bundle().apply {
                putInt(EXTRA_SOUND_TYPE, soundType)
                putInt(EXTRA_VOICE_SPEED, speed)
            }
            return fragment
        }
    }
}
