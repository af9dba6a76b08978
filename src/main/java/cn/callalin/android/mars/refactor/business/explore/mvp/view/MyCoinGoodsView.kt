/*
 * Holds the child views of a two-item goods block with a coin-mall entry so a presenter can fill
 * them. Instances come from the companion inflate functions, which cast the inflated layout's root
 * to this class; onFinishInflate then binds every child by id. Until that runs the lateinit
 * properties are unset, and reading one throws.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MyCoinGoodsView : LinearLayout, MvpView {
    lateinit var button1: View
    lateinit var button2: View
    lateinit var img0: CallalinImageView
    lateinit var img1: CallalinImageView
    lateinit var title0: TextView
    lateinit var title1: TextView
    lateinit var coin0: TextView
    lateinit var coin1: TextView
        /**
         * The private setter covers coin1 only; the other properties keep public setters.
         */
        private set
    lateinit var coinMall: LinearLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        fun inflate(parent: ViewGroup): MyCoinGoodsView {
            // The cast needs the layout's root element to be this class, otherwise it throws
            // ClassCastException.
            return ViewInflateUtils.inflateInParent(parent, R.layout.mars__my_coin_view_goods) as MyCoinGoodsView
        }

        fun inflate(context: Context): MyCoinGoodsView {
            return ViewInflateUtils.inflateWithContext(context, R.layout.mars__my_coin_view_goods) as MyCoinGoodsView
        }
    }

    override fun onFinishInflate() {
        // Children exist only after inflation completes, so binding happens here after the super
        // call.
        super.onFinishInflate()
        initView()
    }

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

    override fun getView(): View {
        return this
    }
}
