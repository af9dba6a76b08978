/*
 * A tab for the my-inquiry section, inflated from inquiry__tab_my_inquiry, that shows a label in
 * android.R.id.text1 and a count badge in R.id.badge. Both setters reach their views through
 * findCachedView, which keeps found views in a lazily created id map, so repeated updates skip new
 * searches.
 */
package cn.callalin.android.mars.coach.business.main.inquiry

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.mars.R

import java.util.HashMap

class MyInquiryTabView : RelativeLayout, PresenterView {

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    // 按id缓存已查找过的View
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun setBadgeCount(count: Int) {
        // Only exactly zero hides the badge, and INVISIBLE keeps its space. Above 99 it shows
        // "99+" (150 gives "99+"). Otherwise it shows the number itself: 7 gives "7", and a
        // negative value is shown as it is.
        if (count == 0) {
            (findCachedView(R.id.badge) as TextView).visibility = View.INVISIBLE
        } else {
            var email = count.toString()
            if (count > 99) {
                email = "99+"
            }
            (findCachedView(R.id.badge) as TextView).text = email
            (findCachedView(R.id.badge) as TextView).visibility = View.VISIBLE
        }
    }

    fun setTabText(tabText: String) {
        (findCachedView(android.R.id.text1) as TextView).text = tabText
    }


    companion object {
        fun newInstance(parent: ViewGroup): MyInquiryTabView {
            return ViewInflater.inflateWithParent(parent, R.layout.inquiry__tab_my_inquiry) as MyInquiryTabView
        }

        /**
         * Uses the same layout as the parent-based factory but inflates from a context alone.
         * Either way, the inflated view must be a MyInquiryTabView or the cast throws
         * ClassCastException.
         */
        fun newInstance(context: Context): MyInquiryTabView {
            return ViewInflater.inflateWithContext(context, R.layout.inquiry__tab_my_inquiry) as MyInquiryTabView
        }
    }
}
