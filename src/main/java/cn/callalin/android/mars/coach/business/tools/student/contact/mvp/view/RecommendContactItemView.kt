/*
 * Represents a recommended-contact row built from mars__item_recommend_contact, with two text
 * fields bound in onFinishInflate and the row returned to presenters by getView. It has the same
 * lazily created view cache and clearing method as the other row view.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class RecommendContactItemView : LinearLayout, PresenterView {

    lateinit var familyName: TextView
    lateinit var fullName: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
        // Both fields stay unset until inflation completes, so reading them earlier throws.
        familyName = findViewById<View>(R.id.family_name) as TextView
        fullName = findViewById<View>(R.id.full_name) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private var viewCache: HashMap<Int, View?>? = null


    // Looks a view up once and keeps the result, a missing view included.
    fun findCachedViewById(id: Int): View? {
        // The map is created on the first lookup, so clearViewCache before any lookup has nothing
        // to clear.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![id]
        // A cached null counts as a miss, so a missing id is searched for again on each call.
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.let {
            it.clear()
        }
    }
    companion object {

        /**
         * Unlike the contact row factories, these take non-null arguments and always return a view
         * or throw on a bad cast.
         */
        fun newInstance(context: Context): RecommendContactItemView {
            val view = ViewInflater.inflateFromContext(context, R.layout.mars__item_recommend_contact) as RecommendContactItemView
            return view
        }

        fun newInstance(parent: ViewGroup) :RecommendContactItemView{
            val view = ViewInflater.inflateFromParent(parent, R.layout.mars__item_recommend_contact) as RecommendContactItemView
            return view
        }
    }
}
