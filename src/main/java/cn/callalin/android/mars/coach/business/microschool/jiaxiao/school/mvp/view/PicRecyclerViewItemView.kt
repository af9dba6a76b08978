/*
 * Image tile for a picture grid, sized so that three tiles fit across the screen. After inflation,
 * onFinishInflate finds the iv image view. It sets the width from the screen width minus fixed
 * margins, divided by three. The height is that width divided by scale.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.image.view.CallalinImageView

class PicRecyclerViewItemView: CallalinImageView, PresenterView{

    lateinit var iv: CallalinImageView

    //虚拟px比例
    val scale = 1.3783783783783783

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
        iv = findViewById<View>(R.id.iv) as CallalinImageView
        // Integer arithmetic, so each step truncates. Take a 1080 px wide screen where dip2px(5f)
        // is 15 and dip2px(20f) is 60. That gives 1080 - 30 - 180 = 870, so the width is 290.
        val width = (context.resources.displayMetrics.widthPixels - DensityUtils.dip2px(5f) * 2 - DensityUtils.dip2px(20f) * 3)/3

        val layoutParams = iv.layoutParams;
        layoutParams.width = width
        // Continuing the example, 290 / 1.378... is about 210.39, which toInt truncates to 210.
        layoutParams.height = (width/scale).toInt()
        // The params object is assigned back so the view re-lays itself out with the new size.
        iv.layoutParams = layoutParams
    }

    companion object {
        fun newInstance(parent: ViewGroup) = ViewInflater.inflateInParent(parent, R.layout.mars__picture_recyclerview_item_layout) as PicRecyclerViewItemView

        fun newInstance(context: Context) = ViewInflater.inflateWithContext(context, R.layout.mars__picture_recyclerview_item_layout) as PicRecyclerViewItemView
    }

}
