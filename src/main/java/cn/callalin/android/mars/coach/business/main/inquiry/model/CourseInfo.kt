/*
 * Holds one course's id, name, price and baomingTime; every field is nullable and defaults to
 * null.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class CourseInfo(
    var courseId: Long? = null,
    var courseName: String? = null,
    var coursePrice: Int? = null,
    var baomingTime: Long? = null
) : BaseModel
