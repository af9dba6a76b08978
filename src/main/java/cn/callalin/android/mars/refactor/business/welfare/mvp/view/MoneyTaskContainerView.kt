/*
 * Gives presenters access to the balance text and to the linear layout that holds money task rows
 * in an inflated layout. Both fields are bound in onFinishInflate, so an instance built by a
 * constructor alone, without inflation, leaves them unset.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MoneyTaskContainerView : FrameLayout, MvpView {

    lateinit var money: TextView
        private set
    lateinit var moneyTaskContainer: LinearLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        money = findViewById<View>(R.id.money) as TextView
        moneyTaskContainer = findViewById<View>(R.id.money_task_container) as LinearLayout
    }

    /**
     * Returns itself, so the view handed to a presenter is this same layout.
     */
    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Both factories cast the inflated root, so the layout must declare this class as its
         * root.
         */
        fun createFromParent(parent: ViewGroup): MoneyTaskContainerView {
            return ViewUtils.inflateFromParent(parent, R.layout.mars__view_welfare_money_task_container) as MoneyTaskContainerView
        }

        fun createFromContext(context: Context): MoneyTaskContainerView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_welfare_money_task_container) as MoneyTaskContainerView
        }
    }
}
