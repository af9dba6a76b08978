/*
 * Wraps one tab of the student-management tab bar, made of a label and a red-dot image. Both
 * widgets are private and change only through setText, showRedDot and hideRedDot. They are looked
 * up in onFinishInflate, so these methods work only on an instance built from its layout, as the
 * two newInstance factories do.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class ManageStudentTabItemView : FrameLayout, PresenterView {

    private lateinit var tabContent: TextView
    private lateinit var redDot: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    private fun initView() {
        tabContent = findViewById(R.id.tv_tab_content) as TextView
        redDot = findViewById(R.id.imv_reddot) as ImageView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * A null text leaves the label empty.
     */
    fun setText(text: String?) {
        tabContent.text = text
    }

    /**
     * GONE removes the dot from the layout, not only from sight.
     */
    fun hideRedDot() {
        redDot.visibility = View.GONE
    }

    fun showRedDot() {
        redDot.visibility = View.VISIBLE
    }

    companion object {

        /**
         * The cast needs the layout's root to be this class.
         */
        fun newInstance(parent: ViewGroup): ManageStudentTabItemView {
            return ViewInflater.inflateFromParent(parent, R.layout.mars_tools_manage_student_tab_item) as ManageStudentTabItemView
        }

        fun newInstance(context: Context): ManageStudentTabItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_tools_manage_student_tab_item) as ManageStudentTabItemView
        }
    }
}
