/*
 * Base fragment that caches views found by id in its root view. It empties that cache in
 * onDestroyView, so lookups after the view is recreated search the new hierarchy instead of
 * returning old views.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.view.View

import basefragment.BaseFragment

abstract class BaseEditFragment : BaseFragment() {

    // Views looked up by id in the fragment's root view, cached after the first lookup
    private var viewCache: HashMap<Int, View>? = null
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            // getView is null before the view exists or after it is destroyed, so nothing is
            // cached and null is returned.
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache!!.put(id, view)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
