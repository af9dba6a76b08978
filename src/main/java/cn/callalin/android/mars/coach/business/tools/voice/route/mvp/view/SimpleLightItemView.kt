/*
 * A LinearLayout row from tools__simple_light_view_item whose only exposed child is the CheckBox
 * with id cb_choose_instruction. It is looked up once inflation finishes, for a presenter to use.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.R

class SimpleLightItemView : LinearLayout, PresenterView {
    lateinit var checkBox: CheckBox

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // checkBox is set here, after initView, so it stays unset until inflation completes.
        // Reading it earlier throws.
        checkBox = findViewById(R.id.cb_choose_instruction) as CheckBox
    }

    private fun initView() {
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): SimpleLightItemView {
            // The cast needs the root of tools__simple_light_view_item to be SimpleLightItemView.
            return ViewInflater.inflateFromContext(context, R.layout.tools__simple_light_view_item) as SimpleLightItemView
        }

        fun newInstance(parent: ViewGroup): SimpleLightItemView {
            return ViewInflater.inflate(parent, R.layout.tools__simple_light_view_item) as SimpleLightItemView
        }
    }
}
