/*
 * Opens CourseFragment in one of two modes: loading a course by id, or starting from a CourseModel
 * passed in whole. start sends the "ID" extra and startForResult sends the "COURSE" extra, and
 * onCreate picks the mode by checking whether "ID" holds a positive value.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseFragment
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.CourseModel
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditCourseActivity : MarsBaseTitleActivity() {

    companion object {

        fun startForResult(activity: Activity, requestCode: Int, model: CourseModel?) {
            Intent(activity, EditCourseActivity::class.java).apply {
                putExtra("COURSE", model)
                activity.startActivityForResult(this, requestCode)
            }
        }

        fun start(context: Context?, id: Long) {
            Intent(context, EditCourseActivity::class.java).apply {
                putExtra("ID", id)
                context?.startActivityCompat(this)
            }
        }

        @JvmField
        val REQUEST_CODE = 1
    }

    override fun getTitleText() = "编辑班型"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment: CourseFragment?
        val id = intent.getLongExtra("ID", 0L)
        // A positive id wins. startForResult sets no "ID", so the default of 0 sends it to the
        // model branch. For example, start(ctx, 42) loads course 42, while a missing "COURSE"
        // gives newInstance(null).
        if (id > 0L) {
            fragment = CourseFragment.loadCourse(id)
        } else {
            fragment = CourseFragment.newInstance(intent?.getSerializableExtra("COURSE") as CourseModel?)
        }
        contentFragment = fragment
        replaceFragment(contentFragment)
    }
}
