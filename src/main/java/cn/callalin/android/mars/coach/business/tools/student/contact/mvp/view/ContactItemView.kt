/*
 * Represents one contact row built from the mars__item_contact layout. One of the two newInstance
 * factories inflates it, onFinishInflate then binds the eight lateinit fields, and getView hands
 * the row itself to a presenter through PresenterView. Those fields exist only after inflation
 * finishes, so reading one on an instance that was never inflated throws
 * UninitializedPropertyAccessException. findCachedViewById fills an id-to-view map that is created
 * on first use, and clearViewCache empties it.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class ContactItemView : FrameLayout, PresenterView {
    lateinit var contactName: TextView
    lateinit var contactPhone: TextView
    lateinit var contactRegisterDate: TextView
    lateinit var subjectType: TextView
    lateinit var contactState: TextView
    lateinit var contactControlContainer: LinearLayout
    lateinit var ignoreButton: TextView
    lateinit var addButton: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var viewCache: HashMap<Int, View?>? = null

    override fun getView(): View {
        return this
    }

    /**
     * Each cast assumes the layout's view with that id has the stated type; any other type throws
     * ClassCastException while the row is being inflated.
     */
    private fun initView() {
        contactName = findViewById<View>(R.id.item_contact_name) as TextView
        contactPhone = findViewById<View>(R.id.item_contact_phone) as TextView
        contactRegisterDate = findViewById<View>(R.id.item_contact_register_date) as TextView
        subjectType = findViewById<View>(R.id.item_contact_subject_type) as TextView
        contactControlContainer = findViewById<View>(R.id.item_contact_opration_container) as LinearLayout
        ignoreButton = findViewById<View>(R.id.item_contact_ignore) as TextView
        addButton = findViewById<View>(R.id.item_contact_add) as TextView
        contactState = findViewById<View>(R.id.item_contact_state) as TextView
    }

    /**
     * This runs once the inflater has added the children, so the lookups in initView can find
     * them; calling initView any earlier would leave the fields unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    // Looks a view up once and keeps the result, a missing view included.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // An absent key and a stored null both read as null here, so either case falls through to
        // a fresh findViewById on every call.
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById(id)
            // The result is stored even when it is null, which only adds a key; it does not stop
            // the next call from searching again.
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // This does nothing if no lookup has run yet; after clearing, the next lookup rebuilds the
        // entries one by one.
        viewCache?.let {
            it.clear()
        }
    }

    companion object {

        fun newInstance(context: Context?): ContactItemView? {

            // A null context yields a null row instead of an exception, so callers must handle
            // null.
            if (context == null) {
                return null
            }
            // The cast requires the root of mars__item_contact to be a ContactItemView and throws
            // ClassCastException otherwise.
            val view = ViewInflater.inflateFromContext(context, R.layout.mars__item_contact) as ContactItemView
            return view
        }

        fun newInstance(parent: ViewGroup?): ContactItemView? {

            if (parent == null) {
                return null
            }
            val view = ViewInflater.inflateFromParent(parent, R.layout.mars__item_contact) as ContactItemView
            return view
        }
    }
}
