/*
 * Holds an amount label and a task list container inflated from a fixed layout, and exposes both
 * for a presenter to fill. The companion factories inflate the layout and cast its root, so that
 * root must be this class. onFinishInflate binds the two children before any caller can read them.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.R

class MoneyTaskContainerView : FrameLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var money: TextView
        private set
    lateinit var moneyTaskContainer: LinearLayout
        private set

    companion object {
        fun newInstance(parent: ViewGroup): MoneyTaskContainerView {
            return ViewInflater.inflate(parent, R.layout.mars__welfare__page_contain_money_task) as MoneyTaskContainerView
        }

        fun newInstance(context: Context): MoneyTaskContainerView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__welfare__page_contain_money_task) as MoneyTaskContainerView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    /**
     * Both fields are lateinit and are bound only here. Reading them before inflation finishes
     * throws, and a missing id makes the non-null cast fail.
     */
    private fun initView() {
        money = findViewById<View>(R.id.money) as TextView
        moneyTaskContainer = findViewById<View>(R.id.money_task_container) as LinearLayout
    }
}
