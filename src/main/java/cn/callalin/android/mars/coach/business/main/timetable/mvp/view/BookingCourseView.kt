/*
 * Timetable cell for one course slot that shows one of three states: the slot is full, no student
 * has booked yet, or it is a rest period. Each show method sets all five status views at once, so
 * calling one fully replaces the state left by the others. The time and subject texts are set by
 * presenters and are not touched by these calls. The views are bound in onFinishInflate, so
 * instances must come from the factories or layout inflation before any show method runs.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.presenter.PresenterView

import cn.callalin.android.mars.coach.R

class BookingCourseView : FrameLayout,PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var time: TextView        // 时间
    lateinit var subject: TextView     // 科目
    lateinit var allStudent: TextView
    /**
     * Private, so the state methods are the only way this label changes.
     */
    private lateinit var noStudent: TextView
    lateinit var helpInvite: TextView
    lateinit var noPosition: ImageView
    private lateinit var rest: TextView         // 休息时间

    /**
     * Full slot: the no-position icon and the all-students entry show, while the empty and rest
     * labels are hidden.
     */
    fun showNoPosition() {
        // INVISIBLE rather than GONE keeps each hidden view's space, so switching state does not
        // shift the cell's layout.
        noStudent.visibility = View.INVISIBLE
        helpInvite.visibility = View.INVISIBLE
        rest.visibility=View.INVISIBLE
        noPosition.visibility = View.VISIBLE
        allStudent.visibility = View.VISIBLE
    }

    /**
     * For example, showNoStudent after showNoPosition hides the icon and the all-students entry
     * and reveals the empty label and the invite prompt.
     */
    fun showNoStudent() {  // 暂无学员状态
        noStudent.visibility = View.VISIBLE
        helpInvite.visibility = View.VISIBLE
        noPosition.visibility = View.INVISIBLE
        allStudent.visibility = View.INVISIBLE
        rest.visibility=View.INVISIBLE
    }

    /**
     * Rest period: every status view except the rest label is hidden.
     */
    fun showRest(){
        noStudent.visibility = View.INVISIBLE
        helpInvite.visibility = View.INVISIBLE
        noPosition.visibility = View.INVISIBLE
        allStudent.visibility = View.INVISIBLE
        rest.visibility=View.VISIBLE
    }

    private fun initView() {
        time = findViewById(R.id.time) as TextView
        subject = findViewById(R.id.subject) as TextView
        allStudent = findViewById(R.id.all_student) as TextView
        noStudent = findViewById(R.id.no_student) as TextView
        helpInvite = findViewById(R.id.help_invite) as TextView
        noPosition = findViewById(R.id.no_position) as ImageView
        rest=findViewById(R.id.tv_rest) as TextView
    }

    /**
     * Binding here means each lateinit field throws UninitializedPropertyAccessException if it is
     * read before inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): BookingCourseView {
            return ViewInflater.inflateFromParent(parent, R.layout.mars_coach_view_booking_course) as BookingCourseView
        }

        fun newInstance(context: Context): BookingCourseView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_coach_view_booking_course) as BookingCourseView
        }
    }
}
