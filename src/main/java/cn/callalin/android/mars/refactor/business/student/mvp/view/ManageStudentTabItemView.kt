/*
 * Shows one tab label with an optional red dot marker, and is wired to its child views in
 * onFinishInflate. Callers inflate it through the companion functions, then call setText,
 * showRedDot or hideRedDot. These touch lateinit fields, so they must not run before inflation
 * finishes.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ManageStudentTabItemView : FrameLayout, MvpView {
    private lateinit var tabContent: TextView
    private lateinit var redDot: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView();
    }

    private fun initView() {
        tabContent = findViewById(R.id.tab_content) as TextView
        redDot = findViewById(R.id.red_dot) as ImageView
    }

    override fun getView(): View {
        return this;
    }

    fun setText(text: String?) {
        tabContent.setText(text);
    }

    fun showRedDot() {
        redDot.setVisibility(View.VISIBLE);
    }

    fun hideRedDot() {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the layout.
        redDot.setVisibility(View.GONE);
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): ManageStudentTabItemView {
            // The cast holds only when the layout root is a ManageStudentTabItemView.
            return ViewUtils.inflateInParent(parent, R.layout.mars__view_manage_student_tab_item) as ManageStudentTabItemView;
        }

        fun inflateFromContext(context: Context): ManageStudentTabItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_manage_student_tab_item) as ManageStudentTabItemView;
        }
    }
}
