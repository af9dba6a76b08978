/*
 * Shows and edits the light-voice broadcast settings screen, all of it driven by one shared
 * VoiceSettingModel field. On start the model is fetched from VoiceSettingApi and rendered by
 * applySettingModel; if the fetch fails, the field is filled from the JSON copy in
 * MarsUserPreferences or from defaults. Toggles and play-mode picks send the full four-value
 * setting through updateVoiceSetting, and only a successful reply updates the model and redraws
 * it. Entries that open other setting screens set needsReload, so the settings are fetched again
 * in onResume. Most click handlers do nothing while the model is still null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import cn.callalin.android.mars.R
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubject2VoiceListActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubjectLightVoiceListActivity
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.SoundType
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import ui.ViewClickBinder

class LightVoiceSettingFragment : MarsNoneLoadFragment(), View.OnClickListener {

    /**
     * Lazily created map from view id to looked-up view; it is emptied in onDestroyView so views
     * from a destroyed layout are not reused.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var deductMarksVoice: BogusCheckBox
    private lateinit var repeatVoice: BogusCheckBox
    private lateinit var finishToneVoice: View
    private lateinit var subject2Setting: LinearLayout
    private lateinit var subject3Setting: LinearLayout
    private lateinit var groupIcon: ImageView
    private lateinit var orderIcon: ImageView
    private lateinit var voiceDesc: TextView

    /**
     * Set when another settings screen is opened; onResume reloads once and clears it.
     */
    private var needsReload = false
    private var settingModel: VoiceSettingModel? = null
    /**
     * Play mode sent with every update. applySettingModel treats 1 as "by order" and any other
     * value as "by group", and the group button sends 2.
     */
    private var randomVoiceType = 1

    /**
     * Returns null without caching while the fragment has no view. A null lookup result is stored
     * but re-queried on the next call, because the cache check treats null as a miss.
     */
    override fun findCachedView(id: Int): View? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        var view = viewCache[id]
        if (view == null) {
            view = this.view
            if (view == null) {
                return null
            }
            view = view.findViewById<View>(id)
            viewCache[id] = view
        }
        return view
    }

    override fun clearViewCache() {
        val viewCache = this.viewCache
        viewCache?.clear()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__fragment_light_voice_setting
    }

    /**
     * initView must run before initListeners, since the listeners use the lateinit fields it
     * assigns.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        initView()
        initListeners()
    }

    private fun initListeners() {
        deductMarksVoice.setOnClickListener(this)
        repeatVoice.setOnClickListener(this)
        finishToneVoice.setOnClickListener(this)
        subject2Setting.setOnClickListener(this)
        subject3Setting.setOnClickListener(this)

        ViewClickBinder.bindClick(view?.findViewById<View>(R.id.voicePlayByGroup) as View) {
            // Clicks before the model has loaded are ignored. The icons switch at once, before the
            // server replies, and the other three flags are copied unchanged from the current
            // model.
            if (settingModel == null) return@bindClick
            groupIcon.setImageResource(R.drawable.b_toujia_xzchecked)
            orderIcon.setImageResource(R.drawable.b_toujia_xzuncheck)
            randomVoiceType = 2
            updateVoiceSetting(
                settingModel!!.isDeductVoiceEnabled,
                settingModel!!.isRepeatVoiceEnabled,
                settingModel!!.isFinishToneEnabled,
                randomVoiceType
            )
            MarsUtils.onEvent("灯光语音-按组随机播放-语言播报设置页")
        }
        ViewClickBinder.bindClick(view?.findViewById<View>(R.id.voicePlayByOrder) as View) {
            if (settingModel == null) return@bindClick
            groupIcon.setImageResource(R.drawable.b_toujia_xzuncheck)
            orderIcon.setImageResource(R.drawable.b_toujia_xzchecked)
            randomVoiceType = 1
            updateVoiceSetting(
                settingModel!!.isDeductVoiceEnabled,
                settingModel!!.isRepeatVoiceEnabled,
                settingModel!!.isFinishToneEnabled,
                randomVoiceType
            )
            MarsUtils.onEvent("灯光语音-按指令随机播放-语言播报设置页")
        }
        // Opens the common voice screen with the current sound type and speed. If nothing has
        // loaded yet, the click retries the load instead.
        ViewClickBinder.bindClick(view?.findViewById<View>(R.id.voiceSettingEntrance) as View) {
            if (settingModel != null) {
                VoiceCommonSettingActivity.start(this@LightVoiceSettingFragment.context,
                    settingModel!!.soundType,
                    settingModel!!.speedOfVoice)
                needsReload = true
                MarsUtils.onEvent("语音播报-语速/男女点击-语音播报设置页")
            } else {
                loadVoiceSetting()
            }
        }
    }

    private fun initView() {
        deductMarksVoice = view?.findViewById<View>(R.id.deductMarksVoice) as BogusCheckBox
        repeatVoice = view?.findViewById<View>(R.id.repeatVoice) as BogusCheckBox
        finishToneVoice = view?.findViewById<View>(R.id.finishToneVoice) as View
        subject2Setting = view?.findViewById<View>(R.id.subject2Setting) as LinearLayout
        subject3Setting = view?.findViewById<View>(R.id.subject3Setting) as LinearLayout
        groupIcon = view?.findViewById<View>(R.id.groupIcon) as ImageView
        orderIcon = view?.findViewById<View>(R.id.orderIcon) as ImageView
        voiceDesc = view?.findViewById<View>(R.id.voiceDesc) as TextView
    }

    /**
     * Every branch is skipped while settingModel is null.
     */
    override fun onClick(view: View?) {
        if (settingModel != null) {
            when (view) {
                deductMarksVoice -> {
                    // Sends the opposite of the checkbox's current state and leaves the box as it
                    // is, so it only flips after success through applySettingModel. For example,
                    // checked true sends false.
                    updateVoiceSetting(
                        !deductMarksVoice.isChecked,
                        settingModel!!.isRepeatVoiceEnabled,
                        settingModel!!.isFinishToneEnabled,
                        randomVoiceType
                    )
                }
                repeatVoice -> {
                    updateVoiceSetting(
                        settingModel!!.isDeductVoiceEnabled,
                        !repeatVoice.isChecked,
                        settingModel!!.isFinishToneEnabled,
                        randomVoiceType
                    )
                }
                finishToneVoice -> {
                    if (settingModel != null) {
                        // The finish-tone row opens a separate screen rather than toggling here,
                        // and marks the settings for reload when the user comes back.
                        DingSettingActivity.start(context,
                            settingModel!!.isFinishToneEnabled,
                            settingModel!!.reminderToneType)
                        needsReload = true
                    } else {
                        loadVoiceSetting()
                    }
                }
                subject2Setting -> {
                    context?.let { EditSubject2VoiceListActivity.start(it) }
                }
                subject3Setting -> {
                    context?.let { EditSubjectLightVoiceListActivity.start(it) }
                }
            }
        }
    }


    /**
     * Always sends all four values together, so each caller passes the unchanged ones from the
     * model.
     */
    private fun updateVoiceSetting(
        deductVoiceValue: Boolean,
        repeatVoiceValue: Boolean,
        finishToneValue: Boolean,
        randomVoiceType: Int
    ) {
        runInBackgroundFragment(this, {
            VoiceSettingApi().updateVoiceSettings(
                deductVoiceValue,
                repeatVoiceValue,
                finishToneValue,
                randomVoiceType
            )
        }, {
            // On a false or failed result nothing changes locally and no toast is shown, which
            // leaves the UI showing the last applied state.
            if (it) {
                settingModel?.isDeductVoiceEnabled = deductVoiceValue
                settingModel?.isRepeatVoiceEnabled = repeatVoiceValue
                settingModel?.isFinishToneEnabled = finishToneValue
                settingModel?.randomVoiceType = randomVoiceType
                // Callers only reach this after checking settingModel, so the non-null assertion
                // holds.
                applySettingModel(settingModel!!)
            }
        }, shouldShowProgress = true, failedToast = false)
    }

    override fun onStartLoading() {
        loadVoiceSetting()
    }

    /**
     * Runs on start, on resume after another screen changed settings, and from the entrance when
     * nothing is loaded yet.
     */
    private fun loadVoiceSetting() {
        runWithErrorCallbackFragment(this, {
            VoiceSettingApi().fetchSetting()
        }, {
            // A null success result is ignored and leaves the current model in place.
            it?.let { applySettingModel(it) }
        }, { status, result ->
            // Fall back to the locally cached setting, or defaults when none is cached
            val cacheValue = MarsUserPreferences.getLightVoiceSetting()
            // This fallback only assigns the field and does not call applySettingModel, so the
            // handlers become usable but the views and the cache are not refreshed.
            settingModel = JsonUtils.getInstance().fromJson(cacheValue, VoiceSettingModel::class.java)
            if (settingModel == null) {
                settingModel = VoiceSettingModel()
            }
        }, shouldShowProgress = true, failureToast = false)
    }

    /**
     * Single point that syncs the model to the views, to local storage and to the reader, so every
     * successful load or update passes through here.
     */
    private fun applySettingModel(model: VoiceSettingModel) {
        this.settingModel = model
        deductMarksVoice.isChecked = model.isDeductVoiceEnabled
        repeatVoice.isChecked = model.isRepeatVoiceEnabled
        randomVoiceType = model.randomVoiceType
        // Also copies the mode into randomVoiceType so the next update sends the same value.
        if (model.randomVoiceType == 1) {
            groupIcon.setImageResource(R.drawable.b_toujia_xzuncheck)
            orderIcon.setImageResource(R.drawable.b_toujia_xzchecked)
        } else {
            groupIcon.setImageResource(R.drawable.b_toujia_xzchecked)
            orderIcon.setImageResource(R.drawable.b_toujia_xzuncheck)
        }
        // Builds the summary line. For example, a female voice at speed 200 shows "女声，200字/分钟";
        // any sound type other than SoundType.FEMALE.sex is shown as male.
        var descVoice = if (model.soundType == SoundType.FEMALE.sex) "女声，" else "男声，"
        descVoice += "${model.speedOfVoice}字/分钟"
        voiceDesc.text = descVoice
        // Saves the applied model as JSON so the load failure path has a copy to fall back on next
        // time.
        MarsUserPreferences.setLightVoiceSetting(JsonUtils.getInstance().toJson(settingModel))
        // Lets TextReaderManager pick up the new settings.
        TextReaderManager.reloadSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared only after the reload has been started, so each return from another
        // screen triggers at most one fetch.
        if (needsReload) {
            loadVoiceSetting()
            needsReload = false
        }
    }


    private fun getVoicePromptPrefix(openVoicePrompt: Boolean): String {
        return if (openVoicePrompt) "打开语音提示-" else "关闭语音提示-"
    }


}
