/*
 * Lets the coach pick a single student and hands that student to one of two Helper calls, chosen
 * by a type stored in the fragment arguments. newInstance packs the type together with the
 * selection settings into a Bundle. onInflated reads the type back, resets the shared
 * StudentManager and registers a listener that routes each selection. onStop closes the host
 * activity once the flag in MarsVariableCollection marks a help-bind flow as started.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment
import cn.callalin.android.mars.coach.business.tools.student.Helper
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.common.api.pojo.StudentItem

/**
 * 绑定122 选择学员页
 */
class SelectBindStudentFragment : CommonSelectStudentFragment() {
    /**
     * Holds the help-bind type until onInflated reads the real value from the arguments.
     */
    private var type = TYPE_UNBIND
    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        // With no arguments the type falls back to TYPE_UNBIND, but a Bundle without EXTRA_TYPE
        // makes getInt return 0, which is TYPE_BIND.
        type = arguments?.getInt(EXTRA_TYPE) ?: TYPE_UNBIND
        // The reset comes before the listener is registered, so selection state left in the
        // StudentManager singleton does not carry into this page.
        StudentManager.getInstance().reset()
        StudentManager.getInstance().setSelectListener(object : StudentManager.StudentSelectListener {
            override fun onStudentSelected(item: StudentItem) {
                // The invite path also passes the coach-student id, while the help-bind path needs
                // only the id and phone.
                if (type == TYPE_BIND) {
                    Helper.openShareUrl(item.callalinId, item.phone, item.coachStudentId)
                } else {
                    Helper.helpBind122(item.callalinId, item.phone)
                }
            }

            override fun onStudentRemoved(studentItem: StudentItem) {}
            override fun onStudentAdded(studentItem: StudentItem) {}
        })
    }

    override fun getActionLabel(): CharSequence {
        return "确认"
    }

    override fun onActionClick() {}
    /**
     * The flag is cleared after finishing, so a later onStop does not close the activity again for
     * the same flow.
     */
    override fun onStop() {
        super.onStop()
        if (MarsVariableCollection.isHelpBind122Started()) {
            activity?.finish()
            MarsVariableCollection.setHelpBind122Started(false)
        }
    }

    override fun getStatName(): String {
        return "选择学员"
    }

    companion object {
        /**
         * 邀请绑定
         */
        const val TYPE_BIND = 0
        /**
         * 帮绑122
         */
        const val TYPE_UNBIND = 1
        const val EXTRA_TYPE = "extra|type"
        /**
         * Builds the arguments: single choice, a fixed list of group ids to show, the initial tab
         * index, and the type that onInflated reads back.
         */
        fun newInstance(tabIndex: Int, type: Int): SelectBindStudentFragment {
            val bundle = Bundle()
            bundle.putBoolean("__extra_multi_choice__", false)
            val navigationIds = longArrayOf(6L, 1L, 2L, 3L, 4L)
            bundle.putLongArray("__extra_show_group_ids__", navigationIds)
            bundle.putInt("__extra_select_tab_index__", tabIndex)
            bundle.putInt(EXTRA_TYPE, type)
            val fragment = SelectBindStudentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
