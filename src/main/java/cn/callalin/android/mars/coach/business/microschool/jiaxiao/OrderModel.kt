/*
 * Booking parameters read by openBookingPage; null strings and a coachId of 0 are omitted.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 预约参数
 */
class OrderModel : BaseModel {
    var type: String? = null
    var coachName: String? = null
    var callalinId: String? = null
    var phone: String? = null
    var coachId: Long = 0
}
