/*
 * Shows the manual voice broadcast screen for one exam subject, chosen by a Subject passed in the
 * launching intent under EXTRA_SUBJECT_TYPE. onCreate reads that subject and uses it to pick the
 * title, the right-button text, the hosted fragment and the page event name. The right button
 * stops any reading, requires login, then opens the matching edit list activity. It also calls
 * into the hosted fragment, so the fragment type must match the subject.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import fragment.BaseFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.fragment.LightVoiceTabFragment
import cn.callalin.android.mars.coach.business.tools.voice.fragment.Subject23VoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.AutoVolumeLightActivity

class SubjectVoiceActivity : AutoVolumeLightActivity() {

    @JvmField
    var subjectType = Subject.TWO

    /**
     * Created in onCreate as LightVoiceTabFragment for Subject.LIGHT and as Subject23VoiceFragment
     * for any other subject; the button handler casts it by the same rule.
     */
    private var fragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TextReaderManager.setEventCategory(1)
        intent?.run {
            val subjectType = getSerializableExtra(EXTRA_SUBJECT_TYPE)

            if (subjectType != null) {
                // A non-null extra that is not a Subject makes this cast throw ClassCastException.
                this@SubjectVoiceActivity.subjectType = subjectType as Subject
            }
        }

        val title = when (subjectType) {
            Subject.THREE -> "科三手动播报"
            Subject.LIGHT -> "科三灯光语音"
            else -> "科二手动播报"
        }

        titleView.setTitle(title)

        val text = if (subjectType === Subject.LIGHT) "分享/编辑" else "内容编辑"

        titleView.setRightView(TextViewUtils.createTextButton(this@SubjectVoiceActivity, text) {
            // 停止语音播报
            TextReaderManager.stopReading()

            // When not logged in, start login and open nothing; the reading has already been
            // stopped above.
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@createTextButton
            }
            when (subjectType) {

                Subject.THREE -> {
                    EditSubject3VoiceListActivity.start(this@SubjectVoiceActivity)
                    (fragment as Subject23VoiceFragment).markPendingRefresh()
                }

                Subject.LIGHT -> {
                    // The current tab index is passed to the editor so that it opens on the same
                    // tab.
                    val currentPosition = (fragment as LightVoiceTabFragment).currentPosition

                    (fragment as LightVoiceTabFragment).refreshChildren()
                    EditSubjectLightVoiceListActivity.startWithTabIndex(
                            this@SubjectVoiceActivity,
                            currentPosition
                    )

                    MarsUtils.onEvent("灯光语音-分享灯光语音-科三灯光语音页")
                }

                else -> {
                    EditSubject2VoiceListActivity.start(this@SubjectVoiceActivity)
                    (fragment as Subject23VoiceFragment).markPendingRefresh()
                }
            }
        }, null)
        // Runs after the button is installed, but the button can only be tapped once onCreate has
        // finished, so fragment is set by then.
        fragment = if (subjectType === Subject.LIGHT) LightVoiceTabFragment.newInstance(subjectType)
        else Subject23VoiceFragment.newInstance(subjectType)
        replaceFragment(fragment)

        val stringId = when (subjectType) {
            Subject.LIGHT -> "科三灯光语音"
            Subject.THREE -> "科三手动播报"
            else -> "科二手动播报"
        }
        MarsUtils.onEventPage(stringId)
    }

    /**
     * Returns the subject-two title for every subject; onCreate sets the per-subject title on
     * titleView.
     */
    override fun getTitleText(): String {
        return "科二手动播报"
    }

    companion object {

        const val EXTRA_SUBJECT_TYPE = "__extra_voice_subject_type__"

        fun start(context: Context?, subject: Subject) {
            context?.run {
                startActivitySafely(Intent(this, SubjectVoiceActivity::class.java).apply {
                    putExtra(EXTRA_SUBJECT_TYPE, subject)
                })
            }
        }
    }
}
