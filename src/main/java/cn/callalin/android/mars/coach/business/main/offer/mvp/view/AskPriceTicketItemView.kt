/*
 * Row view for an ask-price ticket, built from the mars__view_ask_price_ticket_item layout through
 * the companion's inflate helpers. Once inflation finishes, onFinishInflate looks up four
 * TextViews and exposes them as properties that outside code can read but not reassign, for a
 * presenter to fill. They are lateinit, so reading any of them before onFinishInflate has run
 * throws.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class AskPriceTicketItemView : FrameLayout, BaseView {

    lateinit var ticketInfo: TextView
        private set
    lateinit var useIt: TextView
        private set
    lateinit var ticketCount: TextView
        private set
    lateinit var powerSource: TextView
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The ticketInfo property is bound to the view with id power_info, so the property name
        // and the layout id differ.
        ticketInfo = findViewById(R.id.power_info) as TextView
        useIt = findViewById(R.id.use_it) as TextView
        ticketCount = findViewById(R.id.ticket_count) as TextView
        powerSource = findViewById(R.id.power_source) as TextView
    }

    /**
     * Returns this instance, so whoever works through BaseView gets this same view.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast requires the layout's root element to be this class; otherwise it throws a
         * ClassCastException.
         */
        fun inflate(parent: ViewGroup): AskPriceTicketItemView {
            return ViewUtils.inflate(parent, R.layout.mars__view_ask_price_ticket_item) as AskPriceTicketItemView
        }

        fun inflateWithContext(context: Context): AskPriceTicketItemView {
            return ViewUtils.inflate(context, R.layout.mars__view_ask_price_ticket_item) as AskPriceTicketItemView
        }
    }
}
