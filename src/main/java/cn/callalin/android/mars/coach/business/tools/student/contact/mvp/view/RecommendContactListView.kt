/*
 * Represents the recommended-contact list section inflated from
 * mars__recommend_contact_list_layout. It binds a BogusListView and a location TextView when
 * inflation finishes, and getView hands the section to presenters. A per-instance map caches
 * findViewById results until clearViewCache runs.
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
import cn.callalin.android.mars.coach.common.view.BogusListView

class RecommendContactListView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    /**
     * This field holds a BogusListView, and the cast in initView throws if the view under
     * new_student_list has another type.
     */
    lateinit var newStudentList: BogusListView

    lateinit var locationContact: TextView

    private fun initView() {
        newStudentList = findViewById<View>(R.id.new_student_list) as BogusListView
        locationContact = findViewById<View>(R.id.location_contact) as TextView
    }

    /**
     * initView must run after the children exist, which is why it is called here and not in the
     * constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {

        /**
         * The cast fails with ClassCastException unless the layout root is a
         * RecommendContactListView.
         */
        fun newInstance(context: Context): RecommendContactListView {
            val view = ViewInflater.inflateFromContext(context, R.layout.mars__recommend_contact_list_layout) as RecommendContactListView
            return view
        }

        fun newInstance(parent: ViewGroup) :RecommendContactListView{
            val view = ViewInflater.inflateFromParent(parent, R.layout.mars__recommend_contact_list_layout) as RecommendContactListView
            return view
        }
    }
    /**
     * This map is null until the first findCachedViewById call, and it belongs to this instance
     * only.
     */
    private var viewCache: HashMap<Int, View?>? = null


    // Looks a view up once and keeps the result, a missing view included.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![id]
        // Both a missing key and a stored null lead to a new findViewById call.
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // Clearing leaves the map in place, so later lookups refill it without creating it again.
        viewCache?.let {
            it.clear()
        }
    }


}
