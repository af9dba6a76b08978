/*
 * Shows the timetable's to-be-confirmed tip. The companion factories inflate a layout whose root
 * must be this class, and onFinishInflate then binds the pile layout and the confirm label, so
 * callers can use those fields only after inflation.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.common.view.PileLayout

class ToBeConfirmedView : RelativeLayout, PresenterView {

    /**
     * Both fields are set only in initView; reading either before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var avatarLayout: PileLayout
    lateinit var goConfirm: TextView

    constructor(context: Context) : super(context)

    /**
     * Inflation from XML calls this constructor with the layout's attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        avatarLayout = findViewById<View>(R.id.pile_layout) as PileLayout
        goConfirm = findViewById<View>(R.id.go_confirm) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {

        fun newInstance(parent: ViewGroup): ToBeConfirmedView {
            // The cast throws ClassCastException if the layout's root is some other view type.
            return ViewInflater.inflateFromParent(parent, R.layout.mars__item_to_be_confirmed_tips) as ToBeConfirmedView
        }

        fun newInstance(context: Context): ToBeConfirmedView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__item_to_be_confirmed_tips) as ToBeConfirmedView
        }
    }
}
