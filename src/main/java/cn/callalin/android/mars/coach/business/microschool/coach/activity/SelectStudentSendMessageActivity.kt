/*
 * Shows SelectStudentSendMessageFragment under a fixed title and sets it up through an arguments
 * bundle: multi-choice selection capped at 60, the first tab selected, and only the groups in
 * groupIds shown. Callers open the screen through start, which uses startActivityForResult so the
 * result comes back under the caller's request code.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.microschool.coach.fragment.SelectStudentSendMessageFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SelectStudentSendMessageActivity : MarsBaseTitleActivity() {
    /**
     * These IDs are passed to the fragment as the set of groups it shows.
     */
    private val groupIds = longArrayOf(1, 2, 3, 4)

    override fun getTitleText() = "群发短信"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        fragment = SelectStudentSendMessageFragment()
        bundle.putInt("__extra_can_select_count__", 60)
        bundle.putBoolean("__extra_multi_choice__", true)
        bundle.putInt("__extra_select_tab_index__", 0)
        bundle.putLongArray("__extra_show_group_ids__", groupIds)
        // The arguments are attached before replaceFragment so the fragment already has them when
        // it is added.
        fragment.arguments = bundle
        replaceFragment(fragment)
    }


    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                    Intent(activity, SelectStudentSendMessageActivity::class.java),
                    requestCode
            )
        }
    }
}
