/*
 * Wraps the mars__simple_light_item layout as an MVP view. The companion factories cast the
 * inflated view to this class, so the layout's root must be this class. Once inflation finishes,
 * the check box is looked up by id and exposed read-only to presenters.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class SimpleLightItemView : LinearLayout, BaseView {

    lateinit var checkBox: CheckBox
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // The lookup has to wait for onFinishInflate, because the children are attached only then;
        // reading checkBox earlier throws, since it is lateinit.
        checkBox = findViewById(R.id.check_box) as CheckBox
    }

    private fun initView() {

    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateFromParent(parent: ViewGroup): SimpleLightItemView {
            return ViewUtils.inflateWithParent(parent, R.layout.mars__simple_light_item) as SimpleLightItemView
        }

        fun inflateFromContext(context: Context): SimpleLightItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__simple_light_item) as SimpleLightItemView
        }
    }
}
