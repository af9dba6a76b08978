/*
 * Renders a money balance and a list of money task rows into a MoneyTaskContainerView. showMoney
 * turns an amount into display text. showMoneyTasks replaces the container's children with one
 * newly inflated MoneyTaskItemView per model, each filled by its own MoneyTaskItemPresenter.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.MoneyTaskItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.MoneyTaskContainerView
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.MoneyTaskItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.text.DecimalFormat

class MoneyTaskContainerPresenter(view: MoneyTaskContainerView) : BasePresenter<MoneyTaskContainerView, BaseModel>(view) {

    /**
     * Always two decimals and at least one integer digit, so 0.5f shows as 0.50.
     */
    private val moneyFormat = DecimalFormat("#0.00")

    override fun bind(model: BaseModel?) {

    }

    fun showMoney(amount: Float) {
        // The two exact sentinel values are checked before the negative branch, which would
        // otherwise catch -9999 and -401.
        if (amount == -9999.toFloat()) {
            view.money.text = "登录后查看"
        } else if (amount == -401.toFloat()) {
            view.money.text = "——"
        } else if (amount > 10000) {
            val valueInWan = toTenThousands(amount)
            view.money.text = "$valueInWan 万元"
        } else if (amount < 0) {
            view.money.text = "0.00元"
        } else {
            view.money.text = "${moneyFormat.format(amount)} 元"
        }
    }

    /**
     * 转换为万元单位，并保留两位小数（不四舍五入）
     */
    private fun toTenThousands(source: Float): Float {
        // Integer division truncates at each step: 123456.78f gives 123456, then 1234, then 12.34.
        return (source.toInt() / 100).toFloat() / 100
    }

    fun showMoneyTasks(moneyTasks: List<MoneyTaskItemModel>) {
        // An empty list returns without clearing, so the rows already shown stay in place.
        if (!CollectionUtils.isEmpty(moneyTasks)) {
            view.moneyTaskContainer.removeAllViews()
            for (model in moneyTasks) {
                val itemView = MoneyTaskItemView.inflateFromContext(view.context)
                MoneyTaskItemPresenter(itemView).renderItem(model)
                view.moneyTaskContainer.addView(itemView)
            }
        }
    }
}
