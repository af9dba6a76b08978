/*
 * Shows a titled screen that hosts one voice package list fragment and hands selection, activity
 * results and back presses to it. start puts a first-in flag into the intent, and onCreate reads
 * that flag into firstIn before it creates and adds the fragment. When firstIn is true, back shows
 * the fragment's confirm dialog instead of closing the screen.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.fragment.VoicePackageListFragment
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageItemModel
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class VoicePackageListActivity : MarsBaseTitleActivity() {
    /**
     * Assigned only in onCreate, so selectItem, onActivityResult or onBackPressed running before
     * that would throw an uninitialized-property exception.
     */
    lateinit var voicePackageListFragment: VoicePackageListFragment
    var firstIn: Boolean = false

    fun selectItem(model: VoicePackageItemModel?) {
        voicePackageListFragment.selectVoicePackage(model)
    }

    override fun getTitleText(): String {
        return "我的语音系统"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the fragment through this explicit call, after the base class has handled
        // them.
        voicePackageListFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The screen does not finish here, so leaving after a first entry depends on the dialog.
        if (firstIn) {
            voicePackageListFragment.showVoiceConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstIn = intent.getBooleanExtra(EXTRA_FIRST_IN, false)
        voicePackageListFragment = VoicePackageListFragment.newInstance()
        addFragment(voicePackageListFragment)
    }

    companion object {
        const val EXTRA_FIRST_IN = "extra|first_in"

        fun start(context: Context?, firstIn: Boolean = false) {
            // A null context makes this a silent no-op.
            if (context == null) return
            val intent = Intent(context, VoicePackageListActivity::class.java)
            intent.putExtra(EXTRA_FIRST_IN, firstIn)
            context.startActivitySafely(intent)
        }
    }
}
