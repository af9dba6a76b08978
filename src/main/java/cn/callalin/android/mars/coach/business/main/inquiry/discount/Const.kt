/*
 * Shared keys, tab codes and status strings for the coupon screens. CouponItemPresenter branches
 * on the codes 0 to 2 and treats any other code as selection mode.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount

internal const val EXTRA_PRICE_KEY = "extra|price"

internal const val TAB_UNUSED = 0

internal const val TAB_USED = 1

internal const val TAB_EXPIRED = 2

internal const val EXTRA_TAB_KEY = "extra|tab"

internal const val EXTRA_COUPON_KEY = "extra|coupon"

internal const val STATUS_UNUSED = "未使用"

internal const val STATUS_EXPIRED = "已过期"

internal const val NO_LIMIT_VALUE = "-100"

internal const val USAGE_RECORD_TEXT = "使用记录"
