/*
 * Entry screen for the voice broadcast of one subject, which arrives as an intent extra and
 * selects the title, the analytics names and whether the light entry is shown. onCreate reads the
 * subject and builds the views, including a login-gated settings button in the title bar. It then
 * wires the four entries, registers a user listener and may open the package list once. The
 * current voice package city and name are refreshed on every resume and on each login or logout,
 * and a volume reading is reported when the screen is destroyed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.SubjectVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity
import cn.callalin.android.mars.coach.business.tools.voice.setting.VoiceSettingActivity
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.uicore.base.AutoVolumeLightActivity as MarsUnitiveVolumeActivity
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import org.jetbrains.anko.onClick

class VoiceEntryActivity : MarsUnitiveVolumeActivity() {

    companion object {
        private const val EXTRA_SUBJECT = "__extra_subject__"

        /**
         * Starting an activity from a context that is not an Activity requires
         * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
         */
        fun start(context: Context, subject: Subject) {
            val intent = Intent(context, VoiceEntryActivity::class.java).apply {
                putExtra(EXTRA_SUBJECT, subject)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    private var subject: Subject? = null
    private lateinit var rightButton: TextView
    private lateinit var currentPackageCity: TextView
    private lateinit var currentPackageName: TextView

    private val userListener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            refreshPackageInfo()
        }

        override fun onLogout(user: MarsUser?) {
            refreshPackageInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The subject is read before super.onCreate so it is already set if base setup calls
        // getTitleText, which dereferences it with !!.
        subject = intent?.getSerializableExtra(EXTRA_SUBJECT) as Subject?
        super.onCreate(savedInstanceState)
        initViews()
        initListeners()
        autoOpenPackageList()
    }

    override fun onResume() {
        super.onResume()
        refreshPackageInfo()
    }

    override fun onDestroy() {
        reportBasicParams()
        super.onDestroy()
    }

    private fun initViews() {
        currentPackageCity = findViewById(R.id.voice_package_city)
        currentPackageName = findViewById(R.id.voice_package_name)
        // The light entry and its spacer are hidden only for subject two; any other value,
        // including null, shows them.
        if (subject == Subject.TWO) {
            findViewById<View>(R.id.light).visibility = View.GONE
            findViewById<View>(R.id.light_space).visibility = View.GONE
        } else {
            findViewById<View>(R.id.light).visibility = View.VISIBLE
            findViewById<View>(R.id.light_space).visibility = View.VISIBLE
        }
        rightButton = TextViewUtils.buildRightTextView(this, "设置", View.OnClickListener {
            // Settings needs a login, so a logged-out user is sent to login and the settings
            // screen is not opened on that tap.
            with(MarsUserManager.getInstance()) {
                if (!isLogin()) {
                    MarsUserManager.getInstance().login()
                } else {
                    VoiceSettingActivity.start(CallalinConfig.getContext())
                    // Any subject other than two is logged under the subject-three event name.
                    if (subject == Subject.TWO) {
                        MarsUtils.onEvent("设置-科二语音播报")
                    } else {
                        MarsUtils.onEvent("设置-科三语音播报")
                    }
                }
            }
        })
        getTitleBar().setRightView(rightButton, null)
        if (subject == Subject.TWO) {
            MarsUtils.onEventPage("科二语音播报")
        } else {
            MarsUtils.onEventPage("科三语音播报")
        }
        // Stores the subject in SubjectManager; the extra is required here, as !! throws when it
        // is null.
        SubjectManager.setCurrentSubject(subject!!)
    }

    private fun initListeners() {
        findViewById<View>(R.id.mock).onClick {
            with(MarsUserManager.getInstance()) {
                if (!isLogin()) {
                    MarsUserManager.getInstance().login()
                } else {
                    MockExamActivity.start(this@VoiceEntryActivity)
                    if (subject == Subject.TWO) {
                        MarsUtils.onEvent("语音播报-模拟考试-科二语音播报")
                    } else {
                        MarsUtils.onEvent("语音播报-模拟考试-科三语音播报")
                    }
                }
            }
        }
        findViewById<View>(R.id.hand).onClick {
            // With no subject, the manual broadcast falls back to Subject.TWO, while the event
            // below is then logged under the subject-three name.
            subject?.let { subject ->
                SubjectVoiceActivity.start(this, subject)
            } ?: SubjectVoiceActivity.start(this, Subject.TWO)
            if (subject == Subject.TWO) {
                MarsUtils.onEvent("语音播报-手动播报-科二语音播报")
            } else {
                MarsUtils.onEvent("语音播报-手动播报-科三语音播报")
            }
        }
        // The light broadcast always opens with Subject.LIGHT, and this tile is visible only when
        // the subject is not two.
        findViewById<View>(R.id.light).onClick {
            SubjectVoiceActivity.start(this, Subject.LIGHT)
            MarsUtils.onEvent("语音播报-灯光语音-科三语音播报")
        }
        findViewById<View>(R.id.select_voice_package).onClick {
            with(MarsUserManager.getInstance()) {
                if (!isLogin()) {
                    MarsUserManager.getInstance().login()
                } else {
                    MarsUtils.onEvent("灯光语音-语音包选择")
                    VoicePackageListActivity.start(this@VoiceEntryActivity)
                }
            }
        }
        // The listener refreshes the package labels after each login or logout while this screen
        // exists.
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__activity_voice_entry
    }

    override fun getTitleText(): String {
        return "${subject!!.shortName}语音播报"
    }

    private fun refreshPackageInfo() {
        with(MarsUserManager.getInstance()) {
            // Logged-out users see a fixed prompt instead of a city, while the package name is
            // shown either way.
            currentPackageCity.text = if (isLogin()) VoicePackageCacheManager.getCityName() else "切换当前语音包"
            currentPackageName.text = VoicePackageCacheManager.getCurrentTypeName()
        }
    }

    // Opens the voice package list once for a logged-in user, then remembers that it was shown
    private fun autoOpenPackageList() {
        val openLight = MarsPreferences.isVoicePackageListShown()
        with(MarsUserManager.getInstance()) {
            // The flag is set only when the list actually opens, so a logged-out visit leaves it
            // unset and a later visit after login still opens the list once.
            if (isLogin() && !openLight) {
                VoicePackageListActivity.start(this@VoiceEntryActivity)
                MarsPreferences.setVoicePackageListShown(true)
            }
        }
    }

    private fun reportBasicParams() {
        // str1 is always 0, and str2 is the volume ratio as a truncated percentage; for example,
        // 0.375 becomes 37.
        MarsUtils.onEventWithParams("手机基础参数-教练", hashMapOf("str1" to 0, "str2" to (MarsCoreUtils.getVolumeRatio() * 100).toInt()))
    }
}
