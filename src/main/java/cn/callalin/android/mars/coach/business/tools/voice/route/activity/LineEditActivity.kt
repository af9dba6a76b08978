/*
 * Edits one route line, identified either by serialized line data or by a numeric route id, inside
 * a LineEditFragment. The activity keeps a reference to that fragment so that it can route the
 * back key and forwarded activity results through it. While the fragment reports unsaved edits,
 * back shows the fragment's save dialog instead of leaving. Opening the page also logs one
 * analytics event, whose text is chosen by the current subject.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.LineEditFragment
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.ui.framework.activity.BaseActivity

class LineEditActivity : BaseActivity() {
    /**
     * Set in onCreate, it stays null before that, so the back and result handlers check it before
     * use.
     */
    private var lineEditFragment: LineEditFragment? = null

    companion object {
        fun start(context: Context, lineData: String) {
            val intent = Intent(context, LineEditActivity::class.java)
            if (context !is Activity) {
                // Starting an activity from a context that is not an Activity requires NEW_TASK,
                // for example from an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("__extra_line_data__", lineData)
            context.startActivity(intent)
        }

        fun start(context: Context, routeId: Long) {
            val intent = Intent(context, LineEditActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("__extra_route_id__", routeId)
            context.startActivity(intent)
        }
    }

    override fun getStatName(): String = "路线编辑"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks that no id was sent. For example, start(ctx, 42L) takes the id branch with 42,
        // while the lineData overload leaves -1 and takes the line-data branch. A caller that
        // passes -1 as an id also lands on the line-data branch, where the string extra is null.
        val routeId = intent.getLongExtra("__extra_route_id__", -1)
        val fragment = if (routeId == (-1).toLong()) {
            val lineData = intent.getStringExtra("__extra_line_data__")
            LineEditFragment.newInstance(lineData)
        } else {
            LineEditFragment.newInstanceByRouteId(routeId)
        }
        lineEditFragment = fragment
        replaceFragment(fragment)
        // Any subject other than TWO logs the subject-three event.
        if (SubjectManager.loadSubject() == Subject.TWO) {
            LogHelper.logEvent("页面-科二线路编辑详情")
        } else {
            LogHelper.logEvent("页面-科三线路编辑详情")
        }
    }

    override fun onBackPressed() {
        val fragment = lineEditFragment
        // The dialog replaces closing only when the fragment reports edits, so an untouched line
        // exits immediately.
        if (fragment != null && fragment.isEdited()) {
            fragment.showSaveConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the fragment explicitly after super, so the fragment sees the request
        // codes it started.
        lineEditFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
