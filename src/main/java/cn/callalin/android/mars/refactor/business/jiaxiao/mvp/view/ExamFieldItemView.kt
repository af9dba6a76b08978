/*
 * Provides the exam-field list item layout: its child views are bound once after inflation and
 * exposed as public fields for a presenter to fill. The companion helpers inflate
 * R.layout.exam_field_item, either with a parent or with only a context, and cast the root. That
 * layout's root must therefore be an ExamFieldItemView.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 考试场
 */
class ExamFieldItemView : RelativeLayout, MvpView {

    /**
     * The fields stay uninitialized until onFinishInflate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    lateinit var ivZiyoukaochang: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvDistance: TextView
    lateinit var tvKemu: TextView
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Binding runs after super.onFinishInflate, when every child from the layout exists.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each lookup throws if its id is absent or the view is not the expected type.
        logo = findViewById<View>(R.id.logo) as CallalinImageView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        ivZiyoukaochang = findViewById<View>(R.id.iv_ziyoukaochang) as ImageView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        tvDistance = findViewById<View>(R.id.tv_distance) as TextView
        tvKemu = findViewById<View>(R.id.tv_kemu) as TextView
        llPicNum = findViewById<View>(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById<View>(R.id.tv_pic_num) as TextView
    }

    /**
     * The item serves as its own MVP view.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateExamFieldItem(parent: ViewGroup): ExamFieldItemView {
            return ViewUtils.inflateWithParent(parent, R.layout.exam_field_item) as ExamFieldItemView
        }

        fun inflateExamFieldItem(context: Context): ExamFieldItemView {
            return ViewUtils.inflateWithContext(context, R.layout.exam_field_item) as ExamFieldItemView
        }
    }

}
