/*
 * A LinearLayout that a presenter drives through PresenterView: newInstance inflates a fixed
 * layout and casts its root to this class, onFinishInflate then binds the tips and liftRank text
 * views, and getView hands back the view itself. A small id-keyed cache lets callers fetch other
 * children without repeating the tree search.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class GiftEmptyView : LinearLayout, PresenterView {
    lateinit var tips: TextView

    lateinit var liftRank: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        tips = findViewById<TextView>(R.id.tips)
        liftRank = findViewById<TextView>(R.id.lift_rank)
    }

    /**
     * Android calls this only when the view is built by XML inflation, so a view made through a
     * constructor in code never binds its lateinit fields, and reading them throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private var viewCache: HashMap<Int, View?>? = null


    fun findCachedViewById(i: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var targetView: View? = viewCache!![i]
        // A stored null counts as a miss, so an id that is absent from the layout is searched for
        // again on every call.
        if (null == targetView) {
            targetView = findViewById(i)
            viewCache!![i] = targetView
        }
        return targetView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {
        fun newInstance(parent: ViewGroup?): GiftEmptyView {
            return ViewInflater.inflate(parent, R.layout.mars__view_gift_empty) as GiftEmptyView
        }

        fun newInstance(context: Context?): GiftEmptyView {
            return ViewInflater.inflate(context, R.layout.mars__view_gift_empty) as GiftEmptyView
        }
    }

    override fun getView(): View {
        return this
    }
}
