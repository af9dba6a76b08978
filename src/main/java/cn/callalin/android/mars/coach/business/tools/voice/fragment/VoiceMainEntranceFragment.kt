/*
 * Hosts the voice-broadcast entry screen. Once the content view exists, it looks up its views,
 * binds click handlers and may open the voice package list automatically. Each subject click
 * records the current subject in SubjectManager before starting an activity. The mock exam and
 * package list entrances open only for logged-in users and otherwise trigger login. The package
 * labels are refreshed on every resume, and a parameter event is logged on destroy.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.SubjectVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.util.MarsCoreUtils

import org.jetbrains.anko.onClick

/**
 * 类名  cn.callalin.android.mars.coach.business.tools.voice.fragment.VoiceMainEntranceFragment
 * 描述：语音主模块入口
 */
class VoiceMainEntranceFragment : MarsNoneLoadFragment() {

    private lateinit var selectCityView: View
    private lateinit var tvCurrentPackageCity: TextView
    private lateinit var tvCurrentPackageName: TextView
    private lateinit var tvSubject2ExamEntrance: TextView
    private lateinit var tvSubject2VoiceEntrance: TextView
    private lateinit var tvSubject3ExamEntrance: TextView
    private lateinit var tvSubject3VoiceEntrance: TextView
    private lateinit var tvLightVoiceEntrance: TextView

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_voice_main_entrance
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume lets the labels pick up a package chosen in
        // VoicePackageListActivity, or a new login state, when the user comes back.
        refreshPackageInfo()
    }


    override fun onDestroy() {
        // The event is logged before the superclass tears the fragment down.
        reportBasicParams()
        super.onDestroy()
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        // initView must run before bindClickListeners, because reading a lateinit field that was
        // never assigned throws UninitializedPropertyAccessException.
        initView()
        bindClickListeners()
        autoOpenVoicePackageList()
    }

    private fun initView() {
        // Each lookup is cast with a non-null `as`, so a null view or a missing id throws here
        // rather than leaving a field unset.
        selectCityView = view?.findViewById<View>(R.id.view_select_voice_package) as View
        tvCurrentPackageCity = view?.findViewById<View>(R.id.tv_voice_package_city) as TextView
        tvCurrentPackageName = view?.findViewById<View>(R.id.tv_voice_package_name) as TextView
        tvSubject2ExamEntrance = view?.findViewById<View>(R.id.tv_subject2_exam) as TextView
        tvSubject2VoiceEntrance = view?.findViewById<View>(R.id.tv_subject2_voice) as TextView
        tvSubject3ExamEntrance = view?.findViewById<View>(R.id.tv_subject3_exam) as TextView
        tvSubject3VoiceEntrance = view?.findViewById<View>(R.id.tv_subject3_voice) as TextView
        tvLightVoiceEntrance = view?.findViewById<View>(R.id.tv_light_voice) as TextView
    }

    private fun bindClickListeners() {
        selectCityView.onClick {
            // A logged-out user only gets the login flow, and must tap again after logging in to
            // open the list.
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                MarsUserManager.getInstance().login()
            } else {
                VoicePackageListActivity.start(context)
                MarsUtils.onEvent("语音播报-语音版本选择")
            }
        }
        tvSubject2ExamEntrance.onClick {
            // The subject is recorded before the login check, so it stays set even when this tap
            // only triggers login.
            SubjectManager.setCurrentSubject(Subject.TWO)
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                MarsUserManager.getInstance().login()
            } else {
                MockExamActivity.start(context)
                MarsUtils.onEvent("语音播报-模拟考试-科二语音播报")
            }
        }
        tvSubject2VoiceEntrance.onClick {
            SubjectManager.setCurrentSubject(Subject.TWO)
            SubjectVoiceActivity.start(context, Subject.TWO)
            MarsUtils.onEvent("语音播报-手动播报-科二语音播报")
        }
        tvSubject3ExamEntrance.onClick {
            SubjectManager.setCurrentSubject(Subject.THREE)
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                MarsUserManager.getInstance().login()
            } else {
                MockExamActivity.start(context)
                MarsUtils.onEvent("语音播报-模拟考试-科三语音播报")
            }
        }
        tvSubject3VoiceEntrance.onClick {
            SubjectManager.setCurrentSubject(Subject.THREE)
            SubjectVoiceActivity.start(context, Subject.THREE)
            MarsUtils.onEvent("语音播报-手动播报-科三语音播报")
        }
        tvLightVoiceEntrance.onClick {
            // The light entrance records THREE as the current subject but passes LIGHT to the
            // activity.
            SubjectManager.setCurrentSubject(Subject.THREE)
            SubjectVoiceActivity.start(context, Subject.LIGHT)
            MarsUtils.onEvent("语音播报-灯光语音-科三语音播报")
        }
    }

    // 已登录且尚未打开过时，自动打开语音包列表
    private fun autoOpenVoicePackageList() {
        // Despite its name, this holds whether the list was already shown.
        val notChoseOnce = MarsPreferences.isVoicePackageListShown()
        // The list opens only when the user is logged in and the flag is still false. The flag is
        // then set, so this happens once. A logged-out user leaves the flag false, so the check is
        // retried the next time the view is created.
        if (MarsUserManager.getInstance().isLoggedIn() && !notChoseOnce) {
            VoicePackageListActivity.start(context)
            MarsPreferences.setVoicePackageListShown(true)
        }
    }

    private fun refreshPackageInfo() {
        // A logged-out user sees placeholder text instead of the cached city. The package type
        // name is shown in both cases.
        val city = if (MarsUserManager.getInstance().isLoggedIn()) VoicePackageCacheManager.getCityName() else "切换当前语音包"
        tvCurrentPackageCity.text = city
        tvCurrentPackageName.text = VoicePackageCacheManager.getCurrentTypeName()
    }

    private fun reportBasicParams() {
        val data = HashMap<String, Any>()
        data.put("str1", 0)
        // The scale factor is multiplied by 100 and truncated, so a factor of 2.75 is logged as
        // 275.
        data.put("str2", (MarsCoreUtils.getScaleFactor() * 100).toInt())
        MarsUtils.logEventWithParams("手机基础参数-教练", data)
    }

}
