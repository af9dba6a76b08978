/*
 * Row view for a contact entry that exposes its child widgets to presenters through read-only
 * lateinit properties. The properties are filled in onFinishInflate, so the view must be created
 * by inflating its layout, as the companion factories do. Reading a property on a view built
 * directly with a constructor throws UninitializedPropertyAccessException. Given a null parent or
 * context, the factories return null instead of inflating.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ContactItemView : FrameLayout, MvpView {

    /**
     * initView sets each property once, and the setters are private. Outside code can read and
     * change these widgets but cannot replace them.
     */
    lateinit var contactName: TextView
        private set
    lateinit var subjectType: TextView
        private set
    lateinit var contactControlContainer: LinearLayout
        private set
    lateinit var ignoreButton: TextView
        private set
    lateinit var addButton: TextView
        private set
    lateinit var contactState: TextView
        private set
    lateinit var contactPhone: TextView
        private set
    lateinit var contactRegisterDate: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast throws if the layout lacks the id or uses another widget type for it, so
        // inflation fails instead of leaving a property unset.
        contactName = findViewById(R.id.contact_name) as TextView
        contactPhone = findViewById(R.id.contact_phone) as TextView
        contactRegisterDate = findViewById(R.id.contact_register_date) as TextView
        subjectType = findViewById(R.id.subject_type) as TextView
        contactControlContainer = findViewById(R.id.contact_control_container) as LinearLayout
        ignoreButton = findViewById(R.id.ignore_button) as TextView
        addButton = findViewById(R.id.add_button) as TextView
        contactState = findViewById(R.id.contact_state) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Returns null only for a null parent. Otherwise the cast assumes the root of the inflated
         * layout is a ContactItemView and throws if it is not.
         */
        fun createFromParent(parent: ViewGroup?): ContactItemView? {
            return if (parent == null) {
                null
            } else ViewUtils.inflateFromParent(parent, R.layout.mars__item_contact_view) as ContactItemView
        }

        fun createFromContext(context: Context?): ContactItemView? {
            return if (context == null) {
                null
            } else ViewUtils.inflateFromContext(context, R.layout.mars__item_contact_view) as ContactItemView
        }
    }
}
