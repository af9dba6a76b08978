/*
 * A FrameLayout row inflated from view_class_type_item that exposes its child views as fields for
 * the presenter. The fields are filled in onFinishInflate, so they exist only on instances built
 * from the layout; an instance made with a constructor alone throws on first field access.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class ClassTypeItemView : FrameLayout, PresenterView {

    lateinit var banxingName: TextView
    lateinit var desc: TextView
    lateinit var takeLicenseDuration: TextView
    lateinit var price: TextView
    lateinit var editButton: ImageView
    lateinit var deleteButton: ImageView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each cast throws if the layout uses that id for a different view type.
     */
    private fun initView() {
        banxingName = findViewById<View>(R.id.banxing_name) as TextView
        desc = findViewById<View>(R.id.desc) as TextView
        takeLicenseDuration = findViewById<View>(R.id.take_license_duration) as TextView
        price = findViewById<View>(R.id.price) as TextView
        editButton = findViewById<View>(R.id.edit_button) as ImageView
        deleteButton = findViewById<View>(R.id.delete_button) as ImageView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The row is itself the view the presenter binds.
     */
    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Both factories inflate the same layout and cast its root, so the layout root must be
         * this class; one inflates against a parent view group, the other from a context only.
         */
        fun newInstance(parent: ViewGroup): ClassTypeItemView {
            return ViewInflater.inflateInParent(parent, R.layout.view_class_type_item) as ClassTypeItemView
        }

        fun newInstance(context: Context): ClassTypeItemView {
            return ViewInflater.inflateFromContext(context, R.layout.view_class_type_item) as ClassTypeItemView
        }
    }
}
