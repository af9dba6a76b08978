/*
 * Card layout with two goods slots (image, title, coin text and a tap target each) plus a
 * coin-mall row, exposed as fields that MyCoinGoodsPresenter fills. Instances come from the
 * companion inflaters, and onFinishInflate then looks up every child, so the fields can be read
 * only after inflation completes.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class MyCoinGoodsView : LinearLayout, BaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        // Both helpers require the root of mars__my_coin_view_goods to be this class, or the cast
        // throws.
        fun inflateFrom(parent: ViewGroup): MyCoinGoodsView {
            return ViewUtils.inflate(parent, R.layout.mars__my_coin_view_goods) as MyCoinGoodsView
        }

        fun inflate(context: Context): MyCoinGoodsView {
            return ViewUtils.inflate(context, R.layout.mars__my_coin_view_goods) as MyCoinGoodsView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View { return this@MyCoinGoodsView }

    /**
     * Each lateinit field throws if it is read before initView has run.
     */
    lateinit var button1: View
    lateinit var button2: View
    lateinit var img0: CallalinImageView
    lateinit var img1: CallalinImageView
    lateinit var title0: TextView
    lateinit var title1: TextView
    lateinit var coin0: TextView
    lateinit var coin1: TextView
        /**
         * Only coin1 has a private setter; the other fields can still be assigned from outside.
         */
        private set
    lateinit var coinMall: LinearLayout

    /**
     * Each id must exist in the inflated layout with a matching type; a missing view makes the
     * non-null cast fail during inflation.
     */
    private fun initView() {
        button1 = findViewById(R.id.button1) as View
        button2 = findViewById(R.id.button2) as View
        img0 = findViewById(R.id.img0) as CallalinImageView
        img1 = findViewById(R.id.img1) as CallalinImageView
        title0 = findViewById(R.id.title0) as TextView
        title1 = findViewById(R.id.title1) as TextView
        coin0 = findViewById(R.id.coin0) as TextView
        coin1 = findViewById(R.id.coin1) as TextView
        coinMall = findViewById(R.id.coin_mall) as LinearLayout
    }
}
