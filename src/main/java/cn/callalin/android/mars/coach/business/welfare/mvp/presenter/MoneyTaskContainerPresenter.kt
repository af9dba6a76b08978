/*
 * Fills the cash task section. renderMoneyTasks replaces the container's rows with one
 * MoneyTaskItemView per task, each bound by its own MoneyTaskItemPresenter. setMoney turns a
 * balance into display text, using two fixed values, a ten-thousand unit above 10000 and two
 * decimals otherwise.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.view.MoneyTaskContainerView
import cn.callalin.android.mars.coach.business.welfare.mvp.view.MoneyTaskItemView
import cn.callalin.android.ui.framework.mvp.BaseModel

import java.text.DecimalFormat

/**
 * 现金任务容器 - Presenter层 <br>
 *
 */
class MoneyTaskContainerPresenter(view: MoneyTaskContainerView) : BasePresenter2<MoneyTaskContainerView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        //不需要
    }

    fun renderMoneyTasks(moneyTasks: List<MoneyTaskItemModel>) {
        if (CollectionUtils.isEmpty(moneyTasks)) {
            return
        }

        view.moneyTaskContainer.removeAllViews()

        moneyTasks.forEach {
            val itemView = MoneyTaskItemView.newInstance(view.context)
            val presenter = MoneyTaskItemPresenter(itemView)
            presenter.bind(it)

            view.moneyTaskContainer.addView(itemView)
        }
    }

    /**
     * Truncates to whole units, then integer division drops the last two digits before scaling.
     * For example, 123456.78 becomes 123456, then 1234, then 12.34.
     */
    private fun toTenThousandYuan(money: Float): Float {
        val temp = money.toInt() / 100
        return temp / 100f
    }

    /**
     * DecimalFormat takes its symbols from the default locale, so the decimal separator can differ
     * by device.
     */
    @JvmField
    val format = DecimalFormat("#0.00")

    fun setMoney(money: Float) {
        val moneyText = when {
            money == -9999f -> {
                "登录后查看"
            }
            money == -401f -> {
                "——"
            }
            // Only values strictly above 10000 land here, so exactly 10000 falls through to
            // "10000.00 元". The float is printed by toString, so 20000 gives "2.0 万元".
            money > 10000 -> {
                (toTenThousandYuan(money)).toString() + " 万元"
            }
            money < 0 -> {
                "0.00元"
            }
            else -> {
                format.format(money) + " 元"
            }
        }
        view.money.text = moneyText
    }

}
