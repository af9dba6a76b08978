/*
 * A fixed list of charge-mode options for a single-choice dialog; each option has a title and a
 * short description.
 */
package cn.callalin.android.mars.refactor.business.exam

import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel

object ChargeModeConstantHelper {
    val chargeModes = arrayListOf(
            SingleChooseItemModel("传统模式", "报名即交全部费用"),

            SingleChooseItemModel("计时付费", "根据上课学时缴费"),

            SingleChooseItemModel("先学后付", "先培训后付费"),

            SingleChooseItemModel("支持分期", "可以分期付款")
    )
}
