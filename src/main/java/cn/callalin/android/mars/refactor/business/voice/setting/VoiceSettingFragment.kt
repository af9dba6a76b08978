/*
 * Shows three on/off voice toggles and two rows that open per-subject voice screens. The toggle
 * values are loaded from the server when the view is inflated, and written back each time a toggle
 * is clicked. Both network paths go through HttpApiHelper with a callback: request runs the call,
 * onSuccess copies the result into the three flags and the checkboxes, and onFinish closes the
 * shared non-cancelable progress dialog. The flags hold the last server-confirmed values, so a
 * click can resend all three settings while changing just one.
 */
package cn.callalin.android.mars.refactor.business.voice.setting

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.activity.SubjectVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.refactor.business.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback

import og.BaseFragment

class VoiceSettingFragment : BaseFragment(), View.OnClickListener {

    private lateinit var deductMarksVoice: BogusCheckBox
    private lateinit var repeatVoice: BogusCheckBox
    private lateinit var finishToneVoice: BogusCheckBox
    private lateinit var subject2Setting: LinearLayout
    private lateinit var subject3Setting: LinearLayout
    /**
     * Mirrors the server value. onClick reads these flags when another toggle is saved, so the
     * unchanged settings are resent as they were.
     */
    private var deductVoiceEnabled: Boolean = false
    private var finishToneEnabled: Boolean = false
    private var repeatVoiceEnabled: Boolean = false

    private lateinit var loadingDialog: ProgressDialog

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_voice_setting
    }

    /**
     * initView must run first. initData shows loadingDialog and its callback writes the
     * checkboxes, and bindClickListeners reads them too; all are lateinit fields that throw if
     * read before assignment.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
        bindClickListeners()
    }

    fun initView() {
        // Needs the fragment's view to exist; a null view makes the non-null cast throw.
        deductMarksVoice = view?.findViewById<View>(R.id.deduct_marks_voice) as BogusCheckBox
        repeatVoice = view?.findViewById<View>(R.id.cyclic_voice) as BogusCheckBox
        finishToneVoice = view?.findViewById<View>(R.id.hint_voice) as BogusCheckBox
        subject2Setting = view?.findViewById<View>(R.id.subject2_setting) as LinearLayout
        subject3Setting = view?.findViewById<View>(R.id.subject3_setting) as LinearLayout

        loadingDialog = ProgressDialog(context)
        loadingDialog.setCancelable(false)
    }

    fun bindClickListeners() {
        deductMarksVoice.setOnClickListener(this)
        repeatVoice.setOnClickListener(this)
        finishToneVoice.setOnClickListener(this)
        subject2Setting.setOnClickListener(this)
        subject3Setting.setOnClickListener(this)
    }

    /**
     * Flags and checkboxes are written only in onSuccess. If it is not reached, the flags stay
     * false and the checkboxes keep their layout state.
     */
    fun initData() {
        loadingDialog.setMessage("")
        loadingDialog.show()
        HttpApiHelper.execute(object : HttpCallback<VoiceSettingModel>() {

            @Throws(Exception::class)
            override fun request(): VoiceSettingModel {
                return VoiceSettingApi().voiceSetting
            }

            override fun onSuccess(responseData: VoiceSettingModel) {
                deductMarksVoice.isChecked = responseData.isDeductVoiceEnabled
                deductVoiceEnabled = responseData.isDeductVoiceEnabled

                repeatVoice.isChecked = responseData.isRepeatVoiceEnabled
                repeatVoiceEnabled = responseData.isRepeatVoiceEnabled

                finishToneVoice.isChecked = responseData.isFinishToneEnabled
                finishToneEnabled = responseData.isFinishToneEnabled
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Each toggle sends the negation of its checkbox's current state plus the other two stored
     * flags. Example: after loading deduct=true, repeat=false, finish=true, tapping the repeat box
     * calls saveVoiceSettings(true, true, true).
     */
    override fun onClick(v: View?) {
        if (v == deductMarksVoice) {
            saveVoiceSettings(!deductMarksVoice.isChecked, repeatVoiceEnabled, finishToneEnabled)
        } else if (v == repeatVoice) {
            saveVoiceSettings(deductVoiceEnabled, !repeatVoice.isChecked, finishToneEnabled)
        } else if (v == finishToneVoice) {
            saveVoiceSettings(deductVoiceEnabled, repeatVoiceEnabled, !finishToneVoice.isChecked)
        } else if (v == subject2Setting) {
            // context!! throws if the fragment is not attached to a context.
            SubjectVoiceActivity.start(context!!, Subject.TWO)
        } else if (v == subject3Setting) {
            SubjectVoiceActivity.start(context!!, Subject.THREE)
        }
    }

    /**
     * The flags and checkboxes change only in onSuccess, so a save that does not succeed leaves
     * the screen showing the last confirmed values.
     */
    private fun saveVoiceSettings(deductEnabled: Boolean, repeatEnabled: Boolean, finishEnabled: Boolean) {
        loadingDialog.setMessage("设置中...")
        loadingDialog.show()

        HttpApiHelper.execute(object : HttpCallback<Void>() {

            @Throws(Exception::class)
            override fun request(): Void? {
                VoiceSettingApi().updateSettings(deductEnabled, repeatEnabled, finishEnabled)
                return null
            }

            override fun onSuccess(responseData: Void?) {
                deductVoiceEnabled = deductEnabled
                repeatVoiceEnabled = repeatEnabled
                finishToneEnabled = finishEnabled

                deductMarksVoice.isChecked = deductEnabled
                repeatVoice.isChecked = repeatEnabled
                finishToneVoice.isChecked = finishEnabled
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }
}
