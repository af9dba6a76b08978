/*
 * Row view that holds title, time and detail text fields, looked up once XML inflation finishes.
 * The companion helpers inflate the mars__coin_detail_item layout, whose root must be this class
 * for their cast to succeed.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class CoinDetailItemView : RelativeLayout, MvpView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Only initView assigns these, so reading them before onFinishInflate throws
     * UninitializedPropertyAccessException. An instance built straight from a constructor never
     * gets them set.
     */
    lateinit var title: TextView
        private set
    lateinit var time: TextView
        private set
    lateinit var detail: TextView
        private set

    protected override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        time = findViewById(R.id.time) as TextView
        detail = findViewById(R.id.detail) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): CoinDetailItemView {
            // A layout whose root is another type makes this cast throw ClassCastException.
            return InflateUtils.inflate(parent, R.layout.mars__coin_detail_item) as CoinDetailItemView
        }

        fun inflateWithContext(context: Context): CoinDetailItemView {
            return InflateUtils.newView(context, R.layout.mars__coin_detail_item) as CoinDetailItemView
        }
    }
}
