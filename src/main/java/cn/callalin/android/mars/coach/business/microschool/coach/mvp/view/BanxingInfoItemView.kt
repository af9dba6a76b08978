/*
 * A list row view whose widgets come from the mars__item_banxing_info_view layout. After
 * inflation, onFinishInflate looks up the child widgets and stores them in read-only properties
 * for BanxingInfoItemPresenter to fill. getView returns the row itself.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class BanxingInfoItemView : FrameLayout, BaseView {

    companion object {
        /**
         * Both factories cast the inflated root, so the layout's root element must be this class,
         * or the cast throws.
         */
        fun inflateFromParent(parent: ViewGroup): BanxingInfoItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_banxing_info_view) as BanxingInfoItemView
        }
        fun inflateFromContext(context: Context): BanxingInfoItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_banxing_info_view) as BanxingInfoItemView
        }
    }

    /**
     * These are assigned in initView after inflation. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var banxingName: TextView
        private set
    lateinit var desc: TextView
        private set
    lateinit var takeLicenseDuration: TextView
        private set
    lateinit var editButton: ImageView
        private set
    lateinit var deleteButton: ImageView
        private set
    lateinit var price: TextView
        private set

    constructor(context: Context) : super(context)

    /**
     * Layout inflation uses this constructor, passing the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The child views only exist once inflation has finished, so the lookup has to wait until
     * here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        banxingName = findViewById(R.id.banxing_name) as TextView
        desc = findViewById(com.zenranix.jiakao.android.kehuo.R.id.desc) as TextView
        takeLicenseDuration = findViewById(R.id.take_license_duration) as TextView
        price = findViewById(R.id.price) as TextView
        editButton = findViewById(R.id.edit_button) as ImageView
        deleteButton = findViewById(R.id.delete_button) as ImageView
    }

    override fun getView(): View = this

}
