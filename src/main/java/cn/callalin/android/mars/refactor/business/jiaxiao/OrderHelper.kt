/*
 * Opens the H5 booking page with details from an OrderModel. It also keeps a shared list of views
 * that can be hidden together, and reads or clears the order red dot through NewUtils. The view
 * list is created by addObserver and dropped by release, so calls made after release find nothing
 * until a view is added again.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao

import android.net.Uri
import android.view.View
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.NewUtils

/**
 * 订单相关，跳h5预约页、红点等
 */

const val ORDER_RED_DOT_KEY = "orderRedDot"

/**
 * Shared by every function here; it is null until the first addObserver and again after release.
 */
var observers: ArrayList<View>? = null

/**
 * Empty or null strings and a coachId of 0 are left out. For example, type "a" with coachId 5
 * gives ...placeKey=make-booking&myBook=true&type=a&coachId=5, keeping the URL's existing query.
 */
fun openBookingPage(orderModel: OrderModel) {
    var url = Uri.parse(BOOKING_SHARE_URL).buildUpon()
    url.appendQueryParameter(PARAM_MY_BOOK, "true")
    if (StringUtils.isNotEmpty(orderModel.type)) url.appendQueryParameter(PARAM_TYPE, orderModel.type)
    if (StringUtils.isNotEmpty(orderModel.coachName)) url.appendQueryParameter(PARAM_COACH_NAME, orderModel.coachName)
    if (StringUtils.isNotEmpty(orderModel.callalinId)) url.appendQueryParameter(PARAM_CALLALIN_ID, orderModel.callalinId)
    if (StringUtils.isNotEmpty(orderModel.phone)) url.appendQueryParameter(PARAM_PHONE, orderModel.phone)
    if (orderModel.coachId != 0L) url.appendQueryParameter(PARAM_COACH_ID, orderModel.coachId.toString())
    var extra = HtmlExtra.Builder()
            .setUrl(url.build().toString())
            .setShowTitleBar(true)
            .build()
    // Opened with the context from CallalinConfig, not a caller's Activity.
    WebViewUtils.open(CallalinConfig.getContext(), extra)
}

fun removeObserver(observer: View) {
    observers?.let {
        if (it.contains(observer))
        it.remove(observer)
    }
}

fun addObserver(observer: View) {
    if (observers == null) {
        observers = ArrayList()
    }
    observers?.add(observer)
}

/**
 * Views are only hidden, not removed, so a later hideObservers hides them again.
 */
fun hideObservers() {
    observers?.let {
        it.forEach { it.visibility = View.GONE }
    }
}

fun release() {
    observers?.clear()
    observers = null
}

fun getOrderRedDotVisibility(): Int {
    return if (NewUtils.isNew(ORDER_RED_DOT_KEY, false)) View.VISIBLE else View.GONE
}

fun markOrderRedDotRead() {
    NewUtils.markRead(ORDER_RED_DOT_KEY)
}
