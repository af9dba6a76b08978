/*
 * Holds one subject row made of a checked-state image, a title, a checkbox and a description text,
 * each looked up by id once XML inflation finishes. The companion factories inflate the row layout
 * and cast it to this class. The properties are assigned only through onFinishInflate, so a view
 * made with a constructor alone has none of them set.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectSubjectItemView : FrameLayout, MvpView {
    lateinit var subjectCheckedState: ImageView
        private set

    lateinit var subjectTitle: TextView
        private set

    /**
     * The cast must match the widget type in the layout, so the layout has to use
     * AppCompatCheckBox or a subclass of it.
     */
    lateinit var stickState: AppCompatCheckBox
        private set

    lateinit var ifStickDesc: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        subjectCheckedState = findViewById(R.id.subject_checked_state) as ImageView
        subjectTitle = findViewById(R.id.subject_title) as TextView
        stickState = findViewById(R.id.stick_state) as AppCompatCheckBox
        ifStickDesc = findViewById(R.id.if_stick_desc) as TextView
    }

    override fun getView(): View = this

    companion object {
        /**
         * Both factories take nullable arguments and pass them on unchanged, so LayoutInflateUtils
         * decides what a null does.
         */
        fun inflateWithParent(group: ViewGroup?): SelectSubjectItemView =
                LayoutInflateUtils.inflateFromParent(group, R.layout.mars__item_view_select_subject_with_stick_state) as SelectSubjectItemView

        fun inflateWithContext(context: Context?): SelectSubjectItemView =
                LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_view_select_subject_with_stick_state) as SelectSubjectItemView
    }
}
