/*
 * Wraps an inflated ConstraintLayout and returns itself from getView. It binds no fields and has
 * no inflation hook, so its children are found by lookup, here through findCachedViewById, whose
 * map fills on demand.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.presenter.PresenterView
import java.util.HashMap
import cn.callalin.android.mars.R

class MyRankInfoView : ConstraintLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        // The cast needs the layout's root element to be this class.
        fun newInstance(parent: ViewGroup): MyRankInfoView =
            ViewInflater.inflate(parent, R.layout.item_my_rank_info_layout) as MyRankInfoView

        fun newInstance(context: Context): MyRankInfoView =
            ViewInflater.inflate(context, R.layout.item_my_rank_info_layout) as MyRankInfoView
    }

    override fun getView(): View = this

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null still counts as a miss, so the next call searches the tree again.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Keeps the map and drops its entries; does nothing before the first lookup.
     */
    fun clearCachedViews() {
        viewCache?.clear()
    }
}
