/*
 * Opens the line editor from either a stored route id or a raw line-data string. onCreate picks
 * the fragment factory by checking for a route id and logs a page view named after the current
 * subject. The activity then forwards back presses and activity results to the fragment, so
 * unsaved changes are confirmed before leaving.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.LineEditFragment
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.ui.framework.activity.BaseActivity

/**
 * 编辑线路（科三模拟考试、科二线路）
 */
class LineEditActivity : BaseActivity() {

    /**
     * Nullable and read with safe calls in onBackPressed and onActivityResult, so those handlers
     * do nothing fragment-related if it is unset.
     */
    private var lineEditFragment: LineEditFragment? = null

    override fun getStatName(): String {
        return "路线编辑"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 marks "no route id": start never puts routeIdKey, so it falls to the line-data
        // branch. For example, startWithRouteId(ctx, 42) builds newInstanceWithRouteId(42). An
        // explicit id of -1 would also be treated as line data.
        val routeId = intent.getLongExtra(LineEditFragment.routeIdKey, -1L)
        lineEditFragment = if (routeId == -1L) {
            val lineData = intent.getStringExtra(LineEditFragment.EXTRA_LINE_DATA)
            LineEditFragment.newInstanceWithLineData(lineData)
        } else {
            LineEditFragment.newInstanceWithRouteId(routeId)
        }
        replaceFragment(lineEditFragment)

        // Any subject other than TWO is logged under the subject-three page name.
        if (SubjectManager.instance.currentSubject == Subject.TWO) {
            LogHelper.logWithDefaultGroup("页面-科二线路编辑详情")
        } else {
            LogHelper.logWithDefaultGroup("页面-科三线路编辑详情")
        }
    }

    override fun onBackPressed() {
        // Comparing with true treats a null fragment the same as an unmodified one, so back then
        // behaves normally.
        if (lineEditFragment?.isModified == true) {
            lineEditFragment?.confirmSave()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is handed on to the fragment, whatever its request or result code.
        lineEditFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun start(context: Context, lineData: String) {
            val intent = Intent(context, LineEditActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(LineEditFragment.EXTRA_LINE_DATA, lineData)
            context.startActivity(intent)
        }

        fun startWithRouteId(context: Context, routeId: Long) {
            val intent = Intent(context, LineEditActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(LineEditFragment.routeIdKey, routeId)
            context.startActivity(intent)
        }
    }
}
