/*
 * Shows one booked course's details and the students booked on it. onContentViewCreated reads the
 * course from the fragment arguments, sets up the student list and registers a course-change
 * listener. request fetches the detail through CourseDetailApi for the loading base class, and
 * onDataLoaded fills the header views before handing the students to the adapter. When seats
 * remain and isChewang is false, a button opens SelectStudentActivity to invite more students. The
 * listener reruns the load on each reported change and is removed in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity
import cn.callalin.android.mars.coach.business.main.timetable.adapter.BookedStudentAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.api.CourseDetailApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDetailModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment

import ui.onClick

class CourseDetailFragment : MarsAsyncLoadFragment<CourseDetailModel>() {
    private var bookedStudents: List<CourseDetailModel.BookedStudentModel>? = null
    private lateinit var adapter: BookedStudentAdapter
    private var course: BookingCourseModel? = null
    /**
     * Copied from the course argument at view creation; it hides the invite button and is stamped
     * onto every booked student.
     */
    private var isChewang: Boolean = false
    /**
     * Any course change reported by CourseManager reloads this fragment's detail, so the counts
     * and list stay current.
     */
    private val courseChangeListener = object : CourseManager.CourseChangeListener {
        override fun onChange() {
            onStartLoading()
        }
    }

    private fun fillCourseDetail(model: CourseDetailModel) {
        // A null student list counts as zero booked rather than failing.
        val bookedCount = if (model.bookedStudentList != null) model.bookedStudentList.size else 0
        requireView().findViewById<TextView>(R.id.date).text = model.courseDate
        requireView().findViewById<TextView>(R.id.book_time).text = model.startTime + "-" + model.endTime
        requireView().findViewById<TextView>(R.id.book_subject).text = model.trainTypeName

        // 已约人数
        requireView().findViewById<TextView>(R.id.booked_count).text =
                "已约" + bookedCount + "/" + model.bookingNum
        if (!StringUtils.isEmpty(model.trainDetailDesc)) {
            requireView().findViewById<TextView>(R.id.skill).text = "(" + model.trainDetailDesc + ")"
        }
        // Example: 3 booked of bookingNum 5 shows the button; 5 of 5, or isChewang true, hides it.
        if (bookedCount < model.bookingNum && !isChewang) {
            requireView().findViewById<TextView>(R.id.help_invite).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.help_invite).onClick {
                // Open seats to fill: with bookingNum 5 and 3 booked, count is 2. With no booked
                // students, count stays at bookingNum.
                var count = model.bookingNum
                val list = mutableListOf<Long>()
                if (CollectionUtils.isNotEmpty(model.bookedStudentList)) {
                    count = model.bookingNum - model.bookedStudentList.size
                    for (student in model.bookedStudentList) {
                        list.add(student.studentId)
                    }
                }
                // Passes the single course id as a one-element array, the open-seat count, and the
                // ids of students already booked.
                SelectStudentActivity.start(context, 0, count, true, longArrayOf(model.courseId), null,
                        list.toLongArray(), false, course)
                MarsUtils.onEvent("约课设置-帮学员约课-联系学员页")
            }
        } else {
            requireView().findViewById<TextView>(R.id.help_invite).visibility = View.GONE
        }

        // Copies course-level fields into each student so every list row carries them. This runs
        // inside fillCourseDetail, before onDataLoaded passes the list to the adapter.
        model.bookedStudentList?.forEach {
            it.courseId = model.courseId
            it.courseDate = model.courseDate
            it.startTime = model.startTime
            it.trainAddress = model.trainAddress
           it.isChewang = isChewang
        }
    }


    override fun request(): CourseDetailModel? {
        // Needs course to be set, so the fragment must be built through newInstance with a
        // non-null course.
        return CourseDetailApi().getCourseDetail(course!!.courseId, course!!.courseDate,
                course!!.startTime, course!!.endTime)
    }

    override fun onDataLoaded(model: CourseDetailModel?) {
        if (model != null) {
            fillCourseDetail(model)
            // A null model is ignored, leaving the views and list as they were.
            adapter.setData(model.bookedStudentList)
            bookedStudents = model.bookedStudentList
        }
    }

    override fun getContentLayout(): Int {
        // layout resource id
        return 2131558698
    }

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        val arguments = arguments
        if (arguments != null) {
            // The cast admits null, so a missing argument leaves course null and isChewang false.
            course = arguments.getSerializable(EXTRA_COURSE) as BookingCourseModel?
            if (course != null) {
                this.isChewang = course!!.isChewang
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        adapter = BookedStudentAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        CourseManager.getInstance().addListener(courseChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CourseManager.getInstance().removeListener(courseChangeListener)
    }

    companion object {
        const val EXTRA_COURSE = "extra_course__"
        /**
         * Stores the course as a serializable argument. onContentViewCreated reads it back under
         * EXTRA_COURSE.
         */
        fun newInstance(course: BookingCourseModel): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_COURSE, course)
            fragment.setArguments(args)
            return fragment
        }
    }
}
