/*
 * Shows the voice list for one exam subject (subject two, subject three or subject-three lights),
 * chosen by a Subject passed as an intent extra through the companion start method. onCreate reads
 * that subject first, and every later step depends on it: the title, the right-hand edit button,
 * the SubjectVoiceFragment it installs and the page event it logs. For LIGHT only, it first makes
 * sure the light voice files exist. It deletes any old copies and asks Subject3VoicePlayController
 * to set them up again whenever the stored flag is missing or the zip file is absent.
 */
package cn.callalin.android.mars.refactor.business.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StorageUtils
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.controller.Subject3VoicePlayController
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.fragment.SubjectVoiceFragment
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils
import java.io.File

/**
 * 科目二手动播报，科目三手动播报+ 灯光语音列表
 */
class SubjectVoiceActivity : MarsBaseTitleActivity() {

    /**
     * Stays TWO when the extra is missing or null, so the else branches below handle TWO and any
     * other Subject value.
     */
    private var subject: Subject = Subject.TWO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before any UI setup, because the title, button label, fragment and event name all
        // depend on it.
        intent?.let {
            (it.getSerializableExtra(EXTRA_VOICE_SUBJECT_TYPE) as Subject?)?.let {
                this@SubjectVoiceActivity.subject = it
            }
        }

        titleView.setTitle(
                when (subject) {
                    Subject.LIGHT -> "科三灯光语音"
                    Subject.THREE -> "科三手动播报"
                    else -> "科二手动播报"
                }
        )

        if (subject == Subject.LIGHT) {
            initLightVoiceResources()
        }

        titleView.setRightView(
                TextViewUtils.createTextView(this, if (subject == Subject.LIGHT) "分享/编辑" else "内容编辑",
                        View.OnClickListener {
                            // Editing needs a login: a user who is not logged in only triggers
                            // login() and is not taken to any editor.
                            if (!MarsUserManager.getInstance().isLoggedIn) {
                                MarsUserManager.getInstance().login()
                            } else {
                                when (subject) {
                                    // LIGHT and THREE share the subject-three editor, which
                                    // receives the subject; every other value opens the
                                    // subject-two editor.
                                    Subject.LIGHT, Subject.THREE -> EditSubject3VoiceListActivity.FACTORY.start(this, subject)
                                    else -> EditSubject2VoiceListActivity.FACTORY.start(this)
                                }
                            }
                        }
                ),
                null
        )

        replaceFragment(SubjectVoiceFragment.newInstance(subject))

        MarsUtils.onEvent("页面-" + when (subject) {
            Subject.LIGHT -> "科三灯光语音"
            Subject.THREE -> "科三手动播报"
            else -> "科二手动播报"
        })
    }

    /**
     * Always returns the subject-two text whatever the subject; onCreate sets the per-subject
     * title directly on titleView.
     */
    override fun getTitleText() = "科二手动播报"

    private fun initLightVoiceResources() {
        val cacheFile = StorageUtils.getCacheDirectory(this)
        // Builds a "files" directory beside the cache directory, under the same parent: a cache
        // path ending in /app/cache gives /app/files.
        val targetDir = File(StringBuilder().append(cacheFile.parent)
                .append("/")
                .append("files")
                .toString()
        )
        val lightVoiceZipFile = File(targetDir, lightVoiceZipFileName)
        // Runs setup again when the flag was never set or the zip has gone missing, and deletes
        // the zip and the extracted "lightvoice" folder first so old files are not mixed with new
        // ones.
        if (!MarsPreferences.getBoolean("light_voice_resource_version_3", false)
                || !lightVoiceZipFile.exists()) {
            FileUtils.delete(lightVoiceZipFile)
            FileUtils.delete(File(targetDir, "lightvoice"))
            Subject3VoicePlayController.initVoiceFiles(object : Subject3VoicePlayController.VoiceInitListener {
                override fun onReady() {
                    // The flag is stored only while the activity is still open, so if the user
                    // leaves before setup finishes, the next visit runs it again.
                    if (!isFinishing) {
                        MarsPreferences.putFlag("light_voice_resource_version_3")
                    }
                }

                override fun onError(message: String) {
                    if (!isFinishing) {
                        ToastUtils.showToast("初始化失败：" + message)
                    }
                }
            })
        }
    }

    companion object {

        /**
         * Key shared by start, which writes the Subject, and onCreate, which reads it back.
         */
        const val EXTRA_VOICE_SUBJECT_TYPE = "__extra_voice_subject_type__"

        private const val lightVoiceZipFileName = "lightvoice.zip"
        private const val lightVoiceVersion = 3

        fun start(context: Context, subject: Subject) {
            val intent = Intent(context, SubjectVoiceActivity::class.java)
            intent.putExtra(EXTRA_VOICE_SUBJECT_TYPE, subject)
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
