/*
 * Caches findViewById results on the fragment's root view. The cache is cleared in onDestroyView
 * so views from a destroyed layout are not returned.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import fragment.LazyLoadFragment

import android.view.View

abstract class BaseEditFragment() : LazyLoadFragment() {
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id that was not found is looked up again. Before
        // the root view exists, nothing is cached.
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
