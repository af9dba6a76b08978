/*
 * Builds a booking page URL from an OrderModel and opens it as an in-app web page with a title
 * bar. A file-level pendingViews list is emptied and dropped by release().
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils
import android.net.Uri
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra

var pendingViews: ArrayList<View>? = null
fun openBookingPage(orderModel: OrderModel) {

    var url = "https://share-m.example/activity/make-booking?shareProduct=product&shareKey=make-booking&placeKey=make-booking"

    val builder = Uri.parse(url).buildUpon()
    // myBook=true is always added; the other parameters are added only when set.
    builder.appendQueryParameter("myBook", "true")
    // Null or empty strings are left out, not sent as empty values.
    if (StringUtils.isNotEmpty(orderModel.type)) {
        builder.appendQueryParameter("type", orderModel.type)
    }
    if (StringUtils.isNotEmpty(orderModel.coachName)) {
        builder.appendQueryParameter("coachName", orderModel.coachName)
    }
    if (StringUtils.isNotEmpty(orderModel.callalinId)) {
        builder.appendQueryParameter("callalinId", orderModel.callalinId)
    }
    if (StringUtils.isNotEmpty(orderModel.phone)) {
        builder.appendQueryParameter("phone", orderModel.phone)
    }
    // A coachId of 0 counts as unset. Example: type "a", coachId 12 gives the base URL plus
    // &myBook=true&type=a&coachId=12.
    if (orderModel.coachId != 0L) {
        builder.appendQueryParameter("coachId", orderModel.coachId.toString())
    }

    val htmlExtra = HtmlExtra.Builder().setUrl(builder.build().toString()).setShowTitleBar(true).build()
    // Opened with CallalinConfig's context, not an activity passed in by the caller.
    H5Launcher.open(CallalinConfig.getContext(), htmlExtra)
}

fun release() {
    pendingViews?.clear()
    pendingViews = null
}
