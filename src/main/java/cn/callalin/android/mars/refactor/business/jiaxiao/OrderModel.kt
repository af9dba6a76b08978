/*
 * Holds the booking fields openBookingPage reads; empty strings and a zero coachId are skipped.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao

import cn.callalin.android.ui.framework.mvp.BaseModel

class OrderModel : BaseModel {

    var type: String? = null
    var coachName: String? = null
    var callalinId: String? = null
    var phone: String? = null
    var coachId:Long = 0

}
