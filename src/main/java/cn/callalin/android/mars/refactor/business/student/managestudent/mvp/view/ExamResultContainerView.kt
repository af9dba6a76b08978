/*
 * Binds a container layout for exam results: two content areas, a show-more frame, an empty-state
 * panel, and an invite button with its message. The views come from the inflated XML itself. After
 * inflation, onFinishInflate runs initView, which looks up each view by id and stores it in a
 * read-only field for a presenter to fill, show or hide. getView returns this layout for the MVP
 * framework.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ExamResultContainerView : LinearLayout, MvpView {
    lateinit var emptyStateView : LinearLayout
        private set
    lateinit var showMore : FrameLayout
        private set
    lateinit var contentMaxThree : LinearLayout
        private set
    lateinit var contentMore : LinearLayout
        private set
    lateinit var inviteButton : TextView
        private set
    lateinit var inviteStudentMessage : TextView
        private set


    companion object {
        fun inflate(parent: ViewGroup): ExamResultContainerView {
            return ViewUtils.inflateWithParent(parent, R.layout.mars__view_exam_result_container) as ExamResultContainerView
        }

        fun inflate(context: Context): ExamResultContainerView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_exam_result_container) as ExamResultContainerView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each id must exist in the layout with the cast type; otherwise findViewById gives null,
        // the cast throws, and inflation fails.
        contentMaxThree = findViewById(R.id.content_max_three) as LinearLayout
        contentMore = findViewById(R.id.content_more) as LinearLayout
        inviteButton = findViewById(R.id.invite_button) as TextView
        showMore = findViewById(R.id.show_more) as FrameLayout
        // The empty-state field is bound to the unregistered_state_view id, whose name differs
        // from the field's.
        emptyStateView = findViewById(R.id.unregistered_state_view) as LinearLayout
        inviteStudentMessage = findViewById(R.id.invite_student_message) as TextView
    }

    override fun getView(): View = this

}
