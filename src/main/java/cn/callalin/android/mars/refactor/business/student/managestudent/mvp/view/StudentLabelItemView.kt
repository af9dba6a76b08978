/*
 * Holds one label chip of the student label list, with its text, background, delete control and
 * add icon. Factories inflate the item layout and cast its root to this class, and onFinishInflate
 * then looks up all four children by id. Each field is read-only outside the class and throws
 * until that lookup has run, so callers can set up the chip only after the factory returns.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentLabelItemView : FrameLayout, MvpView {
    lateinit var labelContentBg: LinearLayout
        private set

    lateinit var labelContent: TextView
        private set

    /**
     * Held as a FrameLayout, not an ImageView, so the layout's delete_icon element must be a
     * FrameLayout or the cast in initView throws.
     */
    lateinit var deleteIcon: FrameLayout
        private set

    lateinit var addLabelIcon: ImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        // Unlike the sibling views, this factory accepts a null parent and passes it straight to
        // ViewUtils.inflate.
        fun createFromParent(group: ViewGroup?): StudentLabelItemView {
            return ViewUtils.inflate(group, R.layout.mars__item_student_label_view) as StudentLabelItemView
        }

        fun createFromContext(context: Context): StudentLabelItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__item_student_label_view) as StudentLabelItemView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each cast throws ClassCastException if the layout declares a different widget type under
     * that id.
     */
    private fun initView() {
        labelContentBg = findViewById(R.id.label_content_bg) as LinearLayout
        labelContent = findViewById(R.id.label_content) as TextView
        deleteIcon = findViewById(R.id.delete_icon) as FrameLayout
        addLabelIcon = findViewById(R.id.add_label_icon) as ImageView
    }

    override fun getView(): View {
        return this
    }

}
