/*
 * Row view for a coin detail list. It is inflated from mars__item_coin_detail, and once inflation
 * finishes it binds its title, time and detail text views so a presenter can fill them. getView
 * hands the row itself to the presenter, and getCachedView offers id lookups for other children.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class CoinDetailItemView : RelativeLayout, PresenterView {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Set only in onFinishInflate. A row built through a constructor in code is never inflated, so
     * reading these fields on it throws UninitializedPropertyAccessException.
     */
    lateinit var title: TextView
    lateinit var time: TextView
    lateinit var detail: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        this.title = findViewById<View>(R.id.title) as TextView
        this.time = findViewById<View>(R.id.time) as TextView
        this.detail = findViewById<View>(R.id.detail) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    // Looks a child view up once and remembers it by id.
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        // A stored null is treated the same as an absent id, so an id with no matching child is
        // searched for again on every call.
        if (view == null) {
            val _v = findViewById<View>(id)
            viewCache!![id] = _v
            return _v
        }

        return view

    }

    fun clearCache() {
        viewCache?.clear()
    }

    companion object {
        fun newInstance(parent: ViewGroup): CoinDetailItemView = ViewInflater.inflateWithParent(parent, R.layout.mars__item_coin_detail) as CoinDetailItemView

        fun newInstance(context: Context): CoinDetailItemView = ViewInflater.inflateWithContext(context, R.layout.mars__item_coin_detail) as CoinDetailItemView
    }


}
