/*
 * Base for inquiry rows: a RelativeLayout whose name, address, date, distance, tag and avatar
 * child views are looked up once after XML inflation and exposed read-only through the
 * PresenterView contract. The subclass in this package adds its own lookups by overriding
 * onFinishInflate and calling super first.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.uicore.view.MarsCircleImageView
import cn.callalin.android.mars.R

open class BaseInquiryItemView : RelativeLayout, PresenterView {

    /**
     * Each of these fields can be set only inside this class, and stays unset until
     * onFinishInflate runs, so reading one earlier throws.
     */
    lateinit var name: TextView
        private set
    lateinit var address: TextView
        private set
    lateinit var inquiryDate: TextView
        private set
    lateinit var distance: TextView
        private set
    lateinit var driveLicenseType: TextView
        private set
    lateinit var avatar: MarsCircleImageView
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Private, so a subclass's own private initView is a separate method rather than an override,
     * and both run in turn.
     */
    private fun initView() {
        name = findViewById(R.id.tv_name)
        address = findViewById(R.id.tv_pick_school)
        inquiryDate = findViewById(R.id.tv_inquiry_date)
        distance = findViewById(R.id.tv_distance)
        driveLicenseType = findViewById(R.id.tv_tag)
        avatar = findViewById(R.id.image_view_avatar)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }
}
