/*
 * Serves as an item view that, after inflation, caches twelve child views for a presenter to
 * populate and sets up the nested label list. Instances come from the companion factories, which
 * inflate mars__item_manage_student and cast its root to this class. The properties can be used
 * only after onFinishInflate has run.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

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

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ManageStudentItemView : RelativeLayout, MvpView {

    lateinit var avatar: CallalinCircleImageView
        private set
    lateinit var signInState: ImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var makeUpExamTime: TextView
        private set
    /**
     * Property names differ from the layout ids they read: this one reads charge_container, and
     * totalAmount reads total_prices.
     */
    lateinit var amountContainer: LinearLayout
        private set
    lateinit var totalAmount: TextView
        private set
    lateinit var arrearsAmount: TextView
        private set
    lateinit var remark: TextView
        private set
    lateinit var subject: TextView
        private set
    lateinit var phone: ImageView
        private set
    lateinit var labelContainer: RecyclerView
        private set
    lateinit var stickTag: ImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * initView must run here rather than in a constructor, because the XML children are attached
     * only by the time this callback fires.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        signInState = findViewById(R.id.sign_in_state) as ImageView
        name = findViewById(R.id.name) as TextView
        makeUpExamTime = findViewById(R.id.make_up_exam_time) as TextView
        amountContainer = findViewById(R.id.charge_container) as LinearLayout
        totalAmount = findViewById(R.id.total_prices) as TextView
        arrearsAmount = findViewById(R.id.arrears_amount) as TextView
        remark = findViewById(R.id.remark) as TextView
        subject = findViewById(R.id.subject) as TextView
        phone = findViewById(R.id.phone) as ImageView
        labelContainer = findViewById(R.id.label_container) as RecyclerView
        stickTag = findViewById(R.id.stick_tag) as ImageView

        // The label list needs a layout manager before it can show items. With reverseLayout set
        // to true, items are laid out from the end, so adapter labels A, B, C appear as C B A on a
        // left-to-right screen, with A at the right edge.
        labelContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The group may be null and is passed unchanged to ViewUtils; the cast fails unless the
         * inflated root is this class.
         */
        fun inflateFromParent(group: ViewGroup?): ManageStudentItemView {
            return ViewUtils.inflateForParent(group, R.layout.mars__item_manage_student) as ManageStudentItemView
        }

        fun inflateFromContext(context: Context?): ManageStudentItemView {
            return ViewUtils.inflateForContext(context, R.layout.mars__item_manage_student) as ManageStudentItemView
        }
    }

}
