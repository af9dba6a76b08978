/*
 * Holds the child views of one row of an MVP screen and hands them to whatever presenter fills and
 * wires them. The companion functions inflate the row's layout, Android then calls
 * onFinishInflate, and only after that are the five view fields bound. The fields can be read from
 * outside but only set here. If the view is built directly through a constructor without this
 * layout, the fields stay unset, and reading one throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.refactor.business.coach.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class BanxingInfoItemView : FrameLayout, MvpView {
    lateinit var banxingName: TextView
        private set
    lateinit var desc: TextView
        private set
    lateinit var price: TextView
        private set
    lateinit var editButton: ImageView
        private set
    lateinit var deleteButton: ImageView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Android calls this after the XML children have been added, so findViewById can find them
     * here but not in the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        banxingName = findViewById<View>(R.id.banxing_name) as TextView
        desc = findViewById<View>(R.id.desc) as TextView
        price = findViewById<View>(R.id.price) as TextView
        editButton = findViewById<View>(R.id.edit_button) as ImageView
        deleteButton = findViewById<View>(R.id.delete_button) as ImageView
    }

    /**
     * Returns itself, so a presenter gets the same view it binds data into.
     */
    override fun getView(): View {
        return this
    }
    companion object {
        /**
         * The cast only succeeds if the root element of this layout is this class; any other root
         * throws ClassCastException.
         */
        fun inflateFromParent(parent: ViewGroup): BanxingInfoItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_banxing_info_view) as BanxingInfoItemView
        }

        fun inflateFromContext(context: Context): BanxingInfoItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_banxing_info_view) as BanxingInfoItemView
        }
    }
}
