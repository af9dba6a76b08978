/*
 * Screen for editing a coach introduction, hosting a summary fragment that holds the text and its
 * edit state. The incoming introduction travels as an intent extra from start or startForResult
 * into the fragment in onCreate. The title-bar save button delegates to the fragment's submit, and
 * back navigation asks the fragment whether data changed before leaving.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.CoachSummaryFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 教练简介
 */
class CoachSummaryActivity : MarsBaseTitleActivity() {

    private lateinit var coachSummaryFragment: CoachSummaryFragment

    override fun onBackPressed() {
        // With pending changes, "放弃" finishes without saving and "继续编辑" only dismisses the dialog;
        // the field is always set in onCreate before any back press.
        if (coachSummaryFragment.isDataChanged) {
            AlertDialog.Builder(this)
                .setNegativeButton("放弃") { dialog, which -> finish() }
                .setPositiveButton("继续编辑", null)
                .setMessage("是否放弃对资料的修改？")
                .setTitle("提示")
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun getTitleText(): String {
        return "教练简介"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null, which is handed to the fragment as is.
        coachSummaryFragment = CoachSummaryFragment.newInstance(intent.getStringExtra(EXTRA_COACH_INTRODUCE))
        showFragment(coachSummaryFragment)
        titleView.setRightView(TextViewUtils.createTextButton(this, "保存", View.OnClickListener {
            coachSummaryFragment.submit()
        }), null)
    }

    companion object {
        const val SUMMARY_SAVE_MONITOR_KEY = "summary_save_monitor"
        const val EXTRA_COACH_INTRODUCE = "intent_key_coach_introduce"
        /**
         * Same key string as EditIntroActivity.EXTRA_EDIT_INTRO.
         */
        const val EXTRA_EDIT_INTRO = "__extra_edit_intro"

        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int, introduce: String?) {
            val intent = Intent(context, CoachSummaryActivity::class.java)
            intent.putExtra(EXTRA_COACH_INTRODUCE, introduce)
            context.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Context?, oldIntroduce: String?) {
            // A null context skips the launch without any error.
            if (context != null) {
                val intent = Intent(context, CoachSummaryActivity::class.java)
                intent.putExtra(EXTRA_COACH_INTRODUCE, oldIntroduce)
                context.startActivitySafely(intent)
            }
        }
    }
}
