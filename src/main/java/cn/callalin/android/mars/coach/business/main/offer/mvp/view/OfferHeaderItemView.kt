/*
 * Selectable label chip holding a checked text view for the label and a red-dot image. Both
 * children are resolved in onFinishInflate, so the accessors only work on an instance inflated
 * from mars__item_offer_head_view, as the companion helpers do; before that, the lateinit fields
 * throw. Text, checked state and dot visibility are passed straight through to the child views, so
 * the checked state is stored in labelContent itself and not in this class.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.view

import android.content.Context
import android.support.v7.widget.AppCompatCheckedTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class OfferHeaderItemView : FrameLayout, BaseView {

    private lateinit var labelContent: AppCompatCheckedTextView
    private lateinit var redDot: ImageView

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        labelContent = findViewById(R.id.label_content) as AppCompatCheckedTextView
        redDot = findViewById(R.id.red_dot) as ImageView
    }

    override fun getView(): View {
        return this
    }

    fun setRedDotVisible(visible: Boolean) {
        // GONE takes the dot out of the layout entirely instead of just hiding it.
        redDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setText(text: String?) {
        labelContent.text = text
    }

    fun getText(): String {
        // Gives back an empty string when the label holds no text, so callers get a non-null
        // result.
        return if (labelContent.text != null) labelContent.text.toString() else ""
    }

    fun setCheckState(check: Boolean) {
        labelContent.isChecked = check
    }

    fun isChecked(): Boolean {
        return labelContent.isChecked
    }

    companion object {

        /**
         * Both factories cast the inflated root, so the layout's root element must be
         * OfferHeaderItemView.
         */
        fun inflate(parent: ViewGroup): OfferHeaderItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_offer_head_view) as OfferHeaderItemView
        }

        fun inflateWithContext(context: Context): OfferHeaderItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_offer_head_view) as OfferHeaderItemView
        }
    }
}
