/*
 * A LinearLayout row holding an image child and a text child, built from the
 * school_detail_label_item layout through the companion factories. Both child references are bound
 * in onFinishInflate, so callers can fill them only after inflation has finished.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SchoolDetailLabelItemView: LinearLayout, MvpView {

    /**
     * Both lateinit fields throw if they are read before onFinishInflate has run.
     */
    lateinit var iv: CallalinImageView
    lateinit var tv: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        iv = findViewById(R.id.iv) as CallalinImageView
        tv = findViewById(R.id.tv) as TextView
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): SchoolDetailLabelItemView {
            // inflate takes a parent ViewGroup while inflateWithContext takes only a Context, and
            // both cast the result, which throws ClassCastException if the layout's root is
            // another type.
            return ViewUtils.inflate(parent, R.layout.school_detail_label_item) as SchoolDetailLabelItemView
        }

        fun inflateWithContext(context: Context): SchoolDetailLabelItemView {
            return ViewUtils.inflateWithContext(context, R.layout.school_detail_label_item) as SchoolDetailLabelItemView
        }
    }

}
