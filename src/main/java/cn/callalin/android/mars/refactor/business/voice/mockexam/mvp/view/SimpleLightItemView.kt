/*
 * Row view built from mars__simple_light_item whose only exposed child is a CheckBox. The checkbox
 * is bound in onFinishInflate right after the initView call, so it can be read once inflation
 * finishes.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class SimpleLightItemView : LinearLayout, MvpView {
    lateinit var checkBox: CheckBox
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // Looked up directly here rather than in initView. A missing check_box id, or an element
        // there that is not a CheckBox, throws during inflation.
        checkBox = findViewById(R.id.check_box) as CheckBox
    }

    private fun initView() {
    }

    override fun getView(): View = this

    companion object {
        /**
         * The inflated root is cast, so the layout's root element must be a SimpleLightItemView.
         */
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.mars__simple_light_item) as SimpleLightItemView
        fun inflateFromContext(context: Context) = ViewUtils.inflateWithContext(context, R.layout.mars__simple_light_item) as SimpleLightItemView
    }
}
