/*
 * Provides the practice-exam result section as a vertical container. Its fields expose a slot for
 * up to three results, a show-more control with a further content area, and an empty state with an
 * invitation message and button. The fields are bound in onFinishInflate, so build the view
 * through newInstance. The class sets no visibility or content itself; whatever holds it chooses
 * which part shows and what fills it.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.presenter.PresenterView

import cn.callalin.android.core.utils.ViewInflater

class PracticeExamResultContainerView : LinearLayout, PresenterView {
    override fun getView(): View {
        return this
    }
    
    public lateinit var contentMaxThree: LinearLayout
    public lateinit var showMore: FrameLayout
    public lateinit var contentMore: LinearLayout
    public lateinit var emptyStateView: LinearLayout
    public lateinit var inviteStudentMessage: TextView
    public lateinit var inviteButton: TextView

    constructor(context:Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    /**
     * The lookup order differs from the declaration order, which has no effect because each
     * findViewById call is independent; a missing id throws on the cast.
     */
    private fun initView() {
        this.contentMaxThree = this.findViewById(R.id.contentMaxThree) as LinearLayout
        this.contentMore = this.findViewById(R.id.contentMore) as LinearLayout
        this.inviteButton = this.findViewById(R.id.inviteButton) as TextView
        this.showMore = this.findViewById(R.id.showMore) as FrameLayout
        this.emptyStateView = this.findViewById(R.id.emptyStateView) as LinearLayout
        this.inviteStudentMessage = this.findViewById(R.id.inviteStudentMessage) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initView()
    }

    companion object {
        /**
         * Both factories inflate the same layout, one given a parent and one given only a context.
         */
        fun newInstance(parent: ViewGroup): PracticeExamResultContainerView {
            return ViewInflater.inflateInParent(parent, R.layout.tools_student_item_practice_exam_result_container) as PracticeExamResultContainerView
        }

        fun newInstance(context: Context): PracticeExamResultContainerView {
            return ViewInflater.inflateWithContext(context, R.layout.tools_student_item_practice_exam_result_container) as PracticeExamResultContainerView
        }
    }

}
