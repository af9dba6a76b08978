/*
 * Wraps one checkable text label and a red dot marker in a frame, and reads and writes them
 * through small setters and getters. Both children are bound only in onFinishInflate, so the view
 * must come from R.layout.mars__item_offer_head_view through inflateFrom or inflate. Any setter or
 * getter called before that fails on an uninitialized property.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.view

import android.content.Context
import android.support.v7.widget.AppCompatCheckedTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class OfferHeaderItemView : FrameLayout, MvpView {
    private lateinit var labelContent: AppCompatCheckedTextView
    private lateinit var redDot: ImageView

    override fun getView(): View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs once the XML children exist, which is the earliest point at which findViewById can find
     * them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        labelContent = findViewById(R.id.label_content)
        redDot = findViewById(R.id.red_dot)
    }

    fun setRedDotVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden dot gives up its space in the layout.
        redDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setText(text: String?) {
        labelContent.text = text
    }

    fun getText(): String {
        // Null label text comes back as an empty string, so callers never receive null.
        return labelContent.text?.toString() ?: ""
    }

    fun setCheckState(isChecked: Boolean) {
        labelContent.isChecked = isChecked
    }

    fun isChecked(): Boolean {
        return labelContent.isChecked
    }

    companion object {
        /**
         * The cast throws ClassCastException unless the inflated layout's root is this class.
         */
        fun inflateFrom(parent: ViewGroup): OfferHeaderItemView =
            ViewUtils.inflateWithParent(parent, R.layout.mars__item_offer_head_view) as OfferHeaderItemView

        fun inflate(context: Context): OfferHeaderItemView =
            ViewUtils.inflateWithContext(context, R.layout.mars__item_offer_head_view) as OfferHeaderItemView
    }
}
