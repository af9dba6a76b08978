/*
 * Opens a student picker that returns one chosen student to the caller. start turns the int group
 * ids into a long array inside a nested bundle extra and launches for a result. onCreate unpacks
 * that array and passes it on as the fragment's group filter when it is non-empty. It also limits
 * selection to one student with multi-choice off, then hosts SelectExamStudentFragment, which sets
 * the result and finishes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment.SelectExamStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 选择学员Activity，选择学员并返回
 */
class SelectExamStudentActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "选择学员"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = Bundle().apply {
            // The ids travel nested: a bundle under BUNDLE_EXTRA_GROUP_IDS holds the array under
            // EXTRA_GROUP_IDS; a missing or empty array adds no filter key.
            intent?.getBundleExtra(BUNDLE_EXTRA_GROUP_IDS)?.let {
                it.getLongArray(EXTRA_GROUP_IDS)?.let {
                    if (it.isNotEmpty()) {
                        putLongArray("__extra_show_group_ids__", it)
                    }
                }
            }
            // One selectable student with multi-choice off matches the single item the fragment
            // returns.
            putInt("__extra_can_select_count__", 1)
            putBoolean("__extra_multi_choice__", false)
        }

        fragment = SelectExamStudentFragment()
        fragment.arguments = args
        replaceFragment(fragment)
    }

    companion object {

        const val BUNDLE_EXTRA_GROUP_IDS = "__bundle_extra_group_ids_"
        const val EXTRA_GROUP_IDS = "__extra_group_ids_"

        fun start(activity: Activity, requestCode: Int, vararg groupIds: Int) {
            val intent = Intent(activity, SelectExamStudentActivity::class.java)
            groupIds?.apply {
                val bundle = Bundle()
                // Each int is widened to a long, e.g. groupIds 3, 7 become [3L, 7L]; calling with
                // no ids stores an empty array, which onCreate then skips.
                bundle.putLongArray(EXTRA_GROUP_IDS, LongArray(size) { this[it].toLong() })
                intent.putExtra(BUNDLE_EXTRA_GROUP_IDS, bundle)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
