/*
 * Acts as the entry screen for voice announcement. It binds the entrance views and routes each tap
 * to one of three places: voice package selection, a mock exam, or a manual voice screen for
 * subject two, subject three or light voice. Each tap also logs an event. After the content view
 * is created, it binds the views, may speak a welcome line, fetches voice settings in the
 * background and registers a user listener. On each resume it refreshes the package labels, and on
 * destroy it reports the media volume.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.core.utils.Logger

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cache.CacheManager

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.SubjectVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

class LightVoiceEntranceFragment : MarsNoneLoadFragment(), View.OnClickListener {
    /**
     * All view fields are set in initView, which runs from onContentViewCreated, so reading any of
     * them earlier throws an uninitialized property error.
     */
    lateinit var selectCityView: View
    lateinit var tvCurrentPackageCity: TextView
    lateinit var tvCurrentPackageName: TextView
    lateinit var tvSubject2ExamEntrance: TextView
    lateinit var tvSubject2VoiceEntrance: TextView
    lateinit var tvSubject3ExamEntrance: TextView
    lateinit var tvSubject3VoiceEntrance: TextView
    lateinit var tvLightVoiceEntrance: TextView

    override fun getContentLayout(): Int {
        return R.layout.piservice__light_voice_entrance_fragment
    }

    private fun initView() {
        // The unsafe cast fails if the fragment's root view is null, so this binding only works
        // once the content view exists.
        selectCityView = view?.findViewById<View>(R.id.select_city) as View
        tvCurrentPackageCity = view?.findViewById<View>(R.id.tv_current_package_city) as TextView
        tvCurrentPackageName = view?.findViewById<View>(R.id.tv_current_package_name) as TextView
        tvSubject2ExamEntrance = view?.findViewById<View>(R.id.tv_subject2_exam_entrance) as TextView
        tvSubject2VoiceEntrance = view?.findViewById<View>(R.id.tv_subject2_voice_entrance) as TextView
        tvSubject3ExamEntrance = view?.findViewById<View>(R.id.tv_subject3_exam_entrance) as TextView
        tvSubject3VoiceEntrance = view?.findViewById<View>(R.id.tv_subject3_voice_entrance) as TextView
        tvLightVoiceEntrance = view?.findViewById<View>(R.id.tv_light_voice_entrance) as TextView
        selectCityView.setOnClickListener(this)
        tvSubject2ExamEntrance.setOnClickListener(this)
        tvSubject2VoiceEntrance.setOnClickListener(this)
        tvSubject3ExamEntrance.setOnClickListener(this)
        tvSubject3VoiceEntrance.setOnClickListener(this)
        tvLightVoiceEntrance.setOnClickListener(this)
    }

    /**
     * Two separate if chains handle the taps: the first covers city selection and the subject two
     * exam, and the second covers the other four views. Because the views are distinct, at most
     * one branch runs. Package selection and both exams need login: when logged out, login() is
     * called and nothing else happens. The three voice entrances skip the login check.
     */
    override fun onClick(v: View?) {
        if (v == selectCityView) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                VoicePackageListActivity.start(context)
                MarsUtils.onEvent("语音播报-语音版本选择")
            }
        } else if (v == tvSubject2ExamEntrance) {
            // 科二模拟考试
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                // The subject is saved before the start because MockExamActivity is given no
                // subject argument here.
                SubjectManager.saveSubject(Subject.TWO)
                MockExamActivity.start(context)
                MarsUtils.onEvent("语音播报-模拟考试-科二语音播报")
            }
        }

        if (v == tvSubject2VoiceEntrance) {
            // 科二语音播报
            SubjectManager.saveSubject(Subject.TWO)
            SubjectVoiceActivity.start(context, Subject.TWO)
            MarsUtils.onEvent("语音播报-手动播报-科二语音播报")
        } else if (v == tvSubject3ExamEntrance) {
            // 科三模拟考试
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                SubjectManager.saveSubject(Subject.THREE)
                MockExamActivity.start(context)
                MarsUtils.onEvent("语音播报-模拟考试-科三语音播报")
            }
        } else if (v == tvSubject3VoiceEntrance) {
            // 科三语音播报
            SubjectManager.saveSubject(Subject.THREE)
            SubjectVoiceActivity.start(context, Subject.THREE)
            MarsUtils.onEvent("语音播报-手动播报-科三语音播报")
        } else if (v == tvLightVoiceEntrance) {
            // 灯光语音
            SubjectManager.saveSubject(Subject.THREE)
            SubjectVoiceActivity.start(context, Subject.LIGHT)
            MarsUtils.onEvent("语音播报-灯光语音-科三语音播报")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Volume is reported once per fragment instance, when it is destroyed.
        reportVolumeParams()
    }

    /**
     * 上报播放音量参数
     */
    private fun reportVolumeParams() {
        val params = HashMap<String, Any>()
        // str1 is fixed at 0, and str2 is the volume as a truncated percentage. For example,
        // stream volume 7 of max 15 gives 0.4667 × 100 = 46.67, which becomes 46.
        params["str1"] = 0
        params["str2"] = (currentVolumeRatio() * 100).toInt()
        MarsUtils.logEventWithParams("手机基础参数-教练", params)
    }

    /**
     * 获取当前的音量大小
     */
    private fun currentVolumeRatio(): Float {
        try {
            // The audio service is taken from CallalinConfig's current activity, not from this
            // fragment. Any exception thrown here is logged and the ratio falls back to 0.
            val audioManager = CallalinConfig.getCurrentActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            return streamVolume.toFloat() / maxVolume.toFloat()
        } catch (e: Exception) {
            Logger.d("e", e.message)
        }

        return 0.0f
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume so the labels follow the cached package and login state,
        // including changes made while another screen was in front.
        updateCurrentPackage()
        TextReaderManager.setEventCategory(2)
    }

    private fun updateCurrentPackage() {
        // Logged-in users see the cached city name, and logged-out users see a prompt to switch
        // the voice system. The package type name below is shown either way.
        tvCurrentPackageCity.text = if (MarsUserManager.getInstance().isLoggedIn) {
            // 登陆的
            VoicePackageCacheManager.getCityName()
        } else {
            // 没登陆的
            "切换当前语音系统"
        }

        tvCurrentPackageName.text = VoicePackageCacheManager.getCurrentTypeName()
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        // initView must run here, since onResume's updateCurrentPackage later reads these view
        // fields.
        initView()
        readWelcomeVoice()
        loadVoiceSetting()
        MarsUserManager.getInstance().addListener(userListener)
    }

    private fun readWelcomeVoice() {
        // Nothing is spoken if the cache entry is null, and otherwise only after the entry has
        // loaded. The counter caps the welcome at three complete plays: with has = 2 it speaks and
        // on completion stores 3, and every later call returns early. The counter rises only in
        // onComplete, so a play that never completes does not count.
        val cacheEntry = CacheManager.get(context, "voice_entrance_welcome_voice")
        cacheEntry?.whenLoaded(Runnable {
            val has = MarsPreferences.getVoiceIsBroadThreeTimes()
            if (has >= 3) return@Runnable

            TextReaderManager.setSpeaking(true)
            TextReaderManager.speak("欢迎使用教练宝典语音播报，您可以点击顶部入口切换到您当地的语音系统", object : TextReader.SimpleReaderListener() {
                override fun onComplete(type: TextReader.TTSType?, content: String?) {
                    MarsUtils.onEvent("语音播报-语音功能欢迎词播放完整")
                    // Stores has + 1, using the value read before speaking rather than re-reading
                    // the preference.
                    MarsPreferences.setVoiceIsBroadThreeTimes(has + 1)
                }
            })
        })
    }

    // -------------------用户监听------------------
    val userListener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            if (!isFragmentActive) return
            // Login fetches the voice settings again.
            loadVoiceSetting()
        }

        override fun onLogout(user: MarsUser?) {
            if (!isFragmentActive) return
            // 退出语音的
            TextReaderManager.reloadSettings()
        }
    }

    /**
     * 设置教练宝典语音设置
     */
    private fun loadVoiceSetting() {
        // The fetch runs in the first lambda in the background, and the second lambda receives its
        // result. A null model leaves the stored settings and the reader untouched. This is called
        // both after content creation and after each login.
        runInBackgroundFragment(this,
                {
                    val api = VoiceSettingApi()
                    api.fetchSetting()
                },
                { model: VoiceSettingModel? ->
                    if (model != null) {
                        val jsonUtils = JsonUtils.getInstance()
                        val settingJson = jsonUtils.toJson(model)
                        // The model is saved as JSON in user preferences before reloadSettings is
                        // called.
                        MarsUserPreferences.setLightVoiceSetting(settingJson)
                        // 更新设置然后通知触发
                        TextReaderManager.reloadSettings()
                    }
                })
    }
}
