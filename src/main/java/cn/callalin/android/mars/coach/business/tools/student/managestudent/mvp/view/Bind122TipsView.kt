/*
 * Tip panel with two buttons that both open SelectBindStudentActivity. The help-bind button passes
 * type 1 and the invite-bind button passes type 0. Its child views are looked up in
 * onFinishInflate, so the panel only works when it is created from the mars__tips_view_bind_122
 * layout, as the two companion factories do.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.SelectBindStudentActivity
import cn.callalin.android.ui.framework.mvp.BaseView
import org.jetbrains.anko.onClick

class Bind122TipsView : RelativeLayout, BaseView {
    /**
     * Both are assigned in initView, and reading either one before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var helpBind: TextView
    private lateinit var inviteBind: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {
        helpBind = findViewById(R.id.help_bind) as TextView
        inviteBind = findViewById(R.id.invite_bind) as TextView

        helpBind.onClick {
            SelectBindStudentActivity.startWithType(context, 1)
        }
        inviteBind.onClick {
            SelectBindStudentActivity.startWithType(context, 0)
        }
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): Bind122TipsView {
            // The cast assumes the layout's root element is this class, and it throws
            // ClassCastException if the root is anything else.
            return ViewUtils.inflate(parent, R.layout.mars__tips_view_bind_122) as Bind122TipsView
        }
        fun inflateWithContext(context: Context): Bind122TipsView {
            return ViewUtils.inflate(context, R.layout.mars__tips_view_bind_122) as Bind122TipsView
        }
    }
}
