/*
 * Hosts SubjectLightEditVoiceFragment and forwards the launching intent's extras as its arguments.
 * This lets the fragment read the tab to open from extraTabIndex. start() opens tab 0, and
 * startWithTabIndex picks another tab.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.tools.voice.fragment.SubjectLightEditVoiceFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditSubjectLightVoiceListActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = SubjectLightEditVoiceFragment()
        // The extras are copied whole. An intent built by startWithTabIndex always carries
        // extraTabIndex, so the fragment gets a bundle.
        getIntent()?.let { intent ->
            intent.extras?.let { extras ->
                fragment.arguments = extras
            }
        }
        showFragment(fragment)
    }

    override fun getTitleText(): String = "科三灯光设置"

    companion object {
        /**
         * The fragment reads the tab index under this key from its arguments.
         */
        const val extraTabIndex = "__extra_tab_index_"

        fun start(context: Context?) {
            startWithTabIndex(context, 0)
        }

        fun startWithTabIndex(context: Context?, tabIndex: Int) {
            val intent = Intent(context, EditSubjectLightVoiceListActivity::class.java)
            intent.putExtra(extraTabIndex, tabIndex)
            // A null context launches nothing and fails silently.
            context?.startActivitySafely(intent)
        }

    }
}
