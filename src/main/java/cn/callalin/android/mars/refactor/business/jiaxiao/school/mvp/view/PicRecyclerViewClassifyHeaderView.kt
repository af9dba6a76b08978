/*
 * A LinearLayout header that exposes one SelectLinearLayout child. It is built from the
 * pic_recycler_view_classify_header layout through the companion factories, and classify is bound
 * in onFinishInflate, so it is only usable once inflation has finished.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SelectLinearLayout
import cn.callalin.android.ui.framework.mvp.MvpView

class PicRecyclerViewClassifyHeaderView: LinearLayout, MvpView {

    /**
     * Reading this before onFinishInflate runs throws UninitializedPropertyAccessException.
     */
    lateinit var classify: SelectLinearLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views exist only once inflation has finished, so the lookup waits until here.
        initView()
    }

    private fun initView() {
        classify = findViewById(R.id.classify) as SelectLinearLayout
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): PicRecyclerViewClassifyHeaderView {
            // The cast assumes the layout's root element is this class, and any other root type
            // throws ClassCastException.
            return ViewUtils.inflate(parent, R.layout.pic_recycler_view_classify_header) as PicRecyclerViewClassifyHeaderView
        }

        fun inflateWithContext(context: Context): PicRecyclerViewClassifyHeaderView {
            return ViewUtils.inflateWithContext(context, R.layout.pic_recycler_view_classify_header) as PicRecyclerViewClassifyHeaderView
        }
    }

}
