/*
 * A voice broadcast settings screen with three toggles and two rows that open the per-subject
 * voice list screens. On load, the settings are fetched in the background and copied into both the
 * checkboxes and three matching flags. Each toggle click sends all three values to
 * VoiceSettingApi, with only the clicked one flipped. Only in the request's result callback are
 * the flags, checkboxes, TextReaderManager and the shared MarsVariableCollection model updated.
 * initView must run before bindClickListeners, because both use the same lateinit views.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubject2VoiceListActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubjectLightVoiceListActivity
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

/**
 * 功能描述：语音播报
 */
class VoiceSettingFragment : MarsNoneLoadFragment(), View.OnClickListener {

    override fun getContentLayout(): Int = R.layout.mars__fragment_voice_setting

    private lateinit var deductMarksVoice: BogusCheckBox
    private lateinit var repeatVoice: BogusCheckBox
    private lateinit var finishToneVoice: BogusCheckBox

    private lateinit var subject2Setting: LinearLayout
    private lateinit var subject3Setting: LinearLayout

    /**
     * These flags track the values last applied from a load or update, apart from what the boxes
     * show. A click on one toggle sends these flags for the other two settings.
     */
    private var deductVoiceEnabled = false
    private var finishToneEnabled = false
    private var repeatVoiceEnabled = false

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        initView()
        bindClickListeners()
    }

    override fun onStartLoading() {
        loadVoiceSetting()
    }

    fun initView() {
        deductMarksVoice = view?.findViewById(R.id.deduct_marks_voice) as BogusCheckBox
        repeatVoice = view?.findViewById(R.id.cyclic_voice) as BogusCheckBox
        finishToneVoice = view?.findViewById(R.id.hint_voice) as BogusCheckBox

        subject2Setting = view?.findViewById(R.id.subject2_setting) as LinearLayout
        subject3Setting = view?.findViewById(R.id.subject3_setting) as LinearLayout
    }

    fun bindClickListeners() {
        deductMarksVoice.setOnClickListener(this)
        repeatVoice.setOnClickListener(this)
        finishToneVoice.setOnClickListener(this)
        subject2Setting.setOnClickListener(this)
        subject3Setting.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The requested value is the opposite of the box's current state. For example, a
            // checked box sends false. The box itself is set later, in updateVoiceSetting's result
            // callback.
            deductMarksVoice -> updateVoiceSetting(
                    !deductMarksVoice.isChecked, repeatVoiceEnabled, finishToneEnabled)
            repeatVoice -> updateVoiceSetting(
                    deductVoiceEnabled, !repeatVoice.isChecked, finishToneEnabled)
            finishToneVoice -> {
                updateVoiceSetting(deductVoiceEnabled, repeatVoiceEnabled, !finishToneVoice.isChecked)
                // The event label uses the same negated check state as the request on the line
                // above. So turning the tone on from an unchecked box logs the "打开语音提示-" prefix.
                MarsUtils.onEvent("语音播报-" + voiceReminderPrefix(!finishToneVoice.isChecked) + "语音播报设置页")
            }
            subject2Setting -> context?.let { EditSubject2VoiceListActivity.start(it) }
            subject3Setting -> context?.let { EditSubjectLightVoiceListActivity.start(it) }
            else -> { }
        }
    }

    private fun loadVoiceSetting() {
        // The fetch runs in the first lambda and its result goes to the second. A null result
        // leaves every box and flag at its current value, which is false before any load.
        runInBackgroundFragment({
            VoiceSettingApi().fetchSetting()
        }, {
            it?.let {
                deductMarksVoice.isChecked = it.isDeductVoiceEnabled
                deductVoiceEnabled = it.isDeductVoiceEnabled
                repeatVoice.isChecked = it.isRepeatVoiceEnabled
                repeatVoiceEnabled = it.isRepeatVoiceEnabled
                finishToneVoice.isChecked = it.isFinishToneEnabled
                finishToneEnabled = it.isFinishToneEnabled
            }
        }, true, false)
    }

    /**
     * The whole triple is always sent, so one toggle can't change the others. The local state
     * changes only in the second lambda, after the API call returns.
     */
    private fun updateVoiceSetting(deductVoiceValue: Boolean, repeatVoiceValue: Boolean, finishToneValue: Boolean) {
        runInBackgroundFragment({
            VoiceSettingApi().updateVoiceSetting(deductVoiceValue, repeatVoiceValue, finishToneValue)
        }, {
            deductVoiceEnabled = deductVoiceValue
            repeatVoiceEnabled = repeatVoiceValue
            finishToneEnabled = finishToneValue

            deductMarksVoice.isChecked = deductVoiceValue
            repeatVoice.isChecked = repeatVoiceValue
            finishToneVoice.isChecked = finishToneValue

            // The finish tone value goes to the reader directly. The shared model is rebuilt from
            // the flags just assigned, so it matches the checkboxes.
            TextReaderManager.setFinishToneEnabled(finishToneValue)
            MarsVariableCollection.setVoiceSettingModel(VoiceSettingModel(deductVoiceEnabled, repeatVoiceEnabled, finishToneEnabled))
        }, true, false)
    }

    /**
     * Gives the open or close prefix for the event label in onClick, chosen by the requested
     * finish tone state.
     */
    private fun voiceReminderPrefix(hasVoiceReminder: Boolean): String = if (hasVoiceReminder) "打开语音提示-" else "关闭语音提示-"
}
