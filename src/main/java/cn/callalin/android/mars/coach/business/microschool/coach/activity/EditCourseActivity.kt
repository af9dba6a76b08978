/*
 * Screen for editing a course, hosting a course fragment built either from an id or from a
 * serialized course model. start passes a model and expects a result back, while startById passes
 * an id and starts without one. onCreate picks the fragment variant, and the title-bar save button
 * calls the fragment's submit.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseFragment
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditCourseActivity : MarsBaseTitleActivity() {

    companion object {
        fun start(activity: Activity, requestCode: Int, model: CourseModel?) {
            val intent = Intent(activity, EditCourseActivity::class.java)
            intent.putExtra("COURSE", model)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startById(context: Context?, id: Long) {
            if (context != null) {
                val intent = Intent(context, EditCourseActivity::class.java)
                intent.putExtra("ID", id)
                context.startActivitySafely(intent)
            }
        }
    }

    private lateinit var courseFragment: CourseFragment

    override fun getTitleText(): String {
        return "编辑班型"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val id = intent.getLongExtra("ID", 0)
        // An id of 0 or less, including a missing ID extra (default 0), falls back to the COURSE
        // extra; e.g. startById(ctx, 42) takes the id branch, start(activity, 1, null) the model
        // branch with null.
        courseFragment = if (id > 0) {
            CourseFragment.newInstanceWithId(id)
        } else {
            // The cast requires the extra to be a CourseModel; an absent extra gives null.
            CourseFragment.newInstanceWithCourse(intent?.getSerializableExtra("COURSE")?.let { it as CourseModel })
        }

        showFragment(courseFragment)

        titleView.setRightView(TextViewUtils.createTextButton(this, "保存", View.OnClickListener {
            courseFragment.submit()
        }), null)
    }
}
