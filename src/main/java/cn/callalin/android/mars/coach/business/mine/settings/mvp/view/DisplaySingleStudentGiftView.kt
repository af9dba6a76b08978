/*
 * A single-gift variant of DisplayStudentGiftItemView that is built from its own layout. The
 * parent's onFinishInflate still binds ivGiftIcon, tvGiftName and tvStudentName, so that layout
 * must contain those ids. The id cache is replaced by a separate map kept in this class.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R

class DisplaySingleStudentGiftView : DisplayStudentGiftItemView {
    /**
     * The parent's map is private, so these overrides keep their own map and the parent's map is
     * not used by them.
     */
    private var viewCache: MutableMap<Int, View>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Looks up a child view by id, caching the result.
    override fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: (hashMapOf<Int, View>().also { viewCache = it })
        // After the first hit, a child that is later removed or replaced is still returned from
        // the map until clearViewCache runs.
        return cache[resId] ?: findViewById<View>(resId).also { cache[resId] = it }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        fun inflate(parent: ViewGroup?): DisplaySingleStudentGiftView {
            // The cast throws ClassCastException if the layout's root is not this class.
            return InflateUtils.inflate(parent, R.layout.mars__view_display_single_gift_from_student) as DisplaySingleStudentGiftView
        }

        fun inflateFromContext(context: Context?): DisplaySingleStudentGiftView {
            return InflateUtils.inflate(context, R.layout.mars__view_display_single_gift_from_student) as DisplaySingleStudentGiftView
        }
    }
}
