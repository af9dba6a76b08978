/*
 * Builds a list row for a student waiting for training, binding the avatar, name, phone, subject
 * and a check box after inflation. The companion factories inflate the row layout, and
 * onFinishInflate fills the fields before callers use them.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox
import cn.callalin.android.ui.framework.mvp.MvpView

class WaitingTrainingView : RelativeLayout, MvpView {
    lateinit var avatar: CallalinImageView
        private set

    lateinit var name: TextView
        private set

    lateinit var phone: TextView
        private set

    lateinit var subject: TextView
        private set

    /**
     * Unlike the other fields, check has a public setter, so outside code can replace the bound
     * reference; reading it before initView still throws.
     */
    lateinit var check: BogusCheckBox

    constructor(context: Context) : super(context) {}

    /**
     * The layout inflater calls this constructor when the class appears as an XML tag.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    // Binds the child views once the layout has been inflated.
    private fun initView() {
        // A null result from findViewById fails the non-null cast, so each of these ids must exist
        // in the inflated layout.
        avatar = findViewById<View>(R.id.avatar) as CallalinImageView
        name = findViewById<View>(R.id.name) as TextView
        phone = findViewById<View>(R.id.phone) as TextView
        subject = findViewById<View>(R.id.subject) as TextView
        check = findViewById<View>(R.id.check) as BogusCheckBox
    }

    override fun getView(): View {
        // Returns this, so the row itself serves as the view of the MvpView.
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): WaitingTrainingView {
            // The cast requires mars__view_student_list_waiting_trainning to have a
            // WaitingTrainingView as its root.
            return ViewUtils.inflateForParent(parent, R.layout.mars__view_student_list_waiting_trainning) as WaitingTrainingView
        }

        fun inflateWithContext(context: Context): WaitingTrainingView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_student_list_waiting_trainning) as WaitingTrainingView
        }
    }
}
