package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

/**
 * An inquiry row that shows the student's address; the row types extend it and bind their own
 * views after it.
 */
open class BaseInquiryItemView : RelativeLayout, PresenterView {

    lateinit var address: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        address = findViewById(R.id.address)
    }

    override fun getView(): View = this
}
