/*
 * A LinearLayout shown when there are no gifts; after XML inflation it binds a tips text and a
 * second text view. Both properties are lateinit with private setters and can be read only after
 * onFinishInflate. The companion helpers inflate mars__view_no_gift and cast its root to this
 * class.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class GiftEmptyView : LinearLayout, MvpView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    lateinit var tips: TextView
        private set

    /**
     * Bound to the add_student id in initView, not to an id matching its own name.
     */
    lateinit var liftRank: TextView
        private set

    private fun initView() {
        tips = findViewById(R.id.tips) as TextView
        // A missing id makes the cast throw during inflation.
        liftRank = findViewById(R.id.add_student) as TextView
    }

    override fun getView(): View = this

    private var viewCache: MutableMap<Int, View>? = null

    // Looks up a child view by id, caching the result.
    fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: (hashMapOf<Int, View>().also { viewCache = it })
        // The cache is filled on first lookup and cleared only by clearViewCache.
        return cache[resId] ?: findViewById<View>(resId).also { cache[resId] = it }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        fun inflate(parent: ViewGroup?): GiftEmptyView {
            // Throws ClassCastException if the layout root is not a GiftEmptyView.
            return InflateUtils.inflate(parent, R.layout.mars__view_no_gift) as GiftEmptyView
        }

        fun inflateFromContext(context: Context?): GiftEmptyView {
            return InflateUtils.inflate(context, R.layout.mars__view_no_gift) as GiftEmptyView
        }
    }
}
