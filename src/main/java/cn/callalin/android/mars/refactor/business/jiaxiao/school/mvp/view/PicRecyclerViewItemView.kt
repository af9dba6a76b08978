/*
 * An image view whose child iv is sized so that three images fit across the screen at a fixed
 * width-to-height ratio. The sizing runs once, in onFinishInflate, by rewriting the child's layout
 * params.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class PicRecyclerViewItemView : CallalinImageView, MvpView {

    lateinit var iv: CallalinImageView

    // Width-to-height ratio of an image
    val scale = 1.3783783783783783

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        iv = findViewById(R.id.iv) as CallalinImageView
        // Fit three images across the screen
        val width = (context.resources.displayMetrics.widthPixels - DimensionUtils.dip2px(5f) * 2 - DimensionUtils.dip2px(20f) * 3) / 3
        // Reassigning the edited params below makes the view request a relayout with the new size.
        val layoutParams = iv.layoutParams
        layoutParams.width = width
        // The height follows the ratio and is truncated by toInt. On a 1080px-wide screen where
        // dip2px(5f) is 15 and dip2px(20f) is 60, the width is (1080 - 30 - 180) / 3 = 290, and
        // 290 / 1.378 ≈ 210.4 gives 210.
        layoutParams.height = (width / scale).toInt()
        iv.layoutParams = layoutParams
    }

    override fun getView(): View = this

    companion object {
        fun inflate(parent: ViewGroup): PicRecyclerViewItemView {
            return ViewUtils.inflate(parent, R.layout.pic_recycler_view_item) as PicRecyclerViewItemView
        }

        fun inflateWithContext(context: Context): PicRecyclerViewItemView {
            return ViewUtils.inflateWithContext(context, R.layout.pic_recycler_view_item) as PicRecyclerViewItemView
        }
    }

}
