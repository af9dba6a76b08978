/*
 * Opens a titled screen for picking a single exam student and is started for a result. start can
 * pack group ids into a nested Bundle. onCreate unpacks them, adds fixed single-choice limits and
 * passes everything as arguments to the SelectExamStudentFragment it installs.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment.SelectExamStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class SelectExamStudentActivity : MarsBaseTitleActivity() {

    companion object {
        /**
         * Key of the long array inside the nested bundle, while bundleExtraGroupIds is the key of
         * that bundle in the Intent.
         */
        const val extraGroupIds = "__extra_group_ids_"
        const val bundleExtraGroupIds = "__bundle_extra_group_ids_"

        fun start(activity: Activity, requestCode: Int, groupIds: LongArray?) {
            val intent = Intent(activity, SelectExamStudentActivity::class.java)
            if (groupIds != null) {
                val bundle = Bundle().apply {
                    putLongArray(extraGroupIds, groupIds)
                }
                // A null groupIds adds no extra, so onCreate then finds no bundle and no array.
                intent.putExtra(bundleExtraGroupIds, bundle)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = Bundle()

        val bundleExtra = intent?.getBundleExtra(bundleExtraGroupIds)
        val groupIds = bundleExtra?.getLongArray(extraGroupIds)
        // A missing array and an empty array both leave the show-group key out of the fragment
        // arguments.
        if (groupIds != null && groupIds.isNotEmpty()) {
            bundle.putLongArray("__extra_show_group_ids__", groupIds)
        }
        // The limit is one student with multi-choice off, whatever the caller passed.
        bundle.putInt("__extra_can_select_count__", 1)
        bundle.putBoolean("__extra_multi_choice__", false)

        val fragment = SelectExamStudentFragment()
        // The base class field is set before replaceFragment, which is handed that field.
        this.fragment = fragment
        fragment.arguments = bundle
        replaceFragment(this.fragment)
    }

    override fun getTitleText(): String {
        return "选择学员"
    }
}
