/*
 * Exposes string keys as static Java fields through @JvmField; nothing here reads or writes the
 * values they name.
 */
package cn.callalin.android.mars.coach

/**
 * 只有第一次进入APP会有功能的变量集合
 */
object OnceLaunch {
    @JvmField
    val bookingAcceptToastKey = "OL_BOOKING_ACCEPT_TOAST"
    @JvmField
    val askPriceSubscribeWxNewTabKey = "OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB"
    @JvmField
    val showAskPriceFloatButtonKey = "OL_SHOW_ASK_PRICE_FLOAT_BUTTON"
    @JvmField
    val askPriceTabFloatViewImageUrlKey = "ASK_PRICE_TAB_FRAGMENT_FLOAT_VIEW_IMAGE_URL"
}
