/*
 * A contact screen for one booked course. start puts the course into the intent under a fixed key,
 * and onCreate reads it back under the same key and passes it to a new CourseDetailFragment, so
 * the two key strings must stay equal.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CourseDetailFragment
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class CourseDetailActivity : MarsBaseTitleActivity() {
    companion object {

        fun start(context: Context, course: BookingCourseModel) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            // Stored as a Serializable extra, matching the getSerializableExtra read in onCreate.
            intent.putExtra("extra_course__", course)
            context.startActivitySafely(intent)
        }
    }

    override fun getTitleText(): String {
        return "联系学员"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or has another type, so this screen must be
        // opened through start.
        val course = intent.getSerializableExtra("extra_course__") as BookingCourseModel
        setFragment(CourseDetailFragment.newInstance(course))
    }
}
