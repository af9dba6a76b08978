/*
 * Wraps the f_gift_title layout as a presenter view that keeps no child references. The companion
 * factories inflate the layout and cast its root to this class, and onFinishInflate calls
 * initView, which looks nothing up.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.coach.R

class GiftTitleView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
    }

    companion object {

        /**
         * Both factories need the root element of f_gift_title to be a GiftTitleView, or the cast
         * throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup?): GiftTitleView {
            return ViewInflater.inflate(parent, R.layout.f_gift_title) as GiftTitleView
        }

        fun newInstance(context: Context?): GiftTitleView {
            return ViewInflater.inflate(context, R.layout.f_gift_title) as GiftTitleView
        }
    }
}
