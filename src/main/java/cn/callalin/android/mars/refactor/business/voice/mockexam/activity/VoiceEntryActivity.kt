/*
 * Shows the voice-broadcast entry screen for one driving-test subject, which arrives as a
 * serializable intent extra and is written to the shared SubjectManager. onCreate reads the
 * subject, sets the visibility of the light entry, wires the mock-exam, manual and light entries
 * plus a settings title button, and logs a page event. The mock-exam entry and the settings button
 * both require a logged-in user. Callers should open the screen through start so that the subject
 * extra is always present.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.activity.SubjectVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.setting.VoiceSettingActivity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

import org.jetbrains.anko.onClick

class VoiceEntryActivity : BaseTitleActivity() {

    /**
     * Stays null only if the extra is missing, and several lines below dereference it with !!.
     */
    private var subject: Subject? = null

    private lateinit var rightButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the subject is already set for overrides such as
        // getTitleText that the base setup may call.
        subject = intent?.getSerializableExtra(EXTRA_SUBJECT) as Subject?
        super.onCreate(savedInstanceState)

        // Only Subject.TWO hides the light entry and its spacer; any other value shows them.
        if (subject == Subject.TWO) {
            findViewById<View>(R.id.light).visibility = View.GONE
            findViewById<View>(R.id.light_space).visibility = View.GONE
        } else {
            findViewById<View>(R.id.light).visibility = View.VISIBLE
            findViewById<View>(R.id.light_space).visibility = View.VISIBLE
        }
        with(SubjectManager.getInstance()) {
            // Throws if the activity was started without the extra.
            currentSubject = subject!!
        }

        findViewById<View>(R.id.mock).onClick {
            // When logged out, this only triggers login and returns without opening the exam or
            // logging an event, so the user has to tap again afterwards.
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@onClick
            }
            MockExamActivity.start(this)
            if (subject == Subject.TWO) {
                MarsUtils.onEvent("语音播报-模拟考试-科二语音播报")
            } else {
                MarsUtils.onEvent("语音播报-模拟考试-科三语音播报")
            }
        }
        findViewById<View>(R.id.hand).onClick {
            // Uses Subject.TWO when no subject is set.
            if (subject != null) {
                SubjectVoiceActivity.start(this, subject!!)
            } else {
                SubjectVoiceActivity.start(this, Subject.TWO)
            }
            if (subject == Subject.TWO) {
                MarsUtils.onEvent("语音播报-手动播报-科二语音播报")
            } else {
                MarsUtils.onEvent("语音播报-手动播报-科三语音播报")
            }
        }
        // Always opens the LIGHT voice list, whatever this screen's subject is.
        findViewById<View>(R.id.light).onClick {
            SubjectVoiceActivity.start(this, Subject.LIGHT)
            MarsUtils.onEvent("语音播报-灯光语音-科三语音播报")
        }

        // Follows the same login gate as the mock entry, then launches settings with the
        // application context from CallalinConfig instead of this activity.
        rightButton = TextViewUtils.createTextView(this, "设置", View.OnClickListener {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@OnClickListener
            }
            VoiceSettingActivity.launch(CallalinConfig.getContext())
            if (subject == Subject.TWO) {
                MarsUtils.onEvent("设置-科二语音播报")
            } else {
                MarsUtils.onEvent("设置-科三语音播报")
            }
        })
        titleView.setRightView(rightButton, null)
        // Logged on every onCreate, so it also fires when the activity is recreated.
        if (subject == Subject.TWO) {
            MarsUtils.onEvent("页面-科二语音播报")
        } else {
            MarsUtils.onEvent("页面-科三语音播报")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__activity_voice_entry
    }

    override fun getTitleText(): String {
        // Builds the title from the subject's shortName plus a fixed suffix, and throws if the
        // subject is null.
        return "${subject!!.shortName}语音播报"
    }

    companion object {
        private const val EXTRA_SUBJECT = "__extra_subject__"

        fun start(context: Context, subject: Subject) {
            val intent = Intent(context, VoiceEntryActivity::class.java)
            intent.putExtra(EXTRA_SUBJECT, subject)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
