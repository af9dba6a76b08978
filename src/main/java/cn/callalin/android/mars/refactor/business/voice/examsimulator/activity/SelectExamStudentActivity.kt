/*
 * Opens a one-choice student picker for a mock exam and returns the chosen student as the activity
 * result. Callers use start, which wraps optional group ids in a nested bundle. onCreate unpacks
 * them and passes them to SelectExamStudentFragment with a limit of one student and multi-choice
 * off, then shows that fragment.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment.SelectExamStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SelectExamStudentActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String {
        return "选择学员"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        val activityIntent = intent
        if (activityIntent != null) {
            val bundleExtra = activityIntent.getBundleExtra(EXTRA_BUNDLE_GROUP_IDS_KEY)
            if (bundleExtra != null) {
                val longArray = bundleExtra.getLongArray(EXTRA_GROUP_IDS_KEY)
                // An empty array is dropped just like a missing one, so in both cases the fragment
                // gets no group-id key at all.
                if (longArray != null && longArray.isNotEmpty()) {
                    bundle.putLongArray("__extra_show_group_ids__", longArray)
                }
            }
        }
        // A limit of one and multi-choice off match the fragment, which finishes the screen on the
        // first selection.
        bundle.putInt("__extra_can_select_count__", 1)
        bundle.putBoolean("__extra_multi_choice__", false)
        fragment = SelectExamStudentFragment()
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    companion object {
        const val EXTRA_GROUP_IDS_KEY = "__extra_group_ids_"
        const val EXTRA_BUNDLE_GROUP_IDS_KEY = "__bundle_extra_group_ids_"

        fun start(activity: Activity, requestCode: Int, groups: LongArray?) {
            activity.startActivityForResult(
                Intent(activity, SelectExamStudentActivity::class.java).apply {
                    // With null groups no bundle extra is added, and onCreate then behaves as it
                    // does for an empty list.
                    groups?.let { groupIds ->
                        putExtra(EXTRA_BUNDLE_GROUP_IDS_KEY, Bundle().apply {
                            putLongArray(EXTRA_GROUP_IDS_KEY, groupIds)
                        })
                    }
                }, requestCode
            )
        }
    }
}
