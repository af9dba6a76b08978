/*
 * A list-item view that pairs two text views with a ColorfulProgress bar and is handed to a
 * presenter as itself through getView. The views are looked up once in onFinishInflate and kept in
 * lateinit fields, so reading any of them before inflation completes throws
 * UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.uicore.view.ColorfulProgress
import cn.callalin.android.core.utils.ViewInflater

class AskPriceTypeView : ConstraintLayout, PresenterView {

    lateinit var type: TextView

    lateinit var count: TextView

    lateinit var progress: ColorfulProgress

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        type = findViewById(R.id.read) as TextView
        count = findViewById(R.id.chat_count) as TextView
        // The as-casts fail at once if an id is absent from the layout or names a view of another
        // type, instead of leaving a null to be found later.
        progress = findViewById(R.id.tip4) as ColorfulProgress
    }

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): AskPriceTypeView {
            return ViewInflater.inflate(parent, R.layout.mcbusi__item_ask_price_type) as AskPriceTypeView
        }

        fun newInstance(context: Context): AskPriceTypeView {
            return ViewInflater.inflate(context, R.layout.mcbusi__item_ask_price_type) as AskPriceTypeView
        }
    }
}
