/*
 * A list-item view with four text views that a presenter fills, reached through getView, which
 * returns this instance. The companion's newInstance calls inflate the item layout and cast its
 * root to this class, so that root must be this type or the cast throws.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class AskPriceSourceView : RelativeLayout, PresenterView {

    lateinit var type: TextView

    lateinit var totalCount: TextView

    lateinit var pickCount: TextView

    lateinit var action: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        type = findViewById(R.id.read) as TextView
        totalCount = findViewById(R.id.new_message_count) as TextView
        pickCount = findViewById(R.id.parse_fail_count) as TextView
        action = findViewById(R.id.btn_import) as TextView
    }

    override fun getView(): View = this

    /**
     * Child views exist only once XML inflation finishes, so the lookups wait until here. Building
     * the view in code with the single-Context constructor never reaches this, which leaves every
     * lateinit field unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): AskPriceSourceView {
            return ViewInflater.inflate(parent, R.layout.mcbusi__item_ask_price_source) as AskPriceSourceView
        }

        fun newInstance(context: Context): AskPriceSourceView {
            return ViewInflater.inflate(context, R.layout.mcbusi__item_ask_price_source) as AskPriceSourceView
        }
    }
}
