/*
 * Represents one student row in the manage-student list as a RelativeLayout whose public
 * child-view fields a presenter writes to directly. The fields are bound only in onFinishInflate,
 * so an instance must come from inflating the item layout, which both newInstance factories do. A
 * view built with a bare constructor leaves every field unset, and touching any of them then
 * throws. Binding also sets up the label RecyclerView and the subject grid, so a presenter gets
 * those containers already arranged.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.coach.common.view.BogusGridView

import app.presenter.PresenterView

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ViewInflater

class ManageStudentItemView : RelativeLayout, PresenterView {
    /**
     * Returns the row itself, so the presenter reads and writes through this root view.
     */
    override fun getView(): View {
        return this
    }
    
    /**
     * Each lateinit field is assigned in initView, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var avatar: CallalinCircleImageView
    public lateinit var signInState: ImageView
    public lateinit var name: TextView
    public lateinit var makeUpExamTime: TextView
    public lateinit var amountContainer: LinearLayout
    public lateinit var totalAmount: TextView
    public lateinit var arrearsAmount: TextView
    public lateinit var remark: TextView
    public lateinit var subject: TextView
    public lateinit var phone: ImageView
    public lateinit var labelContainer: RecyclerView
    public lateinit var subjectResultContainer: BogusGridView
    public lateinit var stickTag: ImageView

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls; neither
     * constructor binds fields.
     */
    constructor(context:Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    private fun initView() {
        // Each lookup is cast to a non-null type, so a missing id or a child of another type in
        // the layout throws during inflation.
        this.avatar = this.findViewById(R.id.avatar) as CallalinCircleImageView
        this.signInState = this.findViewById(R.id.signInState) as ImageView
        this.name = this.findViewById(R.id.name) as TextView
        this.makeUpExamTime = this.findViewById(R.id.makeUpExamTime) as TextView
        this.amountContainer = findViewById(R.id.amountContainer) as LinearLayout
        this.totalAmount = this.findViewById(R.id.totalAmount) as TextView
        this.arrearsAmount = this.findViewById(R.id.arrearsAmount) as TextView
        this.remark = this.findViewById(R.id.remark) as TextView
        this.subject = this.findViewById(R.id.subject) as TextView
        this.phone = this.findViewById(R.id.phone) as ImageView
        this.labelContainer = this.findViewById(R.id.labelContainer) as RecyclerView
        this.subjectResultContainer = this.findViewById(R.id.subjectResultContainer) as BogusGridView
        this.stickTag = this.findViewById(R.id.stickTag) as ImageView
        // Horizontal with reverseLayout true, so the first label sits at the end edge and later
        // labels extend back toward the start.
        this.labelContainer.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true))
        this.subjectResultContainer.setVerticalSpacing(DensityUtils.dip2px(1f))
        // With four columns, eight subject results fill two rows and a ninth starts a third.
        this.subjectResultContainer.setNumColumns(4)
    }

    /**
     * Runs once the children are attached, which is the earliest point at which findViewById can
     * find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initView()
    }

    companion object {
        /**
         * The cast succeeds only while the root of that layout is this class; parent is nullable
         * here, unlike in the sibling views.
         */
        fun newInstance(parent: ViewGroup?): ManageStudentItemView {
            return ViewInflater.inflateInParent(parent, R.layout.tools_student_manage_student_itemview) as ManageStudentItemView
        }

        fun newInstance(context: Context?): ManageStudentItemView {
            return ViewInflater.inflateWithContext(context, R.layout.tools_student_manage_student_itemview) as ManageStudentItemView
        }
    }

}
