/*
 * Row view for one gift entry, made of an avatar image, desc, time and thanks text views and a
 * thanks_already LinearLayout. These are bound by id once the layout is inflated. Instances come
 * from newInstance, which inflates the gift item layout and casts its root to this class. A
 * presenter then reaches the children through the public fields or through findCachedViewById.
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
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

class GiftItemView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        avatar = findViewById<CallalinImageView>(R.id.avatar)
        desc = findViewById<TextView>(R.id.desc)
        time = findViewById<TextView>(R.id.time)
        thanks = findViewById<TextView>(R.id.thanks)
        thanksAlready = findViewById<LinearLayout>(R.id.thanks_already)
    }

    /**
     * Inflation calls this after all children have been added, which is the earliest point at
     * which initView's findViewById calls can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Returns the child with the given id and checks the cache first. A view that is found is
     * stored, so later calls skip the tree walk.
     */
    fun findCachedViewById(i: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var targetView: View? = viewCache!![i]
        if (null == targetView) {
            targetView = findViewById(i)
            viewCache!![i] = targetView
        }
        return targetView
    }

    /**
     * Call this after children are replaced, so that stale references are not handed back from the
     * cache.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


    companion object {
        /**
         * The cast throws ClassCastException if the root element of the layout is not a
         * GiftItemView.
         */
        fun newInstance(parent: ViewGroup?): GiftItemView {
            return ViewInflater.inflate(parent, R.layout.mars__view_gift_item) as GiftItemView
        }

        fun newInstance(context: Context?): GiftItemView {
            return ViewInflater.inflate(context, R.layout.mars__view_gift_item) as GiftItemView
        }
    }

    lateinit var avatar: CallalinImageView

    lateinit var desc: TextView

    lateinit var time: TextView

    lateinit var thanks: TextView

    lateinit var thanksAlready: LinearLayout
    override fun getView(): View {
        return this
    }
}
